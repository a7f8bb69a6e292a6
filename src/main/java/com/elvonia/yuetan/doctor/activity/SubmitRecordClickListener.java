package com.elvonia.yuetan.doctor.activity;

import android.view.View;

/**
 * Submits the record with the trimmed visit date, then refreshes the save button.
 */
class SubmitRecordClickListener implements View.OnClickListener {
	private final NewAddFollowedRecordActivity activity;

	SubmitRecordClickListener(NewAddFollowedRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String date = this.activity.visitTimeView
				.getText().toString().trim();
		this.activity.showDatePicker(date);
		this.activity.showSaveButton();
	}
}
