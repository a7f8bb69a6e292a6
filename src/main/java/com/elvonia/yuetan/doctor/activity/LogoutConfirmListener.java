/*
 * Handles the logout confirmation dialog. A positive answer starts logout on the settings screen,
 * and the dialog is dismissed after either answer.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

class LogoutConfirmListener implements ConfirmListener {

    final SystemSettingActivity activity;

    final MessageDialog dialog;


    LogoutConfirmListener(SystemSettingActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onConfirm(boolean confirm) {
        if (confirm) {
            activity.logout();
        }

        dialog.dismiss();
    }
}
