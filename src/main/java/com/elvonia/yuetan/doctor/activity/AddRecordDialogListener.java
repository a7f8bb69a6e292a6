/*
 * Handles the answer to a confirm dialog on the followed-visit record screen: a positive answer
 * opens the new follow-up record screen with the patient id, the follow-up id and the activity's
 * current visit record packed into a bundle, and the dialog is dismissed for either answer.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

class AddRecordDialogListener implements ConfirmListener {
	final MessageDialog dialog;
	final FollowedVisitRecordActivity activity;
	final int followedId;

	AddRecordDialogListener(FollowedVisitRecordActivity activity, int followedId, MessageDialog dialog) {
		super();
		this.activity = activity;
		this.followedId = followedId;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(boolean params) {
		if (params) {
			Bundle bundle = new Bundle();
			bundle.putInt("patientId", activity.patientUid);
			bundle.putInt("followedId", followedId);
			bundle.putParcelable("visitRecordBean", activity.visitRecord);
			activity.startActivityWithBundle(bundle, NewAddFollowedRecordActivity.class);
		}
		dialog.dismiss();
	}
}
