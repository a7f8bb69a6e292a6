/*
 * Shows a failed patient sync on the UI thread.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.RequestException;

class ErrorStateRunnable implements Runnable {
    final RequestException error;
    final PatientResponseListener listener;

    ErrorStateRunnable(PatientResponseListener patientResponseListener, RequestException requestException) {
        this.listener = patientResponseListener;
        this.error = requestException;
    }

    @Override
    public void run() {
        // Once patients are stored, the list stays on screen and the failure is not shown.
        if (!listener.fragment.dataLoaded) {
            // Code 0 selects the no-network view; any other code shows the exception's message in
            // the error view.
            if (error.getCode() == 0) {
                listener.fragment.errorView.setMode(ViewMode.MODE_NO_NETWORK);
            } else {
                listener.fragment.errorView.setMode(ViewMode.MODE_ERROR, error.getErrorMessage());
            }
        }
    }
}
