/*
 * Answers the dialog that asks the user to sign in again. A positive answer dismisses the dialog,
 * finishes the app's activities and starts the login screen; a negative one dismisses it and exits
 * the app.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;

import com.elvonia.yuetan.doctor.util.LogCategory;
import com.elvonia.yuetan.doctor.util.Logger;
import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.jalmelin.sword.http.RequestManager;

class LoginRedirectListener implements ConfirmListener {

	final MessageDialog dialog;
	final BaseActivity activity;

	LoginRedirectListener(BaseActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onConfirm(boolean result) {
		// Cookies and the stored session are cleared before the answer is read, so declining also
		// leaves neither behind.
		RequestManager.getInstance(this.activity).clearCookies();
		this.activity.app.clearSession();
		if (result) {
			Logger.logError(LogCategory.LOG_COMMON,
					"createVerifyDialog 点击按钮跳转登录");
			dialog.dismiss();
			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.app.finishAllActivities();
			this.activity.startActivity(intent);
			this.activity.app.finishAllActivities();
			this.activity.finish();
		} else {
			dialog.dismiss();
			this.activity.app.exitApp(true);
		}

	}

}
