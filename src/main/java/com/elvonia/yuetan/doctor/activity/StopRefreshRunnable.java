/*
 * Posted to the UI thread by VisitRecordRequestListener on failure, to stop the refresh of the
 * activity's list view.
 */
package com.elvonia.yuetan.doctor.activity;

class StopRefreshRunnable implements Runnable {
    final VisitRecordRequestListener owner;

    StopRefreshRunnable(VisitRecordRequestListener visitrecordrequestlistener) {
        owner = visitrecordrequestlistener;
    }

    @Override
    public void run() {
        owner.activity.listView.stopRefresh();
    }
}
