/*
 * Reacts to a new city on the city wheel. It stores the city, resets the district to the first
 * entry of the reloaded district list, and refills only the district wheel. cityCode is set before
 * loadDistricts because that lookup reads it.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class CityChangeListener implements OnItemSelectedListener {
	final RegionPickerPopup popup;

	CityChangeListener(RegionPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemSelected(int position) {
		popup.cityIndex = position;
		popup.districtIndex = 0;
		popup.cityCode = popup.cities.keyAt(popup.cityIndex);
		popup.loadDistricts();
		popup.districtCode = popup.districts.keyAt(popup.districtIndex);
		popup.districtView.setInitPosition(popup.districtIndex);
		popup.updateItems(false, false, true);
	}
}
