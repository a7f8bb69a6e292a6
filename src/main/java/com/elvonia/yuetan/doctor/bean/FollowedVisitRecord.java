/*
 * Stores one follow-up visit as data nested four levels deep: the visit holds a list of
 * per-disease entries, each entry holds a list of measured items, and each item holds a list of
 * fields with a value and unit. The classes only store and return what the setters put in, with no
 * parsing or checking. Any list that was never set reads back as null, so code walking
 * followup_data, then record_data, then field must check every level.
 */
package com.elvonia.yuetan.doctor.bean;

import java.util.List;

/**
 * 随访记录(旧版随访列表)：一次随访包含多个疾病，每个疾病包含多个指标，每个指标包含多个字段
 */
public class FollowedVisitRecord {
    private String followup_id;
    private String followup_time;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up in this
     * record.
     */
    private List<FollowupDataBean> followup_data;

    public void setFollowup_id(String followup_id) {
        this.followup_id = followup_id;
    }

    public String getFollowup_time() {
        return followup_time;
    }

    public void setFollowup_time(String followup_time) {
        this.followup_time = followup_time;
    }

    public List<FollowupDataBean> getFollowup_data() {
        return followup_data;
    }

    public void setFollowup_data(List<FollowupDataBean> followup_data) {
        this.followup_data = followup_data;
    }

    /** 某一疾病的随访数据 */
    public static class FollowupDataBean {
        private String disease_id;
        /**
         * Stored as a String here, while RecordDataBean keeps its normal_status as an int, so code
         * copying one into the other must convert.
         */
        private String normal_status;
        private String record_time;
        private String disease_name;
        private List<RecordDataBean> record_data;

        public void setDisease_id(String disease_id) {
            this.disease_id = disease_id;
        }

        public void setNormal_status(String normal_status) {
            this.normal_status = normal_status;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getDisease_name() {
            return disease_name;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }

        public List<RecordDataBean> getRecord_data() {
            return record_data;
        }

        public void setRecord_data(List<RecordDataBean> record_data) {
            this.record_data = record_data;
        }

        /** 一项指标(如血压) */
        public static class RecordDataBean {
            private int feature_id;
            private int normal_status;
            private String feature_name;
            /**
             * Null until setField is called, so an item with no fields yields null rather than an
             * empty list.
             */
            private List<FieldBean> field;

            public void setFeature_id(int feature_id) {
                this.feature_id = feature_id;
            }

            public void setNormal_status(int normal_status) {
                this.normal_status = normal_status;
            }

            public String getFeature_name() {
                return feature_name;
            }

            public void setFeature_name(String feature_name) {
                this.feature_name = feature_name;
            }

            public List<FieldBean> getField() {
                return field;
            }

            public void setField(List<FieldBean> field) {
                this.field = field;
            }

            /** 指标的一个字段(如高压、低压) */
            public static class FieldBean {
                private int field_id;
                private String unit;
                private String field_name;
                /**
                 * Kept as a String, so numeric readings arrive unparsed and may hold any text;
                 * getUnit supplies the unit shown beside it.
                 */
                private String value;

                public void setField_id(int field_id) {
                    this.field_id = field_id;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getField_name() {
                    return field_name;
                }

                public void setField_name(String field_name) {
                    this.field_name = field_name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
