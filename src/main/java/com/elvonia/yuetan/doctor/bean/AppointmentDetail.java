/*
 * Holds one appointment record as thirteen string fields and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because a Parcel carries values by position, not by name; CREATOR is the
 * entry point the platform calls to rebuild the object. Only eleven of the fields take that path:
 * create_name and create_id are set through their setters and appear in toString, but a copy
 * rebuilt from a Parcel has them null.
 */
package com.elvonia.yuetan.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentDetail implements Parcelable {

    /**
     * Every field is a String kept as received, including times and status, so nothing here parses
     * or validates them.
     */
    private String id;
    private String patient_id;
    private String department_id;
    private String team_id;
    private String doctor_id;
    private String visit_time;
    private String create_time;
    private String update_time;
    private String status;
    private String doctor_name;
    private String patient_name;
    private String create_name;
    private String create_id;

    /**
     * Reads eleven strings in exactly the order writeToParcel writes them; inserting or moving a
     * field in one method without the other shifts every later value into the wrong field.
     */
    protected AppointmentDetail(Parcel in) {
        id = in.readString();
        patient_id = in.readString();
        department_id = in.readString();
        team_id = in.readString();
        doctor_id = in.readString();
        visit_time = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        status = in.readString();
        doctor_name = in.readString();
        patient_name = in.readString();
    }

    /**
     * The platform finds this static field by name to unparcel the class; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<AppointmentDetail> CREATOR = new Creator<AppointmentDetail>() {
        @Override
        public AppointmentDetail createFromParcel(Parcel in) {
            return new AppointmentDetail(in);
        }

        @Override
        public AppointmentDetail[] newArray(int size) {
            return new AppointmentDetail[size];
        }
    };

    public String getCreate_id() {
        return create_id;
    }

    public String getCreate_name() {
        return create_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getId() {
        return id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVisit_time() {
        return visit_time;
    }

    /**
     * Setters store the value as given, null included, with no checks.
     */
    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    /**
     * Lists all thirteen fields, including the two the Parcel does not carry, so it can show
     * values that a parcelled copy no longer has.
     */
    @Override
    public String toString() {
        return "AppointmentDetail{" +
                "id='" + id + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", department_id='" + department_id + '\'' +
                ", team_id='" + team_id + '\'' +
                ", doctor_id='" + doctor_id + '\'' +
                ", visit_time='" + visit_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", status='" + status + '\'' +
                ", doctor_name='" + doctor_name + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", create_name='" + create_name + '\'' +
                ", create_id='" + create_id + '\'' +
                '}';
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the string order here is the contract the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(patient_id);
        parcel.writeString(department_id);
        parcel.writeString(team_id);
        parcel.writeString(doctor_id);
        parcel.writeString(visit_time);
        parcel.writeString(create_time);
        parcel.writeString(update_time);
        parcel.writeString(status);
        parcel.writeString(doctor_name);
        parcel.writeString(patient_name);
    }
}
