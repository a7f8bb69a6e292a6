/*
 * Handles the reply to checking an SMS code on the forgot-password screen, hiding progress in
 * every path. A readable reply shows its message and, on status 1, posts GoToModifyPasswordTask,
 * which carries the mobile and code held here to the password change screen. Failures show a
 * network dialog for error code 0 and the error text otherwise, and a cached reply goes to the
 * activity's server-message helper.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class VerifyCodeResponseListener implements ResponseCallback {

	final ForgetPasswordActivity activity;
	final String mobile;
	final String code;

	VerifyCodeResponseListener(ForgetPasswordActivity activity, String mobile, String code) {

		this.activity = activity;
		this.mobile = mobile;
		this.code = code;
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
				activity.runOnUiThread(new GoToModifyPasswordTask(this));
			}
		} catch (Exception e) {
			// An unreadable reply is printed and its message shown, and the user stays on this
			// screen.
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
