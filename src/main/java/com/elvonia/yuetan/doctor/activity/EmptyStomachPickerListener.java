/*
 * Opens a single-column emptyStomach picker in NewAddFollowedRecordActivity under feature id "3",
 * with unit mmol/L. The entries come from IndicatorUtil.createRange(2, 34, false). The bean's
 * stored value is preselected, or "7" when that value is null or empty.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class EmptyStomachPickerListener implements View.OnClickListener {
    final NewAddFollowedRecordActivity activity;

    EmptyStomachPickerListener(NewAddFollowedRecordActivity newaddfollowedrecordactivity) {
        activity = newaddfollowedrecordactivity;
    }

    @Override
    public void onClick(View view) {
        List<String> list = IndicatorUtil.createRange(2, 34, false);
        String s = TextUtils.isEmpty(activity.visitRecordBean.getEmptyStomachValue()) ? "7" : activity.visitRecordBean.getEmptyStomachValue();
        activity.showPicker(activity.emptyStomachItem, "3", activity.emptyStomachView, list, null, s, null, "mmol/L");
    }
}
