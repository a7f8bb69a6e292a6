/*
 * Handles a year wheel change. The clamped position is mapped to its year, then months are rebuilt
 * before days, because the day list uses the month that updateMonths may have moved, and
 * February's length follows the new year.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class YearChangeListener implements OnItemSelectedListener {
	final DateTimePickerPopup popup;

	YearChangeListener(DateTimePickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemSelected(int position) {
		int size = popup.yearItems.size();
		if (position >= size) {
			position = size - 1;
		}
		if (position < 0) {
			position = 0;
		}
		popup.selectedYear = popup.yearItems.keyAt(position % size);
		popup.updateMonths(false);
		popup.updateDays(false);
	}
}
