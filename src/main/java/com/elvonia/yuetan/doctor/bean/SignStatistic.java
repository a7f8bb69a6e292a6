/*
 * Holds a sign id, its name and a number, all as strings. toString prints them in the order id,
 * name, number.
 */
package com.elvonia.yuetan.doctor.bean;

public class SignStatistic {
    /**
     * The number is kept as text and is never parsed here, so a caller that needs arithmetic must
     * parse it.
     */
    private String number;
    private String sign_id;
    private String sign_name;

    public String getNumber() {
        return number;
    }

    public String getSign_id() {
        return sign_id;
    }

    public String getSign_name() {
        return sign_name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public void setSign_name(String sign_name) {
        this.sign_name = sign_name;
    }

    @Override
    public String toString() {
        return "SignStatistic{" +
                "sign_id='" + sign_id + '\'' +
                ", sign_name='" + sign_name + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
