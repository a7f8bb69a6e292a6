/*
 * When a popup on the follow-up record screen closes, scrolls both the scroll view and the
 * container back to the top-left and restores full window opacity.
 */
package com.elvonia.yuetan.doctor.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final NewAddFollowedRecordActivity activity;

	PopupDismissListener(NewAddFollowedRecordActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		this.activity.scrollView.scrollTo(0, 0);
		this.activity.container.scrollTo(0, 0);
		this.activity.setWindowAlpha(1.0F);
	}
}
