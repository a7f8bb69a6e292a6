/*
 * Handles a successful submit on the UI thread. It first hides the progress dialog, then reads the
 * status with Gson.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.RsRes;
import com.google.gson.Gson;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONObject;

class DetailSuccessRunnable implements Runnable {
	final AppointmentSubmitCallback callback;
	final HttpResponseData response;

	DetailSuccessRunnable(AppointmentSubmitCallback callback,
			HttpResponseData httpresponsedata) {
		this.callback = callback;
		response = httpresponsedata;
	}

	@Override
	public void run() {
		callback.activity.dismissProgress();

		try {
			JSONObject jsonobject = (JSONObject) response
					.getData();
			Gson gson = new Gson();
			RsRes rsres = gson.fromJson(jsonobject
					.toString(), RsRes.class);
			// Status 1 shows the server's message and finishes the screen; status 0 shows the
			// message and stays; any other status shows nothing.
			if (rsres.getStatus() == 1) {
				ToastUtil.showToast(rsres.getMsg());
				callback.activity.finish();
			} else if (rsres.getStatus() == 0) {
				ToastUtil.showToast(rsres.getMsg());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
