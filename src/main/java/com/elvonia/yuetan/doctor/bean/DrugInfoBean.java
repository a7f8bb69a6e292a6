/*
 * Holds a prescribed drug's id, name, frequency, usage, dose and dose unit as a Serializable value
 * whose identity is the drug id alone.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;
import java.util.Objects;

public class DrugInfoBean implements Serializable {
    private static final long serialVersionUID = 2011850178818074776L;
    private String drug_id;
    private String name;
    private String frequency;
    private String usage;
    private String dose;
    private String dose_unit;

    public DrugInfoBean() {

    }

    /**
     * Stores the six values as given; the no-argument constructor leaves all of them null.
     */
    public DrugInfoBean(String drug_id, String name, String frequency, String usage, String dose, String dose_unit) {
        super();
        this.drug_id = drug_id;
        this.name = name;
        this.frequency = frequency;
        this.usage = usage;
        this.dose = dose;
        this.dose_unit = dose_unit;
    }

    @Override
    public boolean equals(Object o) {
        // Only drug_id counts: two beans for drug "5" with doses "1" and "2" are equal, so a
        // HashSet or List.contains treats the second as already present; two null ids are also
        // equal.
        return o instanceof DrugInfoBean && Objects.equals(this.getDrug_id(), ((DrugInfoBean) o).getDrug_id());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal beans in the same hash
        // bucket.
        return Objects.hashCode(drug_id);
    }

    public String getDose() {
        return dose;
    }

    public String getDose_unit() {
        return dose_unit;
    }

    public String getDrug_id() {
        return drug_id;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setDose_unit(String dose_unit) {
        this.dose_unit = dose_unit;
    }

    public void setDrug_id(String drug_id) {
        this.drug_id = drug_id;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
