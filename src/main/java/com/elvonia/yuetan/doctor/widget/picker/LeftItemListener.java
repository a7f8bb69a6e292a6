/*
 * Stores the left list's item at the wheel's reported index in selectedLeft, which the confirm
 * button later sends.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class LeftItemListener implements OnItemSelectedListener {
	final OptionPopupWindow dialog;

	LeftItemListener(OptionPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int index) {
		dialog.selectedLeft = dialog.leftItems.get(index);
	}
}
