/*
 * Closes its message dialog whichever answer is given; the answer itself is ignored and nothing
 * else on the followed-visit record screen changes.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

class DismissDialogListener implements ConfirmListener {
	final MessageDialog dialog;
	final FollowedVisitRecordActivity activity;

	DismissDialogListener(FollowedVisitRecordActivity activity, MessageDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(boolean params) {
		dialog.dismiss();
	}
}
