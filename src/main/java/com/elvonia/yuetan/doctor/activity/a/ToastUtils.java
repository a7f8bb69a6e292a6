package com.elvonia.yuetan.doctor.activity.a;

import android.content.Context;

public class ToastUtils {

    /**
     * Does nothing; the body is empty.
     */
    public static void show(Context context, String message) {
    }
}
