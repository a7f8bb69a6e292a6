package com.elvonia.yuetan.doctor.activity;

/**
 * Replaces any tracked dialog with the progress dialog that shows the activity's message.
 */
class ShowMessageTask implements Runnable {

	final BaseActivity activity;

	ShowMessageTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// removeDialog discards the managed instance, so that id is rebuilt on its next
		// showDialog. NO_DIALOG skips removal.
		if (activity.getDialogId() != activity.NO_DIALOG) {
			activity.removeDialog(activity.getDialogId());
		}

		activity.showDialog(activity.DIALOG_PROGRESS);
	}

}
