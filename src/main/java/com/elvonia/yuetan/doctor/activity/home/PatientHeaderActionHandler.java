/*
 * Reacts to header taps on the patient list. The left button closes the hosting activity, and the
 * right image opens PatientDetailEditActivity with patient_view_type set to
 * PageTarget.Sign_Patient. Other positions do nothing.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.os.Bundle;

import com.elvonia.yuetan.doctor.activity.PatientDetailEditActivity;
import com.elvonia.yuetan.doctor.constant.PageTarget;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class PatientHeaderActionHandler implements HeaderListener {
    final PatientListFragment fragment;

    PatientHeaderActionHandler(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    public void onHeaderClick(HeaderPosition position, String... strings) {
        Bundle bundle;
        switch (position) {
            case LEFT:
                fragment.activity.finish();
                break;
            // The fragment shows this image only when its type is not 2 and the account's role id
            // is "1".
            case RIGHT_IMAGE:
                bundle = new Bundle();
                bundle.putSerializable("patient_view_type", PageTarget.Sign_Patient);
                fragment.activity.startActivityWithBundle(bundle, PatientDetailEditActivity.class);
                break;
        }
    }
}
