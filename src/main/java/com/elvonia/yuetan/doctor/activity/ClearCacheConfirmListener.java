/*
 * Handles the clear-cache confirmation dialog. A confirm deletes the configured cache folder and
 * reports back through ClearCacheCallback; either answer dismisses the dialog.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.FileDeleteTask;
import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

import java.io.File;

class ClearCacheConfirmListener implements ConfirmListener {

    final SystemSettingActivity activity;

    final MessageDialog dialog;


    ClearCacheConfirmListener(SystemSettingActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onConfirm(boolean confirm) {
        if (confirm) {
            // The path is built from the same external cache directory and config folder that
            // CacheSizeLoader measures first.
            FileDeleteTask task = new FileDeleteTask(activity.getExternalCacheDir() + File.separator + activity.app.getConfig().cacheDir, new ClearCacheCallback(this));

            task.run();
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
