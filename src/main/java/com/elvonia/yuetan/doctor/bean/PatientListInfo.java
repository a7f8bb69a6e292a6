/*
 * Holds one patient row for the patient list: four string fields filled from server JSON by
 * BaseParse's name matching, plus a local row number set separately.
 */
package com.elvonia.yuetan.doctor.bean;

/**
 * 患者列表中的一条数据。
 * id、name、avatar、create_time 与服务器 JSON 的键同名（BaseParse 按名字赋值，须为字符串）；
 * row_id 是本地数据库中的行号。
 */
public class PatientListInfo extends BaseParse<PatientListInfo> {

    /**
     * An int, so it reads 0 until setRow_id is called.
     */
    private int row_id;
    private String id;
    private String name;
    private String avatar;
    private String create_time;

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
