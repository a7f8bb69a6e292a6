/*
 * Carries a doctor's profile as twenty-nine String fields that fromJSONObject in BaseParse fills
 * by reflection: each JSON key equal to a field name sets that field, and numbers or booleans
 * arrive as text. Because the match is by field name, renaming a field here stops it from being
 * filled without any error. The class is Serializable but declares no serialVersionUID, so Java
 * derives one from the class's shape, and adding or removing fields makes earlier serialized forms
 * unreadable.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;

/**
 * The type argument makes fromJSONObject return a DoctorDetailInfo, so a caller can write new
 * DoctorDetailInfo().fromJSONObject(json) without a cast.
 */
public class DoctorDetailInfo extends BaseParse<DoctorDetailInfo> implements
        Serializable {

    /**
     * The ids of the doctor and of the team, department, hospital and role are kept as strings,
     * whatever JSON type they arrive as.
     */
    private String id;
    private String team_id;
    private String department_id;
    private String hospital_id;
    private String role_id;
    /**
     * doctor_department_name and department_name are filled from separate keys; nothing here
     * derives one from the other.
     */
    private String doctor_department_name;
    private String description;
    private String skilled;
    private String achievement;
    private String certificate_number;
    private String certificate_url;
    private String level_id;
    /**
     * status and sort are plain text; this class neither interprets them nor orders anything by
     * sort.
     */
    private String status;
    private String sort;
    private String create_time;
    private String update_time;
    /**
     * Personal details are stored exactly as received, with no format checks on phone, sex or
     * birthday_time.
     */
    private String name;
    private String phone;
    private String sex;
    private String birthday_time;
    private String his_number;
    /**
     * avatar and image_base_url are separate fields; this class does not join them into one
     * address.
     */
    private String avatar;
    private String image_base_url;
    /**
     * The name fields for department, team, hospital, level and role are filled independently of
     * their ids; this class never looks one up from the other.
     */
    private String department_name;
    private String team_name;
    private String hospital_name;
    private String level_name;
    private String department_tel;
    private String role_name;

    /**
     * Each getter returns the field as stored: null when neither a setter nor the JSON supplied it
     * or the JSON held null, otherwise the value's text.
     */
    public String getAchievement() {
        return achievement;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday_time() {
        return birthday_time;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public String getCertificate_url() {
        return certificate_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getDepartment_tel() {
        return department_tel;
    }

    public String getDescription() {
        return description;
    }

    public String getDoctor_department_name() {
        return doctor_department_name;
    }

    public String getHis_number() {
        return his_number;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getId() {
        return id;
    }

    public String getImage_base_url() {
        return image_base_url;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSex() {
        return sex;
    }

    public String getSkilled() {
        return skilled;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Setters assign without checks, so they can overwrite values filled from JSON, and a later
     * fromJSONObject call overwrites them again for every key present.
     */
    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday_time(String birthday_time) {
        this.birthday_time = birthday_time;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public void setCertificate_url(String certificate_url) {
        this.certificate_url = certificate_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDepartment_tel(String department_tel) {
        this.department_tel = department_tel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctor_department_name(String doctor_department_name) {
        this.doctor_department_name = doctor_department_name;
    }

    public void setHis_number(String his_number) {
        this.his_number = his_number;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_base_url(String image_base_url) {
        this.image_base_url = image_base_url;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSkilled(String skilled) {
        this.skilled = skilled;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
