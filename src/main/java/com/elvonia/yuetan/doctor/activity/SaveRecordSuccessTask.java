/*
 * Applies a visit-record save reply on the UI thread after hiding progress. Status 1 adds a visit
 * card built from the callback's bean and array and toasts the server message, and status 0 only
 * toasts. Any other status, or an unreadable reply, shows nothing.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONObject;

class SaveRecordSuccessTask implements Runnable {
	final AddVisitRecordCallback params;
	final HttpResponseData response;

	SaveRecordSuccessTask(AddVisitRecordCallback params, HttpResponseData mResponse) {
		this.params = params;
		this.response = mResponse;
	}

	public void run() {
		try {
			this.params.activity.dismissProgress();
			JSONObject json = (JSONObject) response.getData();
			if (json.getInt("status") == 1) {
				this.params.activity.addVisitCard(this.params.bean, this.params.array);
				ToastUtil.showToast(json.getString("msg"));
			} else if (json.getInt("status") == 0) {
				ToastUtil.showToast(json.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
