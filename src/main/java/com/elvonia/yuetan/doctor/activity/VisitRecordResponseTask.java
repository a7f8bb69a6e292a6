/*
 * Applies the record list response on the UI thread. The first response shows the list container,
 * resets the error view and clears isFirstLoad, so later failures are toasted. Status 1 passes the
 * data array to parseRecords, status 0 shows the no-data picture and stops loading, any other
 * status toasts msg; a missing key or wrong payload type is only printed.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.HttpResponseData;

class VisitRecordResponseTask implements Runnable {
	final VisitRecordCallback owner;
	final HttpResponseData response;

	VisitRecordResponseTask(VisitRecordCallback owner, HttpResponseData response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			JSONObject data = (JSONObject) response.getData();

			if (owner.activity.isFirstLoad) {
				owner.activity.listContainer.setVisibility(View.VISIBLE);
				owner.activity.errorView.setMode(ViewMode.MODE_NORMAL);
				owner.activity.isFirstLoad = false;
			}
			if (data.getInt("status") == 1) {
				JSONArray followData = data.getJSONArray("data");
				owner.activity.parseRecords(followData);
			} else if (data.getInt("status") == 0) {
				owner.activity.errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
				owner.activity.recordList.stopLoading();
			} else {
				ToastUtil.showToast(data.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
