/*
 * Opens a two-column ldlc picker in NewAddFollowedRecordActivity under feature id "8", with unit
 * mmol/L. The integer column comes from createRange(0, 9, true) and the fractional column from
 * createRange(0, 99, true). A stored value preselects both columns; otherwise the picker starts at
 * "03" and "37".
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class LdlcPickerListener implements View.OnClickListener {
    final NewAddFollowedRecordActivity activity;

    LdlcPickerListener(NewAddFollowedRecordActivity newaddfollowedrecordactivity) {
        activity = newaddfollowedrecordactivity;
    }

    @Override
    public void onClick(View view) {
        List<String> list = IndicatorUtil.createRange(0, 9, true);
        List<String> list1 = IndicatorUtil.createRange(0, 99, true);
        if (!TextUtils.isEmpty(activity.visitRecordBean.getLdlcValue())) {
            // stored value is split into its integer and fractional picker columns
            String[] as = activity.visitRecordBean.getLdlcValue().split("\\.");
            // For a stored "3.37", the split yields "3" and "37" as the two preselected column
            // values.
            activity.showPicker(activity.ldlcItem, "8", activity.ldlcView, list, list1, as[0], as[1], "mmol/L");
        } else {
            activity.showPicker(activity.ldlcItem, "8", activity.ldlcView, list, list1, "03", "37", "mmol/L");
        }
    }
}
