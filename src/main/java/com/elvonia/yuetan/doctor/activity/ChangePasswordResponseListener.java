/*
 * Handles the server reply to a password change, hiding the progress indicator in every callback.
 * A readable reply has its message shown, and when its status is 1, ChangePasswordSuccessTask is
 * posted to the UI thread, where it reads this listener's password field to log back in. Failures
 * show a network dialog when the error code is 0 and the error text otherwise.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class ChangePasswordResponseListener implements ResponseCallback {

	final ModifyPasswordActivity activity;
	/**
	 * The new password is kept so that ChangePasswordSuccessTask can pass it to the login screen.
	 */
	final String password;

	ChangePasswordResponseListener(ModifyPasswordActivity activity, String password) {

		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onSuccess(String requestPath, long tag, HttpResponseData response) {
		activity.dismissProgress();
		RsRes rs;
		try {
			JSONObject json = (JSONObject) response.getData();
			rs = new RsRes().fromJSONObject(json);
			activity.showToast(rs.getMsg());
			if ((rs.getStatus() == 1)) {
				activity.runOnUiThread(new ChangePasswordSuccessTask(this));
			}
		} catch (Exception e) {
			// Cast and parse errors are printed and their message is shown; no navigation happens.
			e.printStackTrace();
			activity.showToast(e.getMessage());
		}
	}

	@Override
	public void onFailure(String requestPath, long tag, RequestException error) {
		activity.dismissProgress();
		if (error.getCode() == 0) {
			activity.showDialog(R.string.reminder_network_failure);
		} else {
			activity.showToast(error.getMessage());
		}

	}

	@Override
	public void onCacheSuccess(String requestPath, long tag, HttpResponseData response) {
		activity.dismissProgress();
		JSONObject json = (JSONObject) response
				.getData();
		activity.showServerMessage(json);
	}

	@Override
	public void onCacheFailure(String requestPath, long tag, RequestException error) {
		activity.dismissProgress();
	}
}
