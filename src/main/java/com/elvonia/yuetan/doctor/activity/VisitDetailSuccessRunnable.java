/*
 * Handles a successful visit-detail response on the UI thread. The progress indicator is hidden
 * first, in every case. Status 1 passes the "data" object to showFollowupReminder, status 0 shows
 * "msg" as a toast, and any other status does nothing.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONObject;

class VisitDetailSuccessRunnable implements Runnable {
    final HttpResponseData response;
    final VisitDetailRequestListener owner;

    VisitDetailSuccessRunnable(VisitDetailRequestListener visitdetailrequestlistener, HttpResponseData httpresponsedata) {
        owner = visitdetailrequestlistener;
        response = httpresponsedata;
    }

    @Override
    public void run() {
        try {
            owner.activity.dismissProgress();
            JSONObject jsonobject = (JSONObject)response.getData();
            int status=jsonobject.getInt("status");
            if(status == 1){
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                owner.activity.showFollowupReminder(jsonobject1);
                return;
            }
            if(status== 0)
                ToastUtil.showToast(jsonobject.getString("msg"));
        } catch (Exception exception) {
            // A missing or mistyped field throws here after the progress is already hidden, so the
            // failure is only logged.
            exception.printStackTrace();
        }
    }
}
