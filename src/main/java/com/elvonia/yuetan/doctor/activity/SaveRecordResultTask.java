/*
 * Shows the outcome of a record save on the UI thread after hiding progress: status 1 toasts
 * success and closes the screen, any other status toasts failure, and an unreadable reply toasts a
 * server failure.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONObject;

class SaveRecordResultTask implements Runnable {
	final SaveRecordResponseListener listener;
	final HttpResponseData response;

	SaveRecordResultTask(SaveRecordResponseListener listener, HttpResponseData response) {
		this.listener = listener;
		this.response = response;
	}

	public void run() {
		try {
			listener.activity.dismissProgress();
			JSONObject json = (JSONObject) response.getData();
			if (json.getInt("status") == 1) {
				ToastUtil.showToast(listener.activity
						.getString(R.string.save_success));
				listener.activity.finish();
			} else {
				ToastUtil.showToast(listener.activity
						.getString(R.string.save_failure));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(listener.activity
					.getString(R.string.reminder_server_failure));
		}
	}
}
