/*
 * Opens a single-column haemoglobin picker in NewAddFollowedRecordActivity under feature id "4",
 * with unit "%". The entries come from IndicatorUtil.createRange(4, 15, false). The bean's stored
 * value is preselected, or "7" when that value is null or empty.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class HaemoglobinPickerListener implements View.OnClickListener {
    final NewAddFollowedRecordActivity activity;

    HaemoglobinPickerListener(NewAddFollowedRecordActivity newaddfollowedrecordactivity) {
        activity = newaddfollowedrecordactivity;
    }

    @Override
    public void onClick(View view) {
        List<String> list = IndicatorUtil.createRange(4, 15, false);
        String s = TextUtils.isEmpty(activity.visitRecordBean.getHaemoglobinValue()) ? "7" : activity.visitRecordBean.getHaemoglobinValue();
        activity.showPicker(activity.haemoglobinItem, "4", activity.haemoglobinView, list, null, s, null, "%");
    }
}
