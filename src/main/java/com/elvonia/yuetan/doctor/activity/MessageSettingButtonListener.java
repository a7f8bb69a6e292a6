/*
 * Handles header clicks on the message settings screen: the left position finishes the screen with
 * a result, and all other positions, along with the extra string arguments, are ignored.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class MessageSettingButtonListener implements HeaderListener {
    private final MessageSettingActivity activity;

    MessageSettingButtonListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    public void onHeaderClick(HeaderPosition position, String... arrayOfString) {
        switch (position) {
            case LEFT:
                activity.finishWithResult();
                return;
            default:
                return;
        }
    }
}
