/*
 * Holds one person's profile as plain strings: phone numbers, age, gender, avatar, identity and
 * address details, region ids, an emergency contact and signing details. Each getter returns its
 * field and each setter stores its argument as given, with no parsing, validation or defaults, so
 * a field that was never set reads as null. Implementing Serializable lets an instance be written
 * out as a whole, and the fixed serialVersionUID keeps that form stable.
 */
package com.elvonia.yuetan.doctor.bean;

import java.io.Serializable;

/**
 * 用户信息，包含了患者列表，个人信息，患者具体信息
 */
public class UserInfoBean implements Serializable {

	private String tel;// 手机号码
	/**
	 * Age is kept as text like every other field here, so any numeric use needs parsing by the
	 * caller.
	 */
	private String age;// 年龄
	private String signtype;// 签约状态
	private String gender;// 性别
	private String last_visit_time;// 最近就诊时间
	private String avatar;// 患者头像
	private String phone;// 联系电话
	private String name;// 患者的姓名
	private String doctor_id;// 进行签约的医生id

	private String id_number;// 身份证号码
	private String address;// 家庭详细住址
	private String birthday_time;// 出生日期

	/**
	 * Region ids are strings here, while RegionDao's lookups take int ids, so they must be
	 * converted before a name lookup.
	 */
	private String province_id;// 省ID
	private String area_id;// 县区ID
	private String city_id;// 市ID

	private String emergency_name;// 联系人姓名
	private String emergency_phone;// 联系人电话

	private String sign_time;// 签约时间
	private String sign_id;// 签约ID
	private String sign_doctor_name;// 签约医生名字

	/**
	 * Accessors are plain pass-throughs and may return null for any field that was never set.
	 */
	public String getAddress() {
		return address;
	}

	public String getAge() {
		return age;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday_time() {
		return birthday_time;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getEmergency_name() {
		return emergency_name;
	}

	public String getEmergency_phone() {
		return emergency_phone;
	}

	public String getGender() {
		return gender;
	}

	public String getId_number() {
		return id_number;
	}

	public String getLast_visit_time() {
		return last_visit_time;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getSign_doctor_name() {
		return sign_doctor_name;
	}

	public String getSign_id() {
		return sign_id;
	}

	public String getSign_time() {
		return sign_time;
	}

	public String getSigntype() {
		return signtype;
	}

	public String getTel() {
		return tel;
	}


	/**
	 * Setters accept null or empty strings without any check.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday_time(String birthday_time) {
		this.birthday_time = birthday_time;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setEmergency_name(String emergency_name) {
		this.emergency_name = emergency_name;
	}

	public void setEmergency_phone(String emergency_phone) {
		this.emergency_phone = emergency_phone;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId_number(String id_number) {
		this.id_number = id_number;
	}

	public void setLast_visit_time(String last_visit_time) {
		this.last_visit_time = last_visit_time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setSign_doctor_name(String sign_doctor_name) {
		this.sign_doctor_name = sign_doctor_name;
	}

	public void setSign_id(String sign_id) {
		this.sign_id = sign_id;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public void setSigntype(String signtype) {
		this.signtype = signtype;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}



	/**
	 * Fixed so serialized instances stay readable across compatible class changes; changing it
	 * makes existing serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -3746998373294248639L;

}
