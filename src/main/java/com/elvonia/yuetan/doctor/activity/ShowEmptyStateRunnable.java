/*
 * Runs on the UI thread when the list request returns a non-success status, and chooses between an
 * empty page and the items already loaded.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

class ShowEmptyStateRunnable implements Runnable {

	final AppointmentListCallback callback;

	ShowEmptyStateRunnable(AppointmentListCallback appointmentlistcallback) {
		super();
		callback = appointmentlistcallback;
	}

	@Override
	public void run() {
		// With no items the empty view replaces the list; with items already shown, the list stays
		// and loading more pages is turned off.
		if (callback.activity.appointments.size() == 0) {
			callback.activity.errorView
					.setMode(com.elvonia.yuetan.doctor.widget.ViewMode.MODE_NO_DATA_PICTURE);
			callback.activity.emptyView.setVisibility(View.VISIBLE);
			callback.activity.listView.setVisibility(View.INVISIBLE);
			callback.activity.listView.finishRefresh();
		} else {
			callback.activity.errorView
					.setMode(com.elvonia.yuetan.doctor.widget.ViewMode.MODE_NORMAL);
			callback.activity.listView.finishRefresh();
			callback.activity.listView.setLoadMoreEnabled(false);
		}
	}
}
