package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderTextSetter;

/**
 * Header listener: the right item submits and all other positions are ignored.
 */
class ActionRightListener implements HeaderTextSetter {
    private final NewAddFollowedRecordActivity activity;

    ActionRightListener(NewAddFollowedRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setItemText(HeaderPosition position, String... arrayOfString) {
        switch (position) {
            case RIGHT:
                activity.submit();
                return;
            default:
                return;
        }
    }
}
