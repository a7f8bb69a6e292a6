/*
 * Finishes a successful login on the UI thread. It records the user id as the last user, replaces
 * any stored accounts with this one and restores the session. It then opens the main screen, hides
 * the keyboard and closes the login screen.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.general.Account;

class LoginSuccessTask implements Runnable {
	final LoginResponseListener listener;
	final Account user;

	LoginSuccessTask(LoginResponseListener listener, Account user) {
		this.listener = listener;
		this.user = user;
	}

	public void run() {
		listener.activity.app.getSettings().setLastUser(user.getId());

		// 更新本地数据
		listener.activity.app.getAccountStore().clear();
		listener.activity.app.getAccountStore().saveAccount(user);
		listener.activity.app.restoreSession();

		listener.activity.openActivity(MainActivity.class);
		listener.activity.closeSoftKeyboard(listener.activity.passwordInput);
		listener.activity.finish();
	}
}
