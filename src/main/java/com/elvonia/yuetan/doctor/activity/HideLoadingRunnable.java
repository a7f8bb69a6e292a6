/*
 * Hides the progress dialog from the UI thread after the submit request fails.
 */
package com.elvonia.yuetan.doctor.activity;

class HideLoadingRunnable implements Runnable {

	final AppointmentSubmitCallback callback;

	HideLoadingRunnable(AppointmentSubmitCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.dismissProgress();
	}
}
