/*
 * Click handler that opens the appointment detail screen's time picker through showTimePicker.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

class OpenDialogClickListener implements View.OnClickListener {

	final AppointmentRecordDetailActivity activity;

	OpenDialogClickListener(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimePicker();
	}
}
