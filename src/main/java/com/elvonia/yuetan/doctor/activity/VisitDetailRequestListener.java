/*
 * Receives the visit-detail response for NewFollowedVisitRecordActivity. Cache results go straight
 * to the activity's error and server-message handlers. Network results are moved to the UI thread:
 * success goes to VisitDetailSuccessRunnable, and failure first hides the progress indicator and
 * then shows the network error.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class VisitDetailRequestListener implements ResponseCallback {
    final NewFollowedVisitRecordActivity activity;

    VisitDetailRequestListener(NewFollowedVisitRecordActivity newfollowedvisitrecordactivity) {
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
        // The two posts run in order, so the progress indicator is gone before NetworkErrorTask
        // runs. That task gets the isFirstLoad value read now, not when it runs.
        activity.runOnUiThread(new DismissLoadingRunnable(this));
        activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, requestexception));
    }

    @Override
    public void onSuccess(String s, long l, HttpResponseData httpresponsedata) {
        activity.runOnUiThread(new VisitDetailSuccessRunnable(this, httpresponsedata));
    }
}
