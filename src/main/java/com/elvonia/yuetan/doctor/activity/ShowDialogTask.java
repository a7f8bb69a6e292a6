package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.RequestException;

/**
 * Runnable that swaps any current tracked dialog for an error dialog built from the given request
 * error.
 */
class ShowDialogTask implements Runnable {

	final BaseActivity activity;
	final RequestException error;

	ShowDialogTask(BaseActivity activity, RequestException error) {
		this.activity = activity;
		this.error = error;

	}

	@Override
	public void run() {
		// Any tracked dialog is removed first so two dialogs never stack.
		if (activity.getDialogId() != activity.NO_DIALOG) {
			activity.removeDialog(activity.getDialogId());
		}
		activity.buildErrorDialog(error).show();
	}
}
