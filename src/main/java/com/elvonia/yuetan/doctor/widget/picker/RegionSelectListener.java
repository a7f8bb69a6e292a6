/*
 * Receives the confirmed region: the full, untruncated names and their codes.
 */
package com.elvonia.yuetan.doctor.widget.picker;

public interface RegionSelectListener {
	void onRegionSelected(String provinceName, String cityName, String areaName,
			int provinceCode, int cityCode, int areaCode);
}
