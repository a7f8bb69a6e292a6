/*
 * Opens AppointmentRecordActivity for the patient shown in PatientDetailActivity. It passes the
 * patient id as an int and sets appointment_list_type to 2.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

class AppointmentClickListener implements View.OnClickListener {
    final PatientDetailActivity activity;

    AppointmentClickListener(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("patientuid", activity.patientId);
        bundle.putInt("appointment_list_type", 2);
        activity.startActivityWithBundle(bundle, AppointmentRecordActivity.class);
    }
}
