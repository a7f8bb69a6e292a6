/*
 * Handles the reply to a doctor-detail request for DoctorInfoFragment. With status 1 the payload
 * is parsed into the page's doctorInfo on the callback thread, and then DetailUpdateRunnable binds
 * it on the UI thread. Any other status, a parse failure or a network failure is passed to
 * ErrorDisplayTask with the page's current showLoading flag. Cached replies and cache errors are
 * not parsed; they go to the activity's own message and error display.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DoctorDetailInfo;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class DetailResponseListener implements ResponseCallback {
    final DoctorInfoFragment page;

    DetailResponseListener(DoctorInfoFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess(String key, long cachedAt, HttpResponseData response) {
        try {
            // Any parse or cast failure lands in the catch below and is shown like a server error.
            RsRes rsRes = new RsRes().fromJSONObject((JSONObject) response.getData());
            if (rsRes.getStatus() == 1) {
                // doctorInfo is written before the runnable is posted, so DetailUpdateRunnable
                // reads the new value rather than the previous one.
                page.doctorInfo = new DoctorDetailInfo().fromJSONObject((JSONObject) rsRes.getData());
                page.activity.runOnUiThread(new DetailUpdateRunnable(this));
            } else {
                // The server's own msg becomes the error text the page shows.
                page.activity.runOnUiThread(new ErrorDisplayTask(page, page.showLoading, new RequestException(3, rsRes.getMsg())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            page.activity.runOnUiThread(new ErrorDisplayTask(page, page.showLoading, new RequestException(3, page.getString(R.string.status_204))));
        }
    }

    @Override
    public void onFailure(String key, long cachedAt, RequestException exception) {
        page.activity.runOnUiThread(new ErrorDisplayTask(page, page.showLoading, exception));
    }

    @Override
    public void onCacheSuccess(String key, long cachedAt, HttpResponseData response) {
        page.activity.showServerMessage((JSONObject) response.getData());
    }

    @Override
    public void onCacheFailure(String key, long cachedAt, RequestException exception) {
        page.activity.showRequestError(exception);
    }
}
