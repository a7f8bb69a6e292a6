/*
 * Posted by ToastUtil.showToast(String) from a non-main thread. On the UI thread it drops null or
 * empty text and otherwise calls showToast with the short duration.
 */
package com.elvonia.yuetan.doctor.util;

import android.text.TextUtils;
import android.widget.Toast;

final class ToastStringRunnable implements Runnable {
    final String message;

    ToastStringRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message))
            ToastUtil.showToast(message, Toast.LENGTH_SHORT);
    }
}
