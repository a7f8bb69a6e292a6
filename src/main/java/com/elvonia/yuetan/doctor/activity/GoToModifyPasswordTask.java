/*
 * After a code check succeeds, opens the password change screen with the mobile number and code
 * under "mobile" and "verify_code", finishes the current screen and tells the application that a
 * reset started.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;

class GoToModifyPasswordTask implements Runnable {
	private final VerifyCodeResponseListener listener;

	GoToModifyPasswordTask(VerifyCodeResponseListener listener) {
		this.listener = listener;
	}

	public void run() {
		Bundle params = new Bundle();
		params.putString("mobile", listener.mobile);
		params.putString("verify_code",
				listener.code);
		listener.activity.startActivityWithBundle(params,
				ModifyPasswordActivity.class);
		listener.activity.finish();
		listener.activity.app.onPasswordResetStarted();
	}
}
