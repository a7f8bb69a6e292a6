package com.iflytek.cloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ui.dialog.CloudDialog, the base of the
 * SDK's dialogs. Its dismiss listener is the tree's own DialogDismissListener.
 */
public class CloudDialog extends Dialog {

	public CloudDialog(Context context) {
		super(context);
	}

	/**
	 * A listener whose onDismiss closes this dialog.
	 */
	public DismissListener getDismissListener() {
		return new DialogDismissListener(this);
	}
}
