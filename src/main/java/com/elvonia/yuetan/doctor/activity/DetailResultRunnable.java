/*
 * Runs handleResponse on the UI thread with the response's JSON object. A JSONException it throws
 * is printed, and the screen is left as it was.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class DetailResultRunnable implements Runnable {

	final DetailLoadCallback callback;
	final HttpResponseData response;

	DetailResultRunnable(
			DetailLoadCallback callback,
			HttpResponseData httpresponsedata) {
		this.callback = callback;
		response = httpresponsedata;
	}

	@Override
	public void run() {
		JSONObject jsonobject = (JSONObject) response.getData();
		try {
			callback.activity.handleResponse(jsonobject);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
