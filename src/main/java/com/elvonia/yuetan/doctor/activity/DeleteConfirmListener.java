package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;

class DeleteConfirmListener implements ConfirmListener {

	final AppointmentRecordDetailActivity activity;

	DeleteConfirmListener(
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
