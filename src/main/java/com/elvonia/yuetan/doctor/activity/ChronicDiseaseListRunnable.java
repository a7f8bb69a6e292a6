/*
 * Applies a chronic disease list response on the UI thread. Status 1 passes the data array to
 * populateDiseases; any other status puts the error view into no-data mode.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class ChronicDiseaseListRunnable implements Runnable {
	final ChronicDiseaseListCallback callback;
	final HttpResponseData response;

	ChronicDiseaseListRunnable(
			ChronicDiseaseListCallback callback,
			HttpResponseData httpresponsedata) {
		this.callback = callback;
		response = httpresponsedata;
	}

	@Override
	public void run() {
		JSONObject jsonobject = (JSONObject) response.getData();
		try {
			// A missing status or data key throws JSONException, which is only printed and leaves
			// the view unchanged.
			if (jsonobject.getInt("status") == 1)
				callback.activity.populateDiseases(jsonobject
						.getJSONArray("data"));
			else
				callback.activity.errorView
						.setMode(com.elvonia.yuetan.doctor.widget.ViewMode.MODE_NO_DATA);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
