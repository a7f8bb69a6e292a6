/*
 * Mirrors a three-level structure: a disease carries a list of ParamsBean entries, each of which
 * carries a list of FieldBean entries. The classes only store and return values; nothing here
 * builds the lists, and the getters return the stored list itself, so changes made through it show
 * in the bean.
 */
package com.elvonia.yuetan.doctor.bean;

import java.util.List;

public class ChronicDiseaseListBean {

    private String disease_id;
    private String disease_name;

    /**
     * Null until setParams is called; toString then prints it as null.
     */
    private List<ParamsBean> params;

    public String getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    /**
     * params is printed through the list's own toString, and ParamsBean defines none, so each
     * entry shows as a class name and hash rather than its contents.
     */
    @Override
    public String toString() {
        return "ChronicDiseaseListBean{" +
                "disease_id='" + disease_id + '\'' +
                ", disease_name='" + disease_name + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Static nested class, so an instance needs no enclosing ChronicDiseaseListBean; it pairs a
     * feature id and name with its list of fields.
     */
    public static class ParamsBean {
        private String feature_id;
        private String feature_name;

        private List<FieldBean> field;

        public String getFeature_id() {
            return feature_id;
        }

        public String getFeature_name() {
            return feature_name;
        }

        public List<FieldBean> getField() {
            return field;
        }

        public void setFeature_id(String feature_id) {
            this.feature_id = feature_id;
        }

        public void setFeature_name(String feature_name) {
            this.feature_name = feature_name;
        }

        public void setField(List<FieldBean> field) {
            this.field = field;
        }

        /**
         * Six string values held as received; range, normal_rule and reference_value are plain
         * text here, and nothing in this class parses or compares them.
         */
        public static class FieldBean {
            private String field_id;
            private String field_name;
            private String normal_rule;
            private String range;
            private String reference_value;
            private String unit;

            public String getField_id() {
                return field_id;
            }

            public String getField_name() {
                return field_name;
            }

            public String getNormal_rule() {
                return normal_rule;
            }

            public String getRange() {
                return range;
            }

            public String getReference_value() {
                return reference_value;
            }

            public String getUnit() {
                return unit;
            }

            public void setField_id(String field_id) {
                this.field_id = field_id;
            }

            public void setField_name(String field_name) {
                this.field_name = field_name;
            }

            public void setNormal_rule(String normal_rule) {
                this.normal_rule = normal_rule;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public void setReference_value(String reference_value) {
                this.reference_value = reference_value;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
