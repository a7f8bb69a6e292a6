/*
 * Drives the resend-code countdown on the forgot-password screen. Each message lowers the
 * activity's second counter by one and shows it on the send button. When the counter reaches zero,
 * it resets to 60 and the button is re-enabled with resend text and the main colour; otherwise
 * another message is posted on the activity's countdownTimer one second later.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Handler;
import android.os.Message;

import com.elvonia.yuetan.doctor.R;

import java.lang.ref.WeakReference;

class CountdownHandler extends Handler {

	/**
	 * A weak reference means a pending message does not keep a finished activity alive; if the
	 * activity is gone, the message is dropped.
	 */
	private final WeakReference<ForgetPasswordActivity> activityRef;

	public CountdownHandler(ForgetPasswordActivity activity) {
		activityRef = new WeakReference<>(activity);
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ForgetPasswordActivity activity = activityRef.get();
		if (activity != null) {
			activity.countdownSeconds -= 1;
			activity.sendCodeButton
					.setText(activity.getString(
							R.string.countdown_timer,
							activity.countdownSeconds));
			if (activity.countdownSeconds == 0) {
				activity.countdownSeconds = 60;
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setClickable(true);
				activity.sendCodeButton
						.setText(activity.getString(R.string.resend_sms));
				activity.sendCodeButton.setTextColor(activity.getResources()
						.getColor(R.color.main_color));
			} else {
				activity.countdownTimer.sendEmptyMessageDelayed(1000, 1000L);
			}
		}
	}
}
