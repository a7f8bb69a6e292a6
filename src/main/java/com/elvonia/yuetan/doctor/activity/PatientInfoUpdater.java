/*
 * Runs on the UI thread after a successful save. On the patient detail screen it writes the saved
 * values into the in-memory patient record and returns it as the activity result. On any other
 * screen type it just closes the activity.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.constant.PageTarget;

class PatientInfoUpdater implements Runnable {
    final PatientInfoSaveCallback callback;

    PatientInfoUpdater(PatientInfoSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.viewType == PageTarget.Patient_Detail) {
            callback.activity.patientInfo.getUserInfo().setName(callback.name);
            callback.activity.patientInfo.getUserInfo().setId_number(callback.idNumber);
            // Appending "" turns each int ID into the string form the record stores; for example,
            // 12 becomes "12".
            callback.activity.patientInfo.getUserInfo().setProvince_id(callback.provinceId + "");
            callback.activity.patientInfo.getUserInfo().setCity_id(callback.cityId + "");
            callback.activity.patientInfo.getUserInfo().setArea_id(callback.areaId + "");
            callback.activity.patientInfo.getUserInfo().setAddress(callback.address);
            callback.activity.patientInfo.getUserInfo().setPhone(callback.phone);
            callback.activity.patientInfo.getUserInfo().setTel(callback.tel);
            callback.activity.patientInfo.getUserInfo().setEmergency_name(callback.emergencyName);
            callback.activity.patientInfo.getUserInfo().setEmergency_phone(callback.emergencyPhone);
            callback.activity.returnPatientResult();
        } else {
            callback.activity.finish();
        }
    }
}
