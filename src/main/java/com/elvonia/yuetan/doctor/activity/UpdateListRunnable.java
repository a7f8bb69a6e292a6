/*
 * Merges a freshly loaded page of appointments into the activity's list on the UI thread and then
 * refreshes the adapter.
 */
package com.elvonia.yuetan.doctor.activity;

import java.util.List;

class UpdateListRunnable implements Runnable {

	final AppointmentListCallback callback;
	final List items;

	UpdateListRunnable(AppointmentListCallback appointmentlistcallback,
			List list) {
		super();
		callback = appointmentlistcallback;
		items = list;
	}

	@Override
	public void run() {
		// Page 1 replaces the list and later pages append. For example, page 2 bringing the total
		// to 35 gives 35 < 40, so loading more is turned off.
		if (callback.activity.pageNumber == 1)
			callback.activity.appointments.clear();
		callback.activity.appointments.addAll(items);
		// The first successful load swaps the initial state for the list and clears isFirstLoad,
		// so later pages skip this step.
		if (callback.activity.isFirstLoad) {
			callback.activity.errorView
					.setMode(com.elvonia.yuetan.doctor.widget.ViewMode.MODE_NORMAL);
			callback.activity.emptyView.setVisibility(android.view.View.GONE);
			callback.activity.listView.setVisibility(android.view.View.VISIBLE);
			callback.activity.listView.finishRefresh();
			callback.activity.isFirstLoad = false;
		}
		// Fewer items than 20 per loaded page means there is nothing more to load
		if (callback.activity.appointments.size() < 20
				* callback.activity.pageNumber)
			callback.activity.listView.setLoadMoreEnabled(false);
		callback.activity.refreshAdapter();
	}
}
