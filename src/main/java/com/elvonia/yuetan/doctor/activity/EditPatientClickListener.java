/*
 * Opens PatientDetailEditActivity from the patient detail page. It passes
 * PageTarget.Patient_Detail as the view type, the loaded patientInfo object as a Serializable and
 * the patient id as an int, so the edit screen starts from the data already loaded.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.elvonia.yuetan.doctor.constant.PageTarget;

class EditPatientClickListener implements View.OnClickListener {
    final PatientDetailActivity activity;

    EditPatientClickListener(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient_view_type", PageTarget.Patient_Detail);
        bundle.putSerializable("patient_info", activity.patientInfo);
        bundle.putInt("patientuid", activity.patientId);
        activity.startActivityWithBundle(bundle, PatientDetailEditActivity.class);
    }
}
