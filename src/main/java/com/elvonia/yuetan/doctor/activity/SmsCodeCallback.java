/*
 * Bridges the SMS observer to the UI: each received code is posted to the UI thread as a
 * SetCodeTextTask.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.database.CodeListener;

class SmsCodeCallback implements CodeListener {
	final SendCodeClickListener clickListener;

	SmsCodeCallback(SendCodeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onCodeReceived(String code) {
		clickListener.activity.runOnUiThread(new SetCodeTextTask(this, code));
	}
}
