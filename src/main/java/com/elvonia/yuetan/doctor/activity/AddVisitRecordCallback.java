/*
 * Receives the result of the save request made from the add-visit-record screen. Success and
 * failure are both handed to the UI thread as runnables that are given this callback, so they can
 * reach the activity, the disease bean and the JSON array kept here. The cache callbacks instead
 * call the activity at once, on whatever thread delivers them.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class AddVisitRecordCallback implements ResponseCallback {
    final AddFollowedVisitRecordActivity activity;
    final ChronicDiseaseListBean bean;
    final JSONArray array;

    AddVisitRecordCallback(AddFollowedVisitRecordActivity activity, ChronicDiseaseListBean chronicDiseaseListBean,
                           JSONArray jsonArray) {
        this.activity = activity;
        this.bean = chronicDiseaseListBean;
        this.array = jsonArray;
    }

    @Override
    public void onSuccess(String arg0, long arg1, HttpResponseData responseData) {
        this.activity.runOnUiThread(new SaveRecordSuccessTask(this, responseData));
    }

    @Override
    public void onFailure(String arg0, long arg1, RequestException error) {
        error.printStackTrace();
        this.activity.runOnUiThread(new ShowErrorToastRunnable(this, error));
    }

    @Override
    public void onCacheSuccess(String arg0, long arg1, HttpResponseData responseData) {
        // The cached payload must be a JSONObject; any other type throws ClassCastException here.
        this.activity.showServerMessage((JSONObject) responseData.getData());

    }

    @Override
    public void onCacheFailure(String arg0, long arg1, RequestException error) {
        activity.showRequestError(error);

    }
}
