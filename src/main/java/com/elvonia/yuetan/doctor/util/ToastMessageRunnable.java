/*
 * Posted to the UI thread by ToastUtil.showToast(String, int) when that method is called from
 * another thread. When it runs, it creates the shared ToastUtil.toast on first use or replaces the
 * text of the existing one, then shows it, so a new message replaces the previous one instead of
 * stacking.
 */
package com.elvonia.yuetan.doctor.util;

import android.widget.Toast;

final class ToastMessageRunnable implements Runnable {
    final String message;
    final int duration;

    ToastMessageRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (ToastUtil.toast == null) {
            ToastUtil.toast = Toast.makeText(ToastUtil.application,
                    message, duration);
        } else {
            // When the toast already exists only its text changes; duration takes effect only when
            // the toast is first created.
            ToastUtil.toast.setText(message);
        }
        ToastUtil.toast.show();
    }
}
