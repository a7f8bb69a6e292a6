/*
 * Carries one follow-up record. It holds the record's id, follow-up time and record time as
 * strings, four lists of measurement feature ids, values, units and statuses, and a list of
 * FollowupDataBean entries. Every setter stores the reference it is given and every getter returns
 * that same reference, so a caller that changes a returned list changes this record. Nothing here
 * fills a field, so each one starts as null.
 */
package com.elvonia.yuetan.doctor.bean;

import java.util.List;

public class NewVisitRecord {

    /**
     * The four measurefeature lists are separate fields, and nothing in this class keeps their
     * lengths equal or their order matched.
     */
    private List<String> measurefeatureIdList;

    private List<String> measurefeatureValueList;

    private List<String> measurefeatureUnitList;

    private List<String> measurefeatureStatusList;

    /**随访的时间*/
    private String followup_time;

    /**随访id*/
    private String followup_id;

    /**记录时间*/
    private String record_time;

    /**
     * Each entry keeps one feature's id, name, value, unit and status together. The list stays
     * null until setFollowup_data is called.
     */
    private List<FollowupDataBean> followup_data;

    public List<FollowupDataBean> getFollowup_data() {
        return followup_data;
    }

    public String getFollowup_id() {
        return followup_id;
    }

    public String getFollowup_time() {
        return followup_time;
    }

    public List<String> getMeasurefeatureIdList() {
        return measurefeatureIdList;
    }

    public List<String> getMeasurefeatureStatusList() {
        return measurefeatureStatusList;
    }

    public List<String> getMeasurefeatureUnitList() {
        return measurefeatureUnitList;
    }

    public List<String> getMeasurefeatureValueList() {
        return measurefeatureValueList;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setFollowup_data(List<FollowupDataBean> followup_data) {
        this.followup_data = followup_data;
    }

    public void setFollowup_id(String followup_id) {
        this.followup_id = followup_id;
    }

    public void setFollowup_time(String followup_time) {
        this.followup_time = followup_time;
    }

    public void setMeasurefeatureIdList(List<String> measurefeatureIdList) {
        this.measurefeatureIdList = measurefeatureIdList;
    }

    public void setMeasurefeatureStatusList(List<String> measurefeatureStatusList) {
        this.measurefeatureStatusList = measurefeatureStatusList;
    }

    public void setMeasurefeatureUnitList(List<String> measurefeatureUnitList) {
        this.measurefeatureUnitList = measurefeatureUnitList;
    }

    public void setMeasurefeatureValueList(List<String> measurefeatureValueList) {
        this.measurefeatureValueList = measurefeatureValueList;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    /**
     * Each list prints through its own toString, and a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "NewVisitRecord{" +
                "measurefeatureIdList=" + measurefeatureIdList +
                ", measurefeatureValueList=" + measurefeatureValueList +
                ", measurefeatureUnitList=" + measurefeatureUnitList +
                ", measurefeatureStatusList=" + measurefeatureStatusList +
                ", followup_time='" + followup_time + '\'' +
                ", followup_id='" + followup_id + '\'' +
                ", record_time='" + record_time + '\'' +
                ", followup_data=" + followup_data +
                '}';
    }

    /**
     * This is a static nested class, so entries can be created without a NewVisitRecord. All five
     * fields are strings and start as null.
     */
    public static class FollowupDataBean {

        private String feature_id;
        /**
         * The value and the normal status are kept as text, with no parsing or check of what they
         * contain.
         */
        private String value;
        private String normal_status;
        private String unit;
        private String feature_name;

        public String getFeature_id() {
            return feature_id;
        }

        public String getFeature_name() {
            return feature_name;
        }

        public String getNormal_status() {
            return normal_status;
        }

        public String getUnit() {
            return unit;
        }


        public String getValue() {
            return value;
        }


        public void setFeature_id(String feature_id) {
            this.feature_id = feature_id;
        }

        public void setFeature_name(String feature_name) {
            this.feature_name = feature_name;
        }

        public void setNormal_status(String normal_status) {
            this.normal_status = normal_status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
