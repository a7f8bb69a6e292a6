package com.elvonia.yuetan.doctor.activity;

import android.view.View;

/**
 * Opens the date picker at the trimmed visit date, then refreshes the save button.
 */
class VisitDateClickListener implements View.OnClickListener {
	private final NewAddFollowedRecordActivity activity;

	VisitDateClickListener(NewAddFollowedRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The label's trimmed text is the picker's starting date; an empty label passes an empty
		// string.
		String date = this.activity.visitTimeView
				.getText().toString().trim();
		this.activity.showDatePicker(date);
		this.activity.showSaveButton();
	}
}
