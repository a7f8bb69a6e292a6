package com.elvonia.yuetan.doctor.activity;

/**
 * Replaces any tracked dialog with the dialog whose id is -3.
 */
class ShowDefaultDialogTask implements Runnable {

	final BaseActivity activity;

	ShowDefaultDialogTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.getDialogId() != -1) {
			activity.removeDialog(activity.getDialogId());
		}

		activity.showDialog(-3);
	}

}
