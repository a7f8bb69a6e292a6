package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.jalmelin.sword.http.RequestException;

/**
 * Closes the progress dialog and shows the request error's message as a toast.
 */
class ShowErrorRunnable2 implements Runnable {
    final AddVisitRecordCallback owner;
    final RequestException error;

    ShowErrorRunnable2(AddVisitRecordCallback addvisitrecordcallback, RequestException requestexception) {
        owner = addvisitrecordcallback;
        error = requestexception;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        ToastUtil.showToast(error.getMessage());
    }
}
