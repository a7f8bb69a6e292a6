/*
 * Handles a month wheel change: the position is clamped into the month list, mapped to its month,
 * and the day list is rebuilt for that month.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class MonthChangeListener implements OnItemSelectedListener {
	final DateTimePickerPopup popup;

	MonthChangeListener(DateTimePickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemSelected(int position) {
		int newSize = popup.monthItems.size();
		if (position >= newSize) {
			position = newSize - 1;
		}
		if (position < 0) {
			position = 0;
		}
		popup.selectedMonth = popup.monthItems.keyAt(position % newSize);
		// Without a range, the day wheel keeps its position; if the new month is shorter,
		// selectedIndex clamps that position when the user confirms.
		popup.updateDays(false);
		if (popup.hasRange) {
			popup.selectedDay = popup.dayItems.keyAt(0);
			popup.dayView.setInitPosition(0);
			popup.dayView.setSelectedItem(0);
		}
	}
}
