/*
 * Receives a value picked for one indicator, shows it with its unit in the given text view, and
 * records it in the activity's selectedIds and selectedValues lists, which stay parallel by
 * position. An existing key has its value replaced at the same index, while a new key is appended
 * to both lists together. The save button is then shown.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.util.IndicatorUtil;
import com.elvonia.yuetan.doctor.widget.picker.FeatureValueCallback;

class IndicatorValueListener implements FeatureValueCallback {
	private final TextView valueView;
	private final String unit;
	private final String key;
	private final NewAddFollowedRecordActivity activity;

	IndicatorValueListener(NewAddFollowedRecordActivity activity, TextView valueView, String unit, String key) {
		this.activity = activity;
		this.valueView = valueView;
		this.unit = unit;
		this.key = key;
	}

	public void onPicked(String integer, String fraction) {
		if (!TextUtils.isEmpty(integer) && !TextUtils.isEmpty(fraction)) {
			// Parsing the integer part drops leading zeros: integer "07" and fraction "5" with
			// unit "kg" show "7.5kg" and store "7.5".
			this.valueView.setText(Integer.parseInt(integer) + "." + fraction + this.unit);
			int i;
			if (this.activity.selectedIds.contains(this.key)) {
				i = IndicatorUtil.indexOf(
						this.activity.selectedIds, this.key);
				if (i != -1) {
					this.activity.selectedValues.set(i, Integer.parseInt(integer)
							+ "." + fraction);
				}
			} else {
				this.activity.selectedIds.add(this.key);
				this.activity.selectedValues.add(Integer.parseInt(integer)
						+ "." + fraction);
			}
		} else {
			this.valueView.setText(Integer.parseInt(integer) + this.unit);
			int i;
			if (this.activity.selectedIds.contains(this.key)) {
				i = IndicatorUtil.indexOf(this.activity.selectedIds, this.key);
				if (i != -1)
					this.activity.selectedValues.set(i, "" + Integer.parseInt(integer));
			} else {
				this.activity.selectedIds.add(this.key);
				this.activity.selectedValues.add("" + Integer.parseInt(integer));
			}
		}
		this.activity.showSaveButton();
	}
}
