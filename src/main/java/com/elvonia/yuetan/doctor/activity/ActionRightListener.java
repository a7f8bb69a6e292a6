/*
 * Routes header clicks on the follow-up record screen: a click on the right header position
 * submits the record through the activity, and every other position is ignored.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class ActionRightListener implements HeaderListener {
    private final NewAddFollowedRecordActivity activity;

    ActionRightListener(NewAddFollowedRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(HeaderPosition position, String... arrayOfString) {
        // The extra string arguments are never read.
        switch (position) {
            case RIGHT:
                activity.submit();
                return;
            default:
                return;
        }
    }
}
