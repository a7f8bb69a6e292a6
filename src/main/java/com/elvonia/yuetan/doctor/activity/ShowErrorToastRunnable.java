/*
 * Reports a failed AddVisitRecordCallback request. It hides the owning activity's progress
 * indicator, then shows the RequestException's message as a toast.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.RequestException;

class ShowErrorToastRunnable implements Runnable {
    final AddVisitRecordCallback owner;
    final RequestException error;

    ShowErrorToastRunnable(AddVisitRecordCallback addvisitrecordcallback, RequestException requestexception) {
        owner = addvisitrecordcallback;
        error = requestexception;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        ToastUtil.showToast(error.getMessage());
    }
}
