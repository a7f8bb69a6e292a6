package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class DetailResultRunnable implements Runnable {

	final DetailRequestCallbackWithError callback;
	final HttpResponseData response;

	DetailResultRunnable(
			DetailRequestCallbackWithError detailrequestcallbackwitherror,
			HttpResponseData httpresponsedata) {
		callback = detailrequestcallbackwitherror;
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
