/*
 * Shows the activity's confirm dialog on the UI thread, building it only the first time. An empty
 * message or button text falls back to string resources. Once the dialog exists it is just shown
 * again if hidden, and this task's title, message and button text are not used.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;

import com.elvonia.yuetan.doctor.R;

class ShowAlertTask implements Runnable {

	final String message;
	final String positiveText;
	final String title;
	final BaseActivity activity;

	ShowAlertTask(BaseActivity activity, String title, String message, String positiveText) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
	}

	@Override
	public void run() {
		if (activity.confirmDialog == null) {
			activity.buildConfirmDialog(title,
					TextUtils.isEmpty(message) ? activity.getString(R.string.feedback_must_tip) : message,
					TextUtils.isEmpty(positiveText) ? activity.getString(R.string.submit) : positiveText)
					.show();
		} else {
			if (!activity.confirmDialog.isShowing()) {
				activity.confirmDialog.show();
			}
		}
	}
}
