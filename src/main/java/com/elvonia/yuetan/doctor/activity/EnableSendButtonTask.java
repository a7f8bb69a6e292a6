/*
 * Makes the send-code button usable again, enabled with the re-get text and the main colour, when
 * a send attempt gets anything other than a status-1 reply.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;

class EnableSendButtonTask implements Runnable {
	final SendCodeResponseListener listener;

	EnableSendButtonTask(SendCodeResponseListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.sendCodeButton.setEnabled(true);
		listener.activity.sendCodeButton.setText(R.string.reget_code);
		listener.activity.sendCodeButton.setTextColor(listener.activity.getResources()
				.getColor(R.color.main_color));
	}
}
