/*
 * Holds a drug's id, name, pinyin_name and unit, filled from JSON through BaseParse, and declares
 * a fixed serialVersionUID so the id stays the same when fields are added.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;

public class DrugBean extends BaseParse<DrugBean> implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = -6469432215144935200L;
    private String id;
    private String name;
    private String pinyin_name;
    private String unit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin_name() {
        return pinyin_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin_name(String pinyin_name) {
        this.pinyin_name = pinyin_name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns only the name, so anything that turns the bean into text shows just the name, or
     * null if none was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
