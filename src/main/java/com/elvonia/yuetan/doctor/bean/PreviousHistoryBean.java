/*
 * Chronic-disease option whose id and name are returned as strings, whatever JSON type they were
 * parsed as.
 */
package com.elvonia.yuetan.doctor.bean;

/**
 * 慢性病选项(既往病史可选疾病)，通过BaseParse按JSON字段名解析
 */
public class PreviousHistoryBean extends BaseParse<PreviousHistoryBean> {
    // 服务器可能返回数字或字符串，按原值保存
    private Object disease_id;
    private Object disease_name;

    /**
     * Checks null first because String.valueOf on a null Object returns the text "null"; a number
     * such as 12 becomes "12".
     */
    public String getDisease_id() {
        return disease_id == null ? null : String.valueOf(disease_id);
    }

    public String getDisease_name() {
        return disease_name == null ? null : String.valueOf(disease_name);
    }
}
