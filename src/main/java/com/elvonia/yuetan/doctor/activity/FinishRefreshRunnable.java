/*
 * Stops the appointment list's refresh indicator on the UI thread after the list request fails.
 */
package com.elvonia.yuetan.doctor.activity;

class FinishRefreshRunnable implements Runnable {

	final AppointmentListCallback callback;

	FinishRefreshRunnable(AppointmentListCallback appointmentlistcallback) {
		super();
		callback = appointmentlistcallback;
	}

	@Override
	public void run() {
		callback.activity.listView.finishRefresh();
	}
}
