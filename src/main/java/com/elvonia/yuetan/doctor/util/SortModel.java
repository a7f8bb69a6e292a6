/*
 * Holder for one entry of a sorted list: the display name, the index letter that
 * SortModelComparator orders by, and a payload object.
 */
package com.elvonia.yuetan.doctor.util;

/**
 * 排序列表的条目实体类
 */
public class SortModel {
    private String name;    //显示的数据
    private String letter;  //显示数据拼音的首字母
    /**
     * Untyped payload, returned exactly as stored by getData.
     */
    private Object data;

    public String getName() {
        return name;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Object getData() {
        return data;
    }
}
