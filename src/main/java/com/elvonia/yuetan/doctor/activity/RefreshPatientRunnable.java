/*
 * Updates PatientDetailActivity's views. On the first load it first switches the error view to
 * normal mode and shows the scroll view; refreshViews then runs in every case.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

import com.elvonia.yuetan.doctor.widget.ViewMode;

class RefreshPatientRunnable implements Runnable {
    final PatientDetailActivity activity;

    RefreshPatientRunnable(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void run() {
        if(activity.isFirstLoad)
        {
            activity.errorView.setMode(ViewMode.MODE_NORMAL);
            activity.scrollView.setVisibility(View.VISIBLE);
        }
        activity.refreshViews();
    }
}
