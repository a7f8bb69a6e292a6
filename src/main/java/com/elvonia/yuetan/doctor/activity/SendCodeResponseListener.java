/*
 * Handles the reply to a send-code request, hiding progress in each path. On status 1 it starts
 * the resend countdown and dims the send button. Every other outcome re-enables the button through
 * EnableSendButtonTask, undoing the disable done on click: another status, an unreadable reply, a
 * failure, a cached reply or a cache failure.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class SendCodeResponseListener implements ResponseCallback {
	final ForgetPasswordActivity activity;

	SendCodeResponseListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String requestPath,
							 long tag,
							 HttpResponseData response) {
		activity.dismissProgress();
		try {
			JSONObject json = (JSONObject) response.getData();
			RsRes rs = new RsRes().fromJSONObject(json);
			activity.showToast(rs.getMsg());
			if (rs.getStatus() == 1) {
				// Posts the first tick with the same what value and delay that CountdownHandler
				// uses to schedule each later tick.
				activity.countdownTimer.sendEmptyMessageDelayed(1000, 1000L);
				activity.runOnUiThread(new DimSendButtonTask(this));
				return;
			}
			// The early return above skips this, so the button is re-enabled only when sending did
			// not succeed.
			resetSendButton();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		resetSendButton();
	}

	private void resetSendButton() {
		activity.runOnUiThread(new EnableSendButtonTask(this));
	}

	public void onFailure(String requestPath,
							 long tag,
							 RequestException error) {
		activity.dismissProgress();
		if (error.getCode() == 0) {
			activity.showDialog(R.string.reminder_network_failure);
		} else {
			activity.showToast(error.getMessage());
		}
		resetSendButton();
	}

	public void onCacheSuccess(String requestPath,
								  long tag,
								  HttpResponseData response) {
		activity.dismissProgress();
		JSONObject json = (JSONObject) response.getData();
		activity.showServerMessage(json);
		resetSendButton();
	}

	public void onCacheFailure(String requestPath,
								  long tag,
								  RequestException error) {
		activity.dismissProgress();
		resetSendButton();
	}
}
