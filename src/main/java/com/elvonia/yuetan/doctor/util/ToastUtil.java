/*
 * Shows toasts through one shared Toast so a new message replaces the visible one. Each showToast
 * first checks DeviceUtil.isMainThread. On the main thread it creates or retexts the shared toast
 * directly; otherwise it posts one of the three runnable classes to the top activity's UI thread,
 * and those use the same static toast and application fields.
 */
package com.elvonia.yuetan.doctor.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvonia.yuetan.doctor.general.YueTanApplication;

/**
 * Toast仅在主线程中显示
 */
public class ToastUtil {
    /**
     * Shared with the runnable classes; created on the first show and reused for every later one.
     */
    static Toast toast;
    /**
     * Read once when the class initialises, so YueTanApplication.getInstance must already return
     * the application by then.
     */
    static YueTanApplication application = YueTanApplication.getInstance();

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration) {
        if (DeviceUtil.isMainThread()) {
            if (toast == null) {
                toast = Toast.makeText(application, resId, duration);
            } else {
                // Reusing the toast changes only its text; the duration argument matters only on
                // creation.
                toast.setText(resId);
            }
            toast.show();
        } else {
            Activity topActivity = YueTanApplication.getInstance().getTopActivity();
            // With no top activity there is no UI thread to post to, and the toast is silently
            // dropped.
            if (topActivity != null) {
                topActivity.runOnUiThread(new ToastResIdRunnable(resId, duration));
            }
        }
    }

    public static void showToast(String message) {
        if (DeviceUtil.isMainThread()) {
            // Empty or null text is skipped here, but showToast(String, int) itself shows whatever
            // it is given.
            if (!TextUtils.isEmpty(message)) showToast(message, Toast.LENGTH_SHORT);
        } else {
            Activity topActivity = YueTanApplication.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.runOnUiThread(new ToastStringRunnable(message));
            }
        }
    }

    public static void showToast(String message, int duration) {
        if (DeviceUtil.isMainThread()) {
            if (toast == null) {
                toast = Toast.makeText(application, message, duration);
            } else {
                toast.setText(message);
            }
            toast.show();
        } else {
            Activity topActivity = YueTanApplication.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.runOnUiThread(new ToastMessageRunnable(message, duration));
            }
        }
    }
}
