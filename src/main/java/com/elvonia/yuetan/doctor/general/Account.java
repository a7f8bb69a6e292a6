/*
 * Holds one signed-in account: a numeric id plus profile strings for phone, role, team, hisNumber,
 * name, avatar, hospital and department. AccountStore copies each field to and from a per-user
 * preferences file, and the id value -1 marks an account that was never saved.
 */
package com.elvonia.yuetan.doctor.general;

import com.elvonia.yuetan.doctor.bean.BaseParse;

/**
 * 账号信息
 */
public class Account extends BaseParse<Account> {

    /**
     * AccountStore reads this back as -1 when no id was saved, and its getAccount and loadAccount
     * treat -1 as a reason to reload from storage.
     */
    private int id;

    private String phone;                 // 电话
    private String roleId;               // 角色ID

    private String teamId;                // 团队ID

    /**
     * Kept as a plain string and stored by AccountStore under the key his_number.
     */
    private String hisNumber;

    private String name;                  // 姓名
    private String avatar;                // 头像

    private String hospitalId;           // 医院ID
    private String departmentId;        // 科室ID


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setHisNumber(String hisNumber) {
        this.hisNumber = hisNumber;
    }

    public String getHisNumber() {
        return hisNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentId() {
        return departmentId;
    }



    @Override
    public String toString() {
        // Labels each field with the same snake_case key that AccountStore uses in preferences, so
        // a logged value can be matched to its stored entry; null strings print as null.
        return "Account{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", role_id='" + roleId + '\'' +
                ", team_id='" + teamId + '\'' +
                ", his_number='" + hisNumber + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", hospital_id='" + hospitalId + '\'' +
                ", department_id='" + departmentId + '\'' +
                '}';
    }
}
