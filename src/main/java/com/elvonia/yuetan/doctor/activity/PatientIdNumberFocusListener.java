/*
 * Clears, restores and checks the ID-number field, but only on the patient detail screen. Gaining
 * focus empties the field for fresh entry. Losing focus restores the masked value if nothing was
 * typed, keeping the stored number. Otherwise it takes the typed text as the new number and warns
 * if it is not 18 characters.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.constant.PageTarget;

class PatientIdNumberFocusListener implements View.OnFocusChangeListener {

    final PatientDetailEditActivity activity;

    PatientIdNumberFocusListener(PatientDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (activity.viewType == PageTarget.Patient_Detail) {
                // idNumber is reset to the saved number first, so leaving the field empty keeps
                // the stored value.
                activity.idNumber = activity.patientInfo.getUserInfo().getId_number();
                String name = activity.idNumberEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    activity.idNumberEdit.setText(activity.maskedIdNumber);
                } else {
                    activity.idNumberEdit.setText(name);
                    activity.idNumber = name;
                    if (TextUtils.isEmpty(activity.idNumber)) {
                        activity.showTip(R.string.tip_idnumber_is_null);
                    } else if (activity.idNumber.length() != 18) {
                        // a complete ID number has 18 characters
                        activity.showTip(R.string.tip_idnumber_is_incompleted);
                    }
                }
            }
        } else {
            if (activity.viewType == PageTarget.Patient_Detail) {
                activity.idNumberEdit.setText("");
            }
        }
    }
}
