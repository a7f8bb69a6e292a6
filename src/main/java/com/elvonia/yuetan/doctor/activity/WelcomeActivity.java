package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * This class represents the initial screen for a user who starts our App.
 */
public class WelcomeActivity extends BaseActivity {

    private static final long WELCOME_DURATION = 1500L;
    private final WelcomeHandler welcomeHandler = new WelcomeHandler(this);

    /**
     * Sends the handler the message for the next screen, depending on
     * whether the stored user value is empty.
     */
    private void scheduleNextScreen() {
        // An empty token sends message 101, otherwise 110, each after WELCOME_DURATION (1500 ms).
        if (TextUtils.isEmpty(app.getSettings().getCookie())) {
            welcomeHandler.sendEmptyMessageDelayed(101, WELCOME_DURATION);
        } else {
            welcomeHandler.sendEmptyMessageDelayed(110, WELCOME_DURATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the task is only brought back to the front, this screen closes instead of running
        // the welcome flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        scheduleNextScreen();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dropping pending messages stops a delayed navigation from firing after the user has
        // left; the screen then closes.
        if (welcomeHandler != null) {
            welcomeHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }
}
