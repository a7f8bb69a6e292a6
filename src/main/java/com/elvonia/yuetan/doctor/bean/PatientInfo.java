/*
 * Groups a patient's user details with lists of disease and drug records. It implements
 * Serializable so the whole object graph can be written to a stream, which works only if the list
 * and bean types are serializable too.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class PatientInfo implements Serializable {
    /**
     * Keep this value unchanged, or data serialized earlier will fail to deserialize.
     */
    private static final long serialVersionUID = 6601284532795708339L;
    private UserInfoBean userInfo;

    private List<DiseaseInfoBean> diseaseInfo;

    private List<DrugInfoBean> drugInfo;

    public PatientInfo() {
        super();
    }

    public List<DiseaseInfoBean> getDiseaseInfo() {
        return diseaseInfo;
    }

    public List<DrugInfoBean> getDrugInfo() {
        return drugInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setDiseaseInfo(List<DiseaseInfoBean> diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    public void setDrugInfo(List<DrugInfoBean> drugInfo) {
        this.drugInfo = drugInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
