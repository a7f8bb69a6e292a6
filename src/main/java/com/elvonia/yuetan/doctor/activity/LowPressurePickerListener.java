/*
 * Opens a single-column low-pressure picker in NewAddFollowedRecordActivity under feature id "2",
 * with unit mmHg. The entries come from IndicatorUtil.createRange(40, 150, false). The bean's
 * stored value is preselected, or "90" when that value is null or empty.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class LowPressurePickerListener implements View.OnClickListener {
    final NewAddFollowedRecordActivity activity;

    LowPressurePickerListener(NewAddFollowedRecordActivity newaddfollowedrecordactivity) {
        activity = newaddfollowedrecordactivity;
    }

    @Override
    public void onClick(View view) {
        List<String> list = IndicatorUtil.createRange(40, 150, false);
        String s = TextUtils.isEmpty(activity.visitRecordBean.getLowPresureValue()) ? "90" : activity.visitRecordBean.getLowPresureValue();
        activity.showPicker(activity.lowPressureItem, "2", activity.lowPressureView, list, null, s, null, "mmHg");
    }
}
