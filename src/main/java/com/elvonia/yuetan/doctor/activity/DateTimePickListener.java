/*
 * Turns a picked date and time into text, stores its parsed value as the activity's visit time and
 * shows the same text in the visit time field.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.widget.picker.DateSelectListener;

class DateTimePickListener implements DateSelectListener {

	final AppointmentRecordDetailActivity activity;

	DateTimePickListener(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onDateSelected(int year, int month, int day, int hour, int minute) {
		// Values below 10 get a leading zero to fit yyyy-MM-dd HH:mm, so month 3 and minute 5
		// become 03 and 05. month is written as given, so it must arrive 1-based.
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder
				.append(year)
				.append("-")
				.append(month < 10 ? "0" + month : month)
				.append("-")
				.append(day < 10 ? "0" + day : day);
		stringbuilder.append(" ");
		stringbuilder
				.append(hour < 10 ? "0" + hour : hour)
				.append(":")
				.append(minute < 10 ? "0" + minute : minute);
		activity.visitTime = DateUtil.parseDate(stringbuilder
				.toString(), "yyyy-MM-dd HH:mm");
		activity.visitTimeText.setText(stringbuilder.toString());
	}
}
