/*
 * Applies a red-mark response on the UI thread. Top-level status 1 reads the nested data status
 * and shows both the fragment's badgeText and the main activity's badge only when that is 1; any
 * other top-level status hides both. A missing key or bad cast is caught and printed, leaving the
 * badges unchanged.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.view.View;

import org.json.JSONObject;

import com.jalmelin.sword.http.HttpResponseData;

class RedMarkUpdateTask implements Runnable {
	final RedMarkCallback callback;
	final HttpResponseData response;

	RedMarkUpdateTask(RedMarkCallback callback, HttpResponseData response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			JSONObject result = (JSONObject) response.getData();
			int status = result.getInt("status");

			if (status == 1) {
				JSONObject data = result.getJSONObject("data");
				int redMark = data.getInt("status");
				callback.menuFragment.badgeText.setVisibility(redMark == 1 ? View.VISIBLE : View.GONE);
				callback.menuFragment.mainActivity.setBadgeVisibility(redMark == 1 ? View.VISIBLE : View.GONE);
			} else {
				callback.menuFragment.badgeText.setVisibility(View.GONE);
				callback.menuFragment.mainActivity.setBadgeVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
