/*
 * Holds a disease's id, name and diagnosis time as a Serializable value, with equality based on
 * the id and the trimmed name; diagnosis_time plays no part in it.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;
import java.util.Objects;

public class DiseaseInfoBean implements Serializable {

    private static final long serialVersionUID = -675057666079645184L;
    private String disease_id;
    private String disease_name;
    private String diagnosis_time;

    public DiseaseInfoBean() {

    }

    public DiseaseInfoBean(String disease_id, String disease_name, String diagnosis_time) {
        super();
        this.disease_id = disease_id;
        this.disease_name = disease_name;
        this.diagnosis_time = diagnosis_time;
    }

    @Override
    public boolean equals(Object o) {
        // Also rejects null, since instanceof is false for it.
        if (!(o instanceof DiseaseInfoBean)) {
            return false;
        }
        String name = this.getDisease_name(), otherName = ((DiseaseInfoBean) o).getDisease_name();
        // Ids must match, null matching only null; names match when both are null or both trim to
        // the same text, so ("7", " Asthma ") equals ("7", "Asthma") while ("7", null) does not
        // equal ("7", "").
        return Objects.equals(this.getDisease_id(), ((DiseaseInfoBean) o).getDisease_id()) && (name == null ? otherName == null : otherName != null && name.trim().equals(otherName.trim()));
    }

    @Override
    public int hashCode() {
        // Equal beans share the id; the name is compared trimmed, so it stays out of the hash.
        return Objects.hashCode(disease_id);
    }

    public String getDiagnosis_time() {
        return diagnosis_time;
    }

    public String getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDiagnosis_time(String diagnosis_time) {
        this.diagnosis_time = diagnosis_time;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }
}
