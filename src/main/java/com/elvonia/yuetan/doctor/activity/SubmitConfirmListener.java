/*
 * Handles the reminder dialog's answer. A positive answer submits the appointment, and the dialog
 * is dismissed either way.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;

class SubmitConfirmListener implements ConfirmListener {

	final AppointmentRecordDetailActivity activity;

	SubmitConfirmListener(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onConfirm(boolean flag) {
		if (flag)
			activity.submitAppointment();
		activity.reminderDialog.dismiss();
	}
}
