package com.elvonia.yuetan.doctor.activity;

/**
 * Clears the session, finishes every open screen (so Back does not return to the logged-out main
 * screen), opens the login screen and finishes the settings screen, in that order.
 */
class LogoutNavigator implements Runnable {
    final LogoutRequestCallback owner;


    LogoutNavigator(LogoutRequestCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.app.clearSession();
        owner.activity.app.getSettings().logout();
        owner.activity.app.finishAllActivities();
        owner.activity.openActivity(LoginActivity.class);
        owner.activity.finish();
    }
}
