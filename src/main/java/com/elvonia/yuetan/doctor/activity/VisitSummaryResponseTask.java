/*
 * Applies the visit summary response on the UI thread. Progress is dismissed before the payload is
 * read, so it closes whatever the status. Status 1 passes the data object to showReminderDialog,
 * status 0 toasts msg, other statuses do nothing, and parse errors are only printed.
 */
package com.elvonia.yuetan.doctor.activity;

import org.json.JSONObject;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.HttpResponseData;

class VisitSummaryResponseTask implements Runnable {
    final VisitSummaryCallback owner;
    final HttpResponseData response;

    VisitSummaryResponseTask(VisitSummaryCallback owner, HttpResponseData response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            owner.activity.dismissProgress();
            JSONObject data = (JSONObject) response.getData();
            if (data.getInt("status") == 1) {
                JSONObject summary = data.getJSONObject("data");
                owner.activity.showReminderDialog(summary);
            } else if (data.getInt("status") == 0) {
                ToastUtil.showToast(data.getString("msg"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
