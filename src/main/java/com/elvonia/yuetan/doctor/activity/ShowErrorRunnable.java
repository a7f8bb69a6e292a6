/*
 * Switches the detail screen's error view to error mode on the UI thread after the detail request
 * fails.
 */
package com.elvonia.yuetan.doctor.activity;

class ShowErrorRunnable implements Runnable {

	final DetailLoadCallback callback;

	ShowErrorRunnable(
			DetailLoadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.errorView
				.setMode(com.elvonia.yuetan.doctor.widget.ViewMode.MODE_ERROR);
	}
}
