/*
 * Reacts to a new province. It stores the province, resets city and district to their first
 * entries, and reloads both lists in order, since loadCities reads provinceCode and loadDistricts
 * reads provinceCode and cityCode. The city and district positions are reset before those wheels
 * are refilled; the province wheel is not refilled.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class ProvinceChangeListener implements OnItemSelectedListener {
	final RegionPickerPopup popup;

	ProvinceChangeListener(RegionPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemSelected(int position) {
		popup.provinceIndex = position;
		popup.cityIndex = 0;
		popup.districtIndex = 0;
		popup.provinceCode = popup.provinces.keyAt(popup.provinceIndex);
		popup.loadCities();
		popup.cityCode = popup.cities.keyAt(popup.cityIndex);
		popup.loadDistricts();
		popup.districtCode = popup.districts.keyAt(popup.districtIndex);
		popup.cityView.setInitPosition(popup.cityIndex);
		popup.districtView.setInitPosition(popup.districtIndex);
		popup.updateItems(false, true, true);
	}
}
