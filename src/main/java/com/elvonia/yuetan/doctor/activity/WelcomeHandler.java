/*
 * Sends the welcome screen onward when a message arrives: code 101 opens login, and code 110
 * restores the saved session and opens the main screen. The activity is held weakly, and messages
 * are ignored once it is collected or finishing.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WelcomeHandler extends Handler {
    private final WeakReference<WelcomeActivity> activityRef;


    public WelcomeHandler(WelcomeActivity activity) {
        activityRef = new WeakReference<WelcomeActivity>(activity);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        WelcomeActivity activity = activityRef.get();

        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 101:
                    activity.openActivity(LoginActivity.class);

                    break;
                case 110:
                    activity.app.restoreSession();
                    activity.openActivity(MainActivity.class);

                    break;
                default:
                    break;
            }
            // Any handled message, including an unknown code, finishes the welcome screen.
            activity.finish();
        }
    }
}
