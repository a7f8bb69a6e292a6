/*
 * Records the district picked on the district wheel as both index and code. No other wheel depends
 * on it, so nothing is reloaded.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class DistrictChangeListener implements OnItemSelectedListener {
	final RegionPickerPopup popup;

	DistrictChangeListener(RegionPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemSelected(int position) {
		popup.districtIndex = position;
		popup.districtCode = popup.districts.keyAt(popup.districtIndex);
	}
}
