/*
 * Hides the soft keyboard for the input field, then finishes the input screen, on the UI thread.
 */
package com.elvonia.yuetan.doctor.activity;

class CloseInputTask implements Runnable {
	final CommonInputCallback owner;

	CloseInputTask(CommonInputCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		owner.owner.closeSoftKeyboard(owner.owner.inputEdit);
		owner.owner.finish();
	}
}
