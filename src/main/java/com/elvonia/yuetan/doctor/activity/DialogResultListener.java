/*
 * Handles the answer to a message dialog. On a positive answer it dismisses the activity's confirm
 * dialog if one is showing, shows the empty-data message only when finishAfter is set, and toasts
 * the message; the listener's own dialog is dismissed for both answers.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.ToastUtils;
import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

class DialogResultListener implements ConfirmListener {
	final BaseActivity activity;
	final boolean finishAfter;
	final String message;
	final MessageDialog dialog;

	DialogResultListener(BaseActivity activity, boolean finishAfter,
			String message, MessageDialog dialog) {
		super();
		this.activity = activity;
		this.finishAfter = finishAfter;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(boolean result) {
		if (result) {
			if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
				activity.confirmDialog.dismiss();
			}
			if (finishAfter) {
				this.activity.showMessageRes(R.string.data_empty);
			}
			ToastUtils.show(activity, message);
		}
		this.dialog.dismiss();
	}
}
