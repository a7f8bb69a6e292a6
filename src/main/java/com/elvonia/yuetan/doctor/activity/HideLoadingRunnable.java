package com.elvonia.yuetan.doctor.activity;

class HideLoadingRunnable implements Runnable {

	final DetailRequestCallback callback;

	HideLoadingRunnable(DetailRequestCallback detailrequestcallback) {
		super();
		callback = detailrequestcallback;
	}

	@Override
	public void run() {
		callback.activity.dismissProgress();
	}
}
