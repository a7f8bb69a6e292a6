/*
 * Receives the visit-record list response for NewFollowedVisitRecordActivity. Cache results go
 * straight to the activity's error and server-message handlers. Network results are moved to the
 * UI thread: success goes to VisitRecordSuccessRunnable, and failure first stops the list refresh
 * and then shows the network error.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class VisitRecordRequestListener implements ResponseCallback {
    final NewFollowedVisitRecordActivity activity;

    VisitRecordRequestListener(NewFollowedVisitRecordActivity newfollowedvisitrecordactivity) {
        activity = newfollowedvisitrecordactivity;
    }

    @Override
    public void onCacheFailure(String s, long l, RequestException requestexception) {
        activity.showRequestError(requestexception);
    }

    @Override
    public void onCacheSuccess(String s, long l, HttpResponseData httpresponsedata) {
        JSONObject jsonobject = (JSONObject)httpresponsedata.getData();
        activity.showServerMessage(jsonobject);
    }

    @Override
    public void onFailure(String s, long l, RequestException requestexception) {
        // The two posts run in order, so the refresh has stopped before NetworkErrorTask runs.
        // That task gets the isFirstLoad value read now.
        activity.runOnUiThread(new StopRefreshRunnable(this));
        activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, requestexception));
    }

    @Override
    public void onSuccess(String s, long l, HttpResponseData httpresponsedata) {
        activity.runOnUiThread(new VisitRecordSuccessRunnable(this, httpresponsedata));
    }
}
