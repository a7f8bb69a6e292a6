/*
 * Posted to the UI thread by VisitDetailRequestListener on failure, to hide the owning activity's
 * progress indicator.
 */
package com.elvonia.yuetan.doctor.activity;

class DismissLoadingRunnable implements Runnable {
    final VisitDetailRequestListener owner;

    DismissLoadingRunnable(VisitDetailRequestListener visitdetailrequestlistener) {
        owner = visitdetailrequestlistener;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
    }
}
