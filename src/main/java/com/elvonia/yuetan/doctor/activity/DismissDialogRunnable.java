/*
 * Removes the progress dialog on the UI thread, checking dialogId again because it may have
 * changed since this was posted.
 */
package com.elvonia.yuetan.doctor.activity;

class DismissDialogRunnable implements Runnable {

	final BaseActivity activity;

	DismissDialogRunnable(BaseActivity basetactivity) {
		super();
		activity = basetactivity;
	}

	@Override
	public void run() {
		if (activity.getDialogId() == activity.DIALOG_PROGRESS)
			activity.removeDialog(activity.getDialogId());
	}
}
