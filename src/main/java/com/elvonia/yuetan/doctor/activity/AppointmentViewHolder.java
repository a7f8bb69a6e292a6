/*
 * Per-row cache of the two text views that AppointmentAdapter fills.
 */
package com.elvonia.yuetan.doctor.activity;

import android.widget.TextView;

class AppointmentViewHolder {

	TextView nameText;
	TextView timeText;

	AppointmentViewHolder() {
		super();
	}
}
