/*
 * Runnable that places the activity's disease dialog near the top of the screen, centred
 * horizontally, for diseases with two or more parameters. Single-parameter dialogs keep their
 * default placement.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;
import com.elvonia.yuetan.doctor.util.DeviceUtil;

class ChronicDiseaseDialogWindowAdjuster implements Runnable {

    final AddFollowedVisitRecordActivity activity;

    final ChronicDiseaseListBean bean;


    ChronicDiseaseDialogWindowAdjuster(AddFollowedVisitRecordActivity activity, ChronicDiseaseListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void run() {
        if (bean.getParams().size() >= 2) {
            final int[] length = DeviceUtil.getScreenSize(activity);
            Window dialogWindow = activity.dialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();

            // move the dialog to the upper part of the screen
            dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The offset is one fifth of the second value from getScreenSize; for example, 1920
            // gives y = 384 pixels, which setAttributes below applies.
            p.y = length[1] / 5;

            dialogWindow.setAttributes(p);
        }
    }
}
