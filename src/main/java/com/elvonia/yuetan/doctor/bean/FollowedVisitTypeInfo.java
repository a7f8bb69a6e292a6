/*
 * Holds one user's follow-up summary, made of id, avatar, name and two counters, with a toString
 * over all five.
 */
package com.elvonia.yuetan.doctor.bean;

public class FollowedVisitTypeInfo {
    /**
     * String fields start as empty strings, so getters return "" rather than null unless a setter
     * is passed null.
     */
    private String user_id = "";
    private String user_avatar = "";
    private String user_name = "";
    /**
     * Counters start at zero and are plain ints, so a missing value reads as 0 rather than as
     * absent; setters accept any int, negative ones included.
     */
    private int no_followup_count = 0;
    private int day_num = 0;

    public int getDay_num() {
        return day_num;
    }

    public int getNo_followup_count() {
        return no_followup_count;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public void setNo_followup_count(int no_followup_count) {
        this.no_followup_count = no_followup_count;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String toString() {
        return "FollowedVisitTypeInfo{" +
                "user_id='" + user_id + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", user_name='" + user_name + '\'' +
                ", no_followup_count=" + no_followup_count +
                ", day_num=" + day_num +
                '}';
    }
}
