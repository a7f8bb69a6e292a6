/*
 * Hides the record screen's progress indicator; SaveRecordResponseListener posts it to the UI
 * thread when saving fails.
 */
package com.elvonia.yuetan.doctor.activity;

class HideSaveProgressTask implements Runnable {
	final SaveRecordResponseListener listener;

	HideSaveProgressTask(SaveRecordResponseListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.dismissProgress();
	}
}
