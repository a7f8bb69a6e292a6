/*
 * Handles a follow-up list response on the UI thread: status 1 passes the "data" object to
 * bindVisitData, status 0 posts FollowedVisitEmptyTask, and any other status does nothing. JSON or
 * cast failures are caught and only printed, leaving the views as they were.
 */
package com.elvonia.yuetan.doctor.activity.home;

import org.json.JSONObject;

import com.jalmelin.sword.http.HttpResponseData;

class FollowedVisitResponseTask implements Runnable {
	final FollowedVisitCallback callback;
	final HttpResponseData response;

	FollowedVisitResponseTask(FollowedVisitCallback callback,
			HttpResponseData response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		JSONObject result = (JSONObject) response.getData();

		try {

			if (result.getInt("status") == 1) {
				callback.fragment.bindVisitData(result.getJSONObject("data"));
			} else {
				if (result.getInt("status") == 0) {
					callback.fragment.managerActivity.runOnUiThread(new FollowedVisitEmptyTask(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
