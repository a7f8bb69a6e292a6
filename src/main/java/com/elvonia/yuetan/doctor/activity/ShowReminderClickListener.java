/*
 * Click handler that calls showReminderDialog on the appointment detail screen for the view it is
 * attached to.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

class ShowReminderClickListener implements View.OnClickListener {

	final AppointmentRecordDetailActivity activity;

	ShowReminderClickListener(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showReminderDialog();
	}
}
