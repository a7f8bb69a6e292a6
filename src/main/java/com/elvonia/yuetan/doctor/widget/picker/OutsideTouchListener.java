/*
 * Touch handler on the popup's full-screen content root. A finger lifted above the top of the
 * root's first child, the visible panel, dismisses the popup.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

class OutsideTouchListener implements OnTouchListener {
	final BasePopupWindow popup;
	final ViewGroup content;

	OutsideTouchListener(BasePopupWindow popup, ViewGroup content) {
		this.popup = popup;
		this.content = content;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// dismiss when the touch ends above the first child of the content
		View vChild = content.getChildAt(0);
		int panelTop = vChild.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < panelTop) {
				popup.dismiss();
			}
		}
		// Consumes every touch the root receives, including presses and moves that do not dismiss.
		return true;
	}

}
