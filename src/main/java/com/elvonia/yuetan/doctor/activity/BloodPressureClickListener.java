/*
 * Opens the picker for the high blood pressure value, offering a range from 70 to 250 and starting
 * at the stored value, or at 140 when none is stored.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;

import java.util.List;

class BloodPressureClickListener implements View.OnClickListener {

    private final NewAddFollowedRecordActivity activity;

    BloodPressureClickListener(NewAddFollowedRecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        List<String> range = IndicatorUtil.createRange(70, 250, false);
        String highPresureValue = this.activity.visitRecordBean
                .getHighPresureValue();
        // An empty or null stored value falls back to "140"; otherwise the stored value, read
        // again, is the starting point.
        String target = TextUtils.isEmpty(highPresureValue) ? "140"
                : this.activity.visitRecordBean.getHighPresureValue();
        this.activity.showPicker(this.activity.highPressureItem, "1",
                this.activity.highPressureView, range, null, target, null,
                "mmHg");
    }
}
