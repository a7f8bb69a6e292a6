/*
 * Stops the loading state of the visit record list; queued on the UI thread after a failed
 * request.
 */
package com.elvonia.yuetan.doctor.activity;

class HideLoadingTask implements Runnable {
    final VisitRecordCallback owner;

    HideLoadingTask(VisitRecordCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.recordList.stopLoading();
    }
}
