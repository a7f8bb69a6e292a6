package com.elvonia.yuetan.doctor.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final AppointmentRecordDetailActivity activity;

	ReloadClickListener(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showReminderDialog();
	}
}
