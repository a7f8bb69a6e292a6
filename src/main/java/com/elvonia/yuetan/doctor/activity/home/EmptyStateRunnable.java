/*
 * Switches the patient list's error view to the no-data picture on the UI thread.
 * PatientResponseListener posts it when the server answers status 0 and no patients are stored
 * yet.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.widget.ViewMode;

class EmptyStateRunnable implements Runnable {
    final PatientResponseListener responseListener;

    EmptyStateRunnable(PatientResponseListener patientResponseListener) {
        this.responseListener = patientResponseListener;
    }

    @Override
    public void run() {
        responseListener.fragment.errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
    }
}
