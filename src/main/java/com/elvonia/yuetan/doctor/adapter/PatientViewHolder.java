/*
 * Caches the header, name, divider and avatar views of one patient row, and PatientListAdapter
 * fills and reads these fields directly.
 */
package com.elvonia.yuetan.doctor.adapter;

import android.widget.TextView;

import com.elvonia.yuetan.doctor.widget.CircleImageView;

class PatientViewHolder {

	PatientViewHolder(PatientListAdapter adapter) {
		this.adapter = adapter;
	}

	final PatientListAdapter adapter;
	public TextView sectionView;
	public TextView nameView;
	public TextView dividerView;
	public CircleImageView avatar;
}
