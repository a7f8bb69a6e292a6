/*
 * Keeps PatientDetailEditActivity.idNumber matched to the ID-number field of an already signed
 * patient on every keystroke. When the field is cleared, it falls back to the number stored in
 * patientInfo.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 已签约患者身份证号输入监听，输入为空时沿用原有的身份证号
 */
class DetailIdNumberWatcher implements TextWatcher {
    final PatientDetailEditActivity activity;

    DetailIdNumberWatcher(PatientDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself and trims it, so a whitespace-only entry such as "  " counts as
        // empty.
        String text = activity.idNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // patientInfo and its user info must be non-null by the time the field is emptied.
            activity.idNumber = activity.patientInfo.getUserInfo().getId_number();
        } else {
            activity.idNumber = text;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
