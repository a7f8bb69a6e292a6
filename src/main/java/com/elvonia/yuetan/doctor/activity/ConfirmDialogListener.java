/*
 * Reacts to the activity's confirm dialog. A negative answer dismisses it and exits the app. A
 * positive answer, when the network type check returns 2, removes a tracked retry dialog and shows
 * a new retry dialog carrying the message; otherwise it shows the empty-data message, toasts the
 * message and dismisses the dialog.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.ToastUtils;
import com.elvonia.yuetan.doctor.util.NetworkTypeUtil;
import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;

class ConfirmDialogListener implements ConfirmListener {
	final BaseActivity activity;
	final String message;

	ConfirmDialogListener(BaseActivity activity, String message) {
		super();
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onConfirm(boolean result) {
		if (result) {
			if (NetworkTypeUtil.getNetworkType(activity) == 2) {
				if (activity.getDialogId() == activity.DIALOG_RETRY)
					activity.removeDialog(activity.getDialogId());
				activity.buildRetryDialog(true, message).show();
			} else {
				this.activity.showMessageRes(R.string.data_empty);
				ToastUtils.show(activity, message);
				activity.confirmDialog.dismiss();
			}
		} else {
			activity.confirmDialog.dismiss();
			activity.app.exitApp(true);
		}

	}
}
