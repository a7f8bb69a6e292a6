/*
 * Builds each row of the followed-visit record list. Each FollowedVisitRecord gets a date label
 * and, for each disease in its follow-up data, an inflated block holding the disease name and one
 * vertical container per recorded feature. Each field value is parsed to a number and checked by
 * IndicatorUtil.isNormal, which picks grey text, or red text with an appended marker.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.FollowedVisitRecord;
import com.elvonia.yuetan.doctor.bean.FollowedVisitRecord.FollowupDataBean;
import com.elvonia.yuetan.doctor.bean.FollowedVisitRecord.FollowupDataBean.RecordDataBean;
import com.elvonia.yuetan.doctor.bean.FollowedVisitRecord.FollowupDataBean.RecordDataBean.FieldBean;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class VisitRecordAdapter extends ViewHolderAdapter<FollowedVisitRecord, ItemViewHolder> {

	final FollowedVisitRecordActivity activity;

	VisitRecordAdapter(FollowedVisitRecordActivity mainActivity, Context context, int resource,
			List<FollowedVisitRecord> objects) {
		super(context, resource, objects);
		this.activity = mainActivity;
	}

	@Override
	public ItemViewHolder createHolder(View paramView) {
		ItemViewHolder holder = new ItemViewHolder();
		holder.label = (TextView) paramView.findViewById(R.id.record_time);
		holder.container = (LinearLayout) paramView.findViewById(R.id.container);
		return holder;
	}

	@Override
	public void bindView(int position, ItemViewHolder holder, FollowedVisitRecord record) {
		// followup_time must be the decimal text of a long, which DateUtil.formatDateChinese
		// formats; any other text throws NumberFormatException out of bindView.
		holder.label.setText(activity.getString(R.string.follow_up_time,
				DateUtil.formatDateChinese(Long.parseLong(record.getFollowup_time()))));

		List<FollowupDataBean> list = record.getFollowup_data();

		// Views are cleared first because recycled holders still hold the children of an
		// earlier row, also when this record has no data.
		holder.container.removeAllViews();
		if (list != null) {
			int followupSize = list.size();
			// One LayoutParams object, 100dp wide with wrapped height, is shared by every disease
			// title in the row, so the names line up in a column of fixed width.
			LayoutParams p = new LayoutParams((int) DeviceUtil.dp2px(100),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < followupSize; i++) {
				FollowupDataBean data = list.get(i);
				View view = activity.inflater.inflate(R.layout.history_record_listitem, null);
				// 慢性病名称
				String diseaseName = data.getDisease_name();
				TextView title = (TextView) view.findViewById(R.id.history_record_listitem_text);
				title.setText(diseaseName + ":");
				title.setLayoutParams(p);
				title.setPadding((int) DeviceUtil.dp2px(15),
						(int) DeviceUtil.dp2px(10), 0, (int) DeviceUtil.dp2px(10));
				LinearLayout record_body = (LinearLayout) view.findViewById(R.id.content_body);
				record_body.setGravity(Gravity.CENTER_VERTICAL);
				// record_data must be non-null for every disease; each feature in it adds one
				// vertical container to content_body.
				List<RecordDataBean> innerFollowupData = data.getRecord_data();
				for (int j = 0; j < innerFollowupData.size(); j++) {
					RecordDataBean innerData = innerFollowupData.get(j);
					LinearLayout fieldContainer = new LinearLayout(activity);
					fieldContainer.setOrientation(LinearLayout.VERTICAL);
					// 每项数据
					List<FieldBean> field = innerData.getField();
					fieldContainer.removeAllViews();
					double[] dataValue = null;
					boolean result = true;

					// This feature is shown as one line of two values joined by a slash, so field
					// must hold at least two entries; for example values 120 and 80 become
					// dataValue {120.0, 80.0}, and isNormal judges the pair under the first
					// field's name.
					if ("血压".equals(innerData.getFeature_name())) {
						TextView fieldText = new TextView(activity);
						fieldText.append(activity.getString(R.string.field_pressure,
								innerData.getFeature_name()));
						fieldText.append(" ");
						fieldText.append(field.get(0).getValue() + field.get(0).getUnit());
						fieldText.append("/");
						fieldText.append(field.get(1).getValue() + field.get(1).getUnit());
						fieldText.setPadding(0,
								(int) DeviceUtil.dp2px(10), 0, (int) DeviceUtil.dp2px(10));
						fieldText.setTextSize(17);
						fieldText.setGravity(Gravity.LEFT);
						dataValue = new double[2];
						dataValue[0] = Double.parseDouble(field.get(0).getValue());
						dataValue[1] = Double.parseDouble(field.get(1).getValue());
						result = IndicatorUtil.isNormal(field.get(0).getField_name(), dataValue);

						if (result) {
							fieldText.setTextColor(Color.rgb(153, 153, 153));
						} else {
							fieldText.setTextColor(Color.rgb(255, 85, 85));
							fieldText.append("未达标");
						}
						fieldContainer.addView(fieldText);
					} else {
						for (int f = 0; f < field.size(); f++) {
							FieldBean dataField = field.get(f);
							TextView fieldText = new TextView(activity);
							fieldText.append(dataField.getField_name());
							fieldText.append(" ");
							fieldText.append(dataField.getValue());
							fieldText.append(dataField.getUnit());
							fieldText.setPadding(0,
									(int) DeviceUtil.dp2px(10), 0, (int) DeviceUtil.dp2px(10));
							fieldText.setTextSize(17);
							fieldText.setGravity(Gravity.LEFT);
							dataValue = new double[1];
							// A value that is not a number throws NumberFormatException here and
							// stops the whole row from binding.
							dataValue[0] = Double.parseDouble(dataField.getValue());
							result = IndicatorUtil.isNormal(dataField.getField_name(), dataValue);

							if (result) {
								fieldText.setTextColor(Color.rgb(153, 153, 153));
							} else {
								fieldText.setTextColor(Color.rgb(255, 85, 85));
								fieldText.append("未达标");
							}
							fieldContainer.addView(fieldText);
						}
					}
					record_body.addView(fieldContainer);
				}
				holder.container.addView(view);
			}
		}
	}
}
