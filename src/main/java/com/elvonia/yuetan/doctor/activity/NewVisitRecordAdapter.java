/*
 * Binds one follow-up visit record to each list row for NewFollowedVisitRecordActivity.
 * createHolder and bindView are the ViewHolderAdapter hooks, and both only cast and delegate to
 * findHolderViews and bindRecord. bindRecord writes the record and follow-up time labels. It then
 * shows or hides one measurement row per feature id, reading value, unit and status from four
 * index-aligned lists on the record.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.NewVisitRecord;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class NewVisitRecordAdapter extends ViewHolderAdapter {
    /**
     * Used only for getString when building the two time labels.
     */
    final NewFollowedVisitRecordActivity activity;

    /**
     * Context, layout id and item list go unchanged to ViewHolderAdapter. The list must hold
     * NewVisitRecord items, because bindView casts each item to that type.
     */
    NewVisitRecordAdapter(NewFollowedVisitRecordActivity newfollowedvisitrecordactivity, Context context, int i, List list) {
        super(context, i, list);
        activity = newfollowedvisitrecordactivity;
    }

    /**
     * Looks up the two time labels plus the row layout, value text and flag text of seven
     * measurements. The row layout must contain every one of these ids; otherwise findViewById
     * returns null and bindRecord throws when it sets that view.
     */
    public VisitRecordViewHolder findHolderViews(View view){
        VisitRecordViewHolder recordViewHolder = new VisitRecordViewHolder();
        recordViewHolder.recordTimeText=((TextView) view.findViewById(R.id.record_time_text));
        recordViewHolder.followupTimeText=((TextView) view.findViewById(R.id.followup_time_text));
        recordViewHolder.highPressureLayout=((LinearLayout) view.findViewById(R.id.high_pressure_layout));
        recordViewHolder.emptyStomachLayout=((LinearLayout) view.findViewById(R.id.empty_stomach_layout));
        recordViewHolder.haemoglobinLayout=((LinearLayout) view.findViewById(R.id.haemoglobin_layout));
        recordViewHolder.lowPressureLayout=((LinearLayout) view.findViewById(R.id.low_pressure_layout));
        recordViewHolder.tcLayout=((LinearLayout) view.findViewById(R.id.tc_layout));
        recordViewHolder.tgLayout=((LinearLayout) view.findViewById(R.id.tg_layout));
        recordViewHolder.hdlcLayout=((LinearLayout) view.findViewById(R.id.hdlc_layout));

        recordViewHolder.highPressureValue=((TextView)view.findViewById(R.id.high_pressure_value));
        recordViewHolder.emptyStomachValue=((TextView)view.findViewById(R.id.empty_stomach_value));
        recordViewHolder.haemoglobinValue=((TextView)view.findViewById(R.id.haemoglobin_value));
        recordViewHolder.lowPressureValue=((TextView)view.findViewById(R.id.low_pressure_value));
        recordViewHolder.tcValue=((TextView)view.findViewById(R.id.tc_value));
        recordViewHolder.tgValue=((TextView)view.findViewById(R.id.tg_value));
        recordViewHolder.hdlcValue=((TextView)view.findViewById(R.id.hdlc_value));

        recordViewHolder.highPressureFlag=((TextView)view.findViewById(R.id.high_pressure_flag));
        recordViewHolder.emptyStomachFlag=((TextView)view.findViewById(R.id.empty_stomach_flag));
        recordViewHolder.haemoglobinFlag=((TextView)view.findViewById(R.id.haemoglobin_flag));
        recordViewHolder.lowPressureFlag=((TextView)view.findViewById(R.id.low_pressure_flag));
        recordViewHolder.tcFlag=((TextView)view.findViewById(R.id.tc_flag));
        recordViewHolder.tgFlag=((TextView)view.findViewById(R.id.tg_flag));
        recordViewHolder.hdlcFlag=((TextView)view.findViewById(R.id.hdlc_flag));
        return recordViewHolder;
    }

    /**
     * Both time fields are parsed as longs before formatting. The measurement ids are then checked
     * in the order 1, 3, 4, 2, 5, 6, 7, and each row is handled on its own.
     */
    public void bindRecord(int i, VisitRecordViewHolder viewHolder, NewVisitRecord newVisitRecord) {
        // record_time must be a decimal long string; a null or non-numeric value throws
        // NumberFormatException out of bindView. The parsed value goes through
        // DateUtil.formatDateTime24 into the followed_item_record_time string.
        viewHolder.recordTimeText.setText(activity.getString(R.string.followed_item_record_time, new Object[] {
                DateUtil.formatDateTime24(Long.parseLong(newVisitRecord.getRecord_time()))
        }));
        // followup_time must meet the same parse rule; it is formatted with DateUtil.formatDate
        // into followed_item_followup_time.
        viewHolder.followupTimeText.setText(activity.getString(R.string.followed_item_followup_time, new Object[] {
                DateUtil.formatDate(Long.parseLong(newVisitRecord.getFollowup_time()))
        }));
        newVisitRecord.getFollowup_data();
        // The four lists are parallel: position k of the id list describes the value, unit and
        // status at position k of the others. For example, ids ["1","2"], values ["130","85"],
        // units ["mmHg","mmHg"] and statuses ["1","0"] show 130mmHg without a flag and 85mmHg with
        // the low-pressure flag.
        List<String> list = newVisitRecord.getMeasurefeatureIdList();
        List<String> list1 = newVisitRecord.getMeasurefeatureValueList();
        List<String> list2 = newVisitRecord.getMeasurefeatureUnitList();
        List<String> list3 = newVisitRecord.getMeasurefeatureStatusList();
        // each measure is shown only when its feature id is present; status "0" shows the flag
        if(list.contains("1"))
        {
            // The single index found here is reused on the value, unit and status lists. If an id
            // appears twice, only one of its positions is displayed.
            int j1 = IndicatorUtil.indexOf(list, "1");
            // Recycled rows depend on every branch setting both states.
            viewHolder.highPressureLayout.setVisibility(View.VISIBLE);
            // Value and unit are joined with no space, so "130" and "mmHg" show as "130mmHg".
            viewHolder.highPressureValue.setText(list1.get(j1) + list2.get(j1));
            if("0".equals(list3.get(j1)))
                viewHolder.highPressureFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.highPressureFlag.setVisibility(View.GONE);
        } else
        {
            viewHolder.highPressureLayout.setVisibility(View.GONE);
        }
        if(list.contains("3"))
        {
            // Id "3" fills the empty-stomach row.
            int i1 = IndicatorUtil.indexOf(list, "3");
            viewHolder.emptyStomachLayout.setVisibility(View.VISIBLE);
            viewHolder.emptyStomachValue.setText(list1.get(i1) + list2.get(i1));
            if("0".equals(list3.get(i1)))
                viewHolder.emptyStomachFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.emptyStomachFlag.setVisibility(View.GONE);
        } else
        {
            viewHolder.emptyStomachLayout.setVisibility(View.GONE);
        }
        if(list.contains("4"))
        {
            // Id "4" fills the haemoglobin row.
            int l = IndicatorUtil.indexOf(list, "4");
            viewHolder.haemoglobinLayout.setVisibility(View.VISIBLE);
            viewHolder.haemoglobinValue.setText(list1.get(l) + list2.get(l));
            if("0".equals(list3.get(l)))
                viewHolder.haemoglobinFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.haemoglobinFlag.setVisibility(View.GONE);
        } else
        {
            viewHolder.haemoglobinLayout.setVisibility(View.GONE);
        }
        if(list.contains("2"))
        {
            // Id "2" fills the low-pressure row. It is checked after haemoglobin, but the order
            // has no effect because each row touches only its own views.
            int k = IndicatorUtil.indexOf(list, "2");
            viewHolder.lowPressureLayout.setVisibility(View.VISIBLE);
            viewHolder.lowPressureValue.setText(list1.get(k) + list2.get(k));
            if("0".equals(list3.get(k)))
                viewHolder.lowPressureFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.lowPressureFlag.setVisibility(View.GONE);
        } else
        {
            viewHolder.lowPressureLayout.setVisibility(View.GONE);
        }
        if(list.contains("5"))
        {
            // Ids "5", "6" and "7" fill the tc, tg and hdlc rows the same way.
            int j = IndicatorUtil.indexOf(list, "5");
            viewHolder.tcLayout.setVisibility(View.VISIBLE);
            viewHolder.tcValue.setText(list1.get(j) + list2.get(j));
            if("0".equals(list3.get(j)))
                viewHolder.tcFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.tcFlag.setVisibility(View.GONE);
        } else
        {
            viewHolder.tcLayout.setVisibility(View.GONE);
        }
        if(list.contains("6"))
        {
            int k1 = IndicatorUtil.indexOf(list, "6");
            viewHolder.tgLayout.setVisibility(View.VISIBLE);
            viewHolder.tgValue.setText(list1.get(k1) + list2.get(k1));
            if("0".equals(list3.get(k1)))
                viewHolder.tgFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.tgFlag.setVisibility(View.GONE);
        } else
        {
            viewHolder.tgLayout.setVisibility(View.GONE);
        }
        if(list.contains("7"))
        {
            int i2 = IndicatorUtil.indexOf(list, "7");
            viewHolder.hdlcLayout.setVisibility(View.VISIBLE);
            viewHolder.hdlcValue.setText(list1.get(i2) + list2.get(i2));
            if("0".equals(list3.get(i2)))
                viewHolder.hdlcFlag.setVisibility(View.VISIBLE);
            else
                viewHolder.hdlcFlag.setVisibility(View.GONE);
            return;
        } else
        {
            viewHolder.hdlcLayout.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * The casts require the holder built by createHolder and a NewVisitRecord item; any other type
     * throws ClassCastException.
     */
    @Override
    public void bindView(int i, Object obj, Object obj1) {
        bindRecord(i, (VisitRecordViewHolder) obj, (NewVisitRecord) obj1);
    }

    @Override
    public Object createHolder(View view) {
        return findHolderViews(view);
    }
}
