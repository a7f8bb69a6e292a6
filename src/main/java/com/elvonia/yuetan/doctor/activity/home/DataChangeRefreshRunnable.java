/*
 * Runs on the UI thread for DataChangeObserver and starts a new background read of the stored
 * patients through the fragment's loadPatients.
 */
package com.elvonia.yuetan.doctor.activity.home;

class DataChangeRefreshRunnable implements Runnable {
    final DataChangeObserver observer;

    DataChangeRefreshRunnable(DataChangeObserver dataChangeObserver) {
        this.observer = dataChangeObserver;
    }

    @Override
    public void run() {
        observer.fragment.loadPatients();
    }
}
