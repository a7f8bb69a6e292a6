/*
 * Opens a two-column hdlc picker in NewAddFollowedRecordActivity under feature id "7", with unit
 * mmol/L. The integer column comes from createRange(0, 9, true) and the fractional column from
 * createRange(0, 99, true). A stored value preselects both columns; otherwise the picker starts at
 * "01" and "04".
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class HdlcPickerListener implements View.OnClickListener {
    final NewAddFollowedRecordActivity activity;

    HdlcPickerListener(NewAddFollowedRecordActivity newaddfollowedrecordactivity) {
        activity = newaddfollowedrecordactivity;
    }

    @Override
    public void onClick(View view) {
        List<String> list = IndicatorUtil.createRange(0, 9, true);
        List<String> list1 = IndicatorUtil.createRange(0, 99, true);
        if (!TextUtils.isEmpty(activity.visitRecordBean.getHdlcValue())) {
            // stored value is split into its integer and fractional picker columns
            String[] as = activity.visitRecordBean.getHdlcValue().split("\\.");
            // For a stored "1.04", the split yields "1" and "04" as the two preselected column
            // values.
            activity.showPicker(activity.hdlcItem, "7", activity.hdlcView, list, list1, as[0], as[1], "mmol/L");
        } else {
            activity.showPicker(activity.hdlcItem, "7", activity.hdlcView, list, list1, "01", "04", "mmol/L");
        }
    }
}
