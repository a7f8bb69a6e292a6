/*
 * Starts a verification-code request: it disables the send button and registers an SMS observer
 * whose code reaches the code field through SmsCodeCallback. It then sends the trimmed mobile
 * number.
 */
package com.elvonia.yuetan.doctor.activity;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.elvonia.yuetan.doctor.database.SmsObserver;

class SendCodeClickListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	SendCodeClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sendCodeButton.setEnabled(false);
		// 开启验证码短信监听
		if (this.activity.smsObserver == null) {
			this.activity.smsObserver = new SmsObserver(
					this.activity, new Handler());
			this.activity.smsObserver
					.setListener(new SmsCodeCallback(this));
			this.activity.getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"),
					true, this.activity.smsObserver);
		}
		String mobile = this.activity.mobileInput.getText()
				.toString().trim();
		activity.sendCode(mobile);
	}
}
