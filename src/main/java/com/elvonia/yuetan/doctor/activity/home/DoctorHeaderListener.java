/*
 * Header click handler for the doctor info screen: a tap on the right-hand header image opens the
 * system settings screen through the fragment's host activity, and every other header position is
 * ignored.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.activity.SystemSettingActivity;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class DoctorHeaderListener implements HeaderListener {
	final DoctorInfoFragment fragment;

	DoctorHeaderListener(DoctorInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderClick(HeaderPosition position, String... text) {
		switch (position) {
		case RIGHT_IMAGE:
			fragment.activity.openActivity(SystemSettingActivity.class);
			break;
		default:
			break;
		}
	}
}
