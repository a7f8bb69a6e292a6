/*
 * Applies a successful visit-record list response on the UI thread. The first response moves the
 * page out of its first-load state. Then status 1 hands the "data" array to parseRecordList,
 * status 0 shows the no-data picture and stops the list refresh, and any other status shows the
 * server's "msg" as a toast.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

class VisitRecordSuccessRunnable implements Runnable {
    final HttpResponseData response;
    final VisitRecordRequestListener owner;

    VisitRecordSuccessRunnable(VisitRecordRequestListener visitrecordrequestlistener, HttpResponseData httpresponsedata) {
        owner = visitrecordrequestlistener;
        response = httpresponsedata;
    }

    @Override
    public void run() {
        try
        {
            JSONObject jsonobject = (JSONObject)response.getData();
            if(owner.activity.isFirstLoad)
            {
                owner.activity.loadingContainer.setVisibility(View.VISIBLE);
                owner.activity.errorView.setMode(ViewMode.MODE_NORMAL);
                // isFirstLoad is cleared before the status is read, so even an empty or error
                // first reply ends first-load mode. Later failures then pass false to
                // NetworkErrorTask.
                owner.activity.isFirstLoad = false;
            }
            int status = jsonobject.getInt("status");
            if(status == 1)
            {
                JSONArray jsonarray = jsonobject.getJSONArray("data");
                owner.activity.parseRecordList(jsonarray);
                return;
            }
            if(status == 0)
            {
                owner.activity.errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
                owner.activity.listView.stopRefresh();
                return;
            } else
            {
                String s = jsonobject.getString("msg");
                ToastUtil.showToast(s);
                return;
            }
        }
        catch(Exception exception)
        {
            // A missing field or a wrongly typed payload only gets logged; the list keeps whatever
            // it showed before.
            exception.printStackTrace();
        }
    }
}
