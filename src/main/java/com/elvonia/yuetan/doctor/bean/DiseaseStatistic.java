/*
 * Holds a per-disease count as three strings, with a toString that prints all of them.
 */
package com.elvonia.yuetan.doctor.bean;

public class DiseaseStatistic {
    private String disease_id;
    private String disease_name;
    /**
     * The count stays a String; a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String number;

    public String getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getNumber() {
        return number;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "DiseaseStatistic{" +
                "disease_id='" + disease_id + '\'' +
                ", disease_name='" + disease_name + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
