/*
 * Closes the wrapped CloudDialog when the dismiss callback fires.
 */
package com.iflytek.cloud.ui.dialog;

final class DialogDismissListener implements DismissListener {
	final CloudDialog dialog;
	
	DialogDismissListener(CloudDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss() {
		dialog.dismiss();
	}
}
