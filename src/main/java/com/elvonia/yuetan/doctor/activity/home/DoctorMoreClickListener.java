/*
 * Click handler for the more-info link: it puts the fragment's doctorInfo into a bundle under
 * "doctorInfo" and starts the more-info screen with that bundle through the host activity.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.os.Bundle;
import android.view.View;

import com.elvonia.yuetan.doctor.activity.MyInfoMoreActivity;

class DoctorMoreClickListener implements View.OnClickListener {
	final DoctorInfoFragment fragment;

	DoctorMoreClickListener(DoctorInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putSerializable("doctorInfo", fragment.doctorInfo);
		fragment.activity.startActivityWithBundle(args,
				MyInfoMoreActivity.class);
	}
}
