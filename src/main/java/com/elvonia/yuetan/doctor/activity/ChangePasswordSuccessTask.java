/*
 * Opens the login screen with the mobile number and the new password in a bundle under "mobile"
 * and "password", then finishes the password screen.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;

class ChangePasswordSuccessTask implements Runnable {
	private final ChangePasswordResponseListener listener;

	ChangePasswordSuccessTask(ChangePasswordResponseListener listener) {
		this.listener = listener;
	}

	public void run() {
		Bundle params = new Bundle();
		params.putString("mobile", listener.activity.mobile);
		params.putString("password", listener.password);
		listener.activity.startActivityWithBundle(params,
				LoginActivity.class);
		listener.activity.finish();
	}
}
