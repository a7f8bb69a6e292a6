package com.elvonia.yuetan.doctor.activity;

class ShowErrorRunnable implements Runnable {

	final DetailRequestCallbackWithError callback;

	ShowErrorRunnable(
			DetailRequestCallbackWithError detailrequestcallbackwitherror) {
		super();
		callback = detailrequestcallbackwitherror;
	}

	@Override
	public void run() {
		callback.activity.errorView
				.setMode(com.elvonia.yuetan.doctor.widget.ViewMode.MODE_ERROR);
	}
}
