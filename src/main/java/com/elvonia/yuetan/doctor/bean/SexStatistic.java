/*
 * Pairs a sex code with a count for a statistic; both stay as text, so the count must be parsed
 * before any arithmetic.
 */
package com.elvonia.yuetan.doctor.bean;

public class SexStatistic {
    /**
     * "1" 为男，其他为女
     */
    private String sex;
    private String number;

    public String getSex() {
        return sex;
    }

    public String getNumber() {
        return number;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
