package com.elvonia.yuetan.doctor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the message as a short toast.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
