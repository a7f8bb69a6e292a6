/*
 * Runs on the UI thread when the list response reports status 0: it shows the no-data picture and
 * ends the list's refresh state.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.widget.ViewMode;

class FollowedVisitEmptyTask implements Runnable {
	final FollowedVisitResponseTask parentTask;

	FollowedVisitEmptyTask(FollowedVisitResponseTask parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void run() {
		parentTask.callback.fragment.errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
		parentTask.callback.fragment.listView.stopRefresh();
	}
}
