/*
 * Switches the send-code button text to the lighter main colour; SendCodeResponseListener posts it
 * to the UI thread once a code is sent.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;

class DimSendButtonTask implements Runnable {
	final SendCodeResponseListener listener;

	DimSendButtonTask(SendCodeResponseListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.sendCodeButton.setTextColor(listener.activity.getResources()
				.getColor(R.color.main_color_lighter));
	}
}
