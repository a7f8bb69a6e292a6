/*
 * Reloads the patient list whenever the patient store notifies its observers. The reload is posted
 * to the activity's UI thread, where DataChangeRefreshRunnable calls loadPatients.
 */
package com.elvonia.yuetan.doctor.activity.home;

import java.util.Observable;
import java.util.Observer;

class DataChangeObserver implements Observer {
    final PatientListFragment fragment;

    DataChangeObserver(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    public void update(Observable observable, Object data) {
        fragment.activity.runOnUiThread(new DataChangeRefreshRunnable(this));
    }
}
