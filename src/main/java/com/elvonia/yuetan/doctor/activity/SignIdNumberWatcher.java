/*
 * Copies the trimmed ID-number field into PatientDetailEditActivity.idNumber on every change, for
 * a patient being signed.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新签约患者身份证号输入监听，把输入内容同步到idNumber
 */
class SignIdNumberWatcher implements TextWatcher {
    final PatientDetailEditActivity activity;

    SignIdNumberWatcher(PatientDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no fallback here, so an emptied field leaves idNumber as an empty string.
        activity.idNumber = activity.idNumberEdit.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
