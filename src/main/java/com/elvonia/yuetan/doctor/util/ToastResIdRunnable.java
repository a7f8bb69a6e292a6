/*
 * Posted to the UI thread by ToastUtil.showToast(int, int) from other threads. It creates or
 * retexts the shared ToastUtil.toast from a string resource and shows it.
 */
package com.elvonia.yuetan.doctor.util;

import android.widget.Toast;

final class ToastResIdRunnable implements Runnable {
    final int resId;
    final int duration;

    ToastResIdRunnable(int resId, int duration) {
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (ToastUtil.toast == null) {
            ToastUtil.toast = Toast.makeText(ToastUtil.application,
                    resId, duration);
        } else {
            // An existing toast keeps the duration it was created with; only the text changes
            // here.
            ToastUtil.toast.setText(resId);
        }
        ToastUtil.toast.show();
    }
}
