/*
 * Describes one selectable item with an id, a name, an other flag, a selected flag and a commit
 * time. It implements Serializable so the whole item can be written out.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;

/**
 * 三个文本框之打点项
 */
public class ThreeViewItemBean implements Serializable {

    /**
     * Changing this value stops items serialized earlier from being read back.
     */
    private static final long serialVersionUID = 4298684335060586960L;
    /**id*/
    private String id;
    /**名称*/
    private String name;
    /**是否为其他 ，true是其他*/
    private boolean other;
    /**是否被选中*/
    private boolean selected;
    /**提交时间*/
    private String commitTime;

    /**
     * Leaves the id, name and commit time null and both flags false.
     */
    public ThreeViewItemBean() {
    }

    /**
     * Does not set the commit time, which stays null until setCommitTime is called.
     */
    public ThreeViewItemBean(String id, String name, boolean other, boolean selected) {
        this.id = id;
        this.name = name;
        this.other = other;
        this.selected = selected;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOther() {
        return other;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
