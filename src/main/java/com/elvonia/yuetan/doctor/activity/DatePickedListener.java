/*
 * Writes a picked date into the visit time view as year-month-day, zero-padding month and day to
 * two digits; hour and minute are ignored.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.picker.DateSelectListener;

class DatePickedListener implements DateSelectListener {
	private final NewAddFollowedRecordActivity activity;

	DatePickedListener(NewAddFollowedRecordActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onDateSelected(int year, int month, int day, int hour, int minute) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year).append("-");
        // Values below 10 get a leading zero, so month 3 becomes "03" while 11 stays "11".
        stringBuilder.append(month < 10 ? ("0" + month) : month).append("-");
        stringBuilder.append(day < 10 ? ("0" + day) : day);
        String date = stringBuilder.toString();
        this.activity.visitTimeView.setText(date);
    }
}
