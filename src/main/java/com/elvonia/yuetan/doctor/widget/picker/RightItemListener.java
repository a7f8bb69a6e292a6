/*
 * Stores the right list's item at the wheel's reported index in selectedRight, which the confirm
 * button later sends.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import com.elvonia.yuetan.doctor.widget.loopview.OnItemSelectedListener;

class RightItemListener implements OnItemSelectedListener {
	final OptionPopupWindow dialog;

	RightItemListener(OptionPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int index) {
		dialog.selectedRight = dialog.rightItems.get(index);
	}
}
