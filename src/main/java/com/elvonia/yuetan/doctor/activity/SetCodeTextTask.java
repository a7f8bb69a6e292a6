/*
 * Puts a code read from SMS into the forgot-password screen's code field on the UI thread.
 */
package com.elvonia.yuetan.doctor.activity;

class SetCodeTextTask implements Runnable {
	final SmsCodeCallback callback;
	final String code;

	SetCodeTextTask(SmsCodeCallback callback, String code) {
		this.callback = callback;
		this.code = code;
	}

	public void run() {
		callback.clickListener.activity.codeInput.setText(code);
	}
}
