/*
 * Pairs a measure id with its recorded value, both as strings, and prints them in toString.
 */
package com.elvonia.yuetan.doctor.bean;

public class FollowedVisitMeasureItemBean {

    private String measureId;
    /**
     * The value is text; no unit or numeric range is checked here.
     */
    private String measureValue;

    public String getMeasureId() {
        return measureId;
    }

    public String getMeasureValue() {
        return measureValue;
    }

    public void setMeasureId(String measureId) {
        this.measureId = measureId;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }

    @Override
    public String toString() {
        return "FollowedVisitMeasureItemBean{" +
                "measureId='" + measureId + '\'' +
                ", measureValue='" + measureValue + '\'' +
                '}';
    }
}
