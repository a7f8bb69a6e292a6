/*
 * Holds a drug row's name TextView so reused rows skip findViewById.
 */
package com.elvonia.yuetan.doctor.adapter;

import android.widget.TextView;

public class DrugViewHolder {
	private TextView nameView;

	public TextView getNameView() {
		return nameView;
	}

	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}
}
