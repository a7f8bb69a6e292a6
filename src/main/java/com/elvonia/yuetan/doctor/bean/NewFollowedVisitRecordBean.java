/*
 * Holds the blood pressure, fasting glucose, haemoglobin and four blood lipid readings entered for
 * one follow-up visit, each as an id, a value and a unit string, along with flags for which
 * measurement groups apply and the visit time. Callers fill it through the setters, and
 * setDiseaseTagById turns on the group flags from a disease id. It implements Parcelable so it can
 * be passed between Android components, and writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. Units are not part of the parcel, so a rebuilt instance
 * carries the default units from the field initializers.
 */
package com.elvonia.yuetan.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加随访测量的数据(对应新增病例组)
 */
public class NewFollowedVisitRecordBean implements Parcelable {


    /**是否有高血压病*/
    private boolean isExistHighBloodPresure;
    /**是否有血红蛋白*/
    private boolean isExistHaemoglobin;
    /**是否有血脂*/
    private boolean isExistBloodFat;

    /**
     * 是否已经添加过
     */
    private boolean isAddedMeasureValues;


    /**高压的id*/
    private String mHighPresureId;
    /**高压的值*/
    private String mHighPresureValue = "";
    /**高压的单位*/
    private String mHighPresureUnit = "mmHg";

    /**低压的id*/
    private String mLowPresureId;
    /**低压的值*/
    private String mLowPresureValue = "";
    /**低压的单位*/
    private String mLowPresureUnit = "mmHg";


    /**空腹血糖的id*/
    private String mEmptyStomachId;
    /**空腹血糖的值*/
    private String mEmptyStomachValue = "";
    /**空腹血糖的单位*/
    private String mEmptyStomachUnit = "mmol/L";

    /**血红蛋白的id*/
    private String mHaemoglobinId;
    /**血红蛋白的值*/
    private String mHaemoglobinValue = "";
    /**血红蛋白的单位*/
    private String mHaemoglobinUnit = "%";


    /**总胆固醇的id*/
    private String mTcId;
    /**总胆固醇的值*/
    private String mTcValue = "";
    /**总胆固醇的单位*/
    private String mTcUnit = "mmol/L";

    /**甘油三脂的id*/
    private String mTgId;
    /**甘油三脂的值*/
    private String mTgValue = "";
    /**甘油三脂的单位*/
    private String mTgUnit = "mmol/L";

    /**HDL-C的id*/
    private String mHdlcId;
    /**HDL-C的值*/
    private String mHdlcValue = "";
    /**HDL-C的单位*/
    private String mHdlcUnit = "mmol/L";

    /**LDL-C的id*/
    private String mLdlcId;
    /**LDL-C的值*/
    private String mLdlcValue = "";
    /**LDL-C的单位*/
    private String mLdlcUnit = "mmol/L";

    /**
     * Visit time as a long: it is -1 until setVisittime is called, and the parcel carries it
     * across.
     */
    private long mVisittime = -1;

    /**
     * Ids start as null, while values start as an empty string. A null id is written to the parcel
     * and read back as null.
     */
    public String getHighPresureId() {
        return mHighPresureId;
    }

    public void setHighPresureId(String mHighPresureId) {
        this.mHighPresureId = mHighPresureId;
    }

    /**
     * Values are kept as raw strings with no parsing or range check, so any text set here is
     * passed on unchanged.
     */
    public String getHighPresureValue() {
        return mHighPresureValue;
    }

    public void setHighPresureValue(String mHighPresureValue) {
        this.mHighPresureValue = mHighPresureValue;
    }

    /**
     * Unit setters change only this instance. writeToParcel does not write units, so after a
     * parcel round trip the unit goes back to its initializer, for example mmHg here.
     */
    public String getHighPresureUnit() {
        return mHighPresureUnit;
    }

    public void setHighPresureUnit(String mHighPresureUnit) {
        this.mHighPresureUnit = mHighPresureUnit;
    }

    public String getLowPresureId() {
        return mLowPresureId;
    }

    public void setLowPresureId(String mLowPresureId) {
        this.mLowPresureId = mLowPresureId;
    }

    public String getLowPresureValue() {
        return mLowPresureValue;
    }

    public void setLowPresureValue(String mLowPresureValue) {
        this.mLowPresureValue = mLowPresureValue;
    }

    public String getLowPresureUnit() {
        return mLowPresureUnit;
    }

    public void setLowPresureUnit(String mLowPresureUnit) {
        this.mLowPresureUnit = mLowPresureUnit;
    }

    public String getEmptyStomachId() {
        return mEmptyStomachId;
    }

    public void setEmptyStomachId(String mEmptyStomachId) {
        this.mEmptyStomachId = mEmptyStomachId;
    }

    public String getEmptyStomachValue() {
        return mEmptyStomachValue;
    }

    public void setEmptyStomachValue(String mEmptyStomachValue) {
        this.mEmptyStomachValue = mEmptyStomachValue;
    }

    public String getEmptyStomachUnit() {
        return mEmptyStomachUnit;
    }

    public void setEmptyStomachUnit(String mEmptyStomachUnit) {
        this.mEmptyStomachUnit = mEmptyStomachUnit;
    }

    public String getHaemoglobinId() {
        return mHaemoglobinId;
    }

    public void setHaemoglobinId(String mHaemoglobinId) {
        this.mHaemoglobinId = mHaemoglobinId;
    }

    public String getHaemoglobinValue() {
        return mHaemoglobinValue;
    }

    public void setHaemoglobinValue(String mHaemoglobinValue) {
        this.mHaemoglobinValue = mHaemoglobinValue;
    }

    public String getHaemoglobinUnit() {
        return mHaemoglobinUnit;
    }

    public void setHaemoglobinUnit(String mHaemoglobinUnit) {
        this.mHaemoglobinUnit = mHaemoglobinUnit;
    }

    public String getTcId() {
        return mTcId;
    }

    public void setTcId(String mTcId) {
        this.mTcId = mTcId;
    }

    public String getTcValue() {
        return mTcValue;
    }

    public void setTcValue(String mTcValue) {
        this.mTcValue = mTcValue;
    }

    public String getTcUnit() {
        return mTcUnit;
    }

    public void setTcUnit(String mTcUnit) {
        this.mTcUnit = mTcUnit;
    }

    public String getTgId() {
        return mTgId;
    }

    public void setTgId(String mTgId) {
        this.mTgId = mTgId;
    }

    public String getTgValue() {
        return mTgValue;
    }

    public void setTgValue(String mTgValue) {
        this.mTgValue = mTgValue;
    }

    public String getTgUnit() {
        return mTgUnit;
    }

    public void setTgUnit(String mTgUnit) {
        this.mTgUnit = mTgUnit;
    }

    public String getHdlcId() {
        return mHdlcId;
    }

    public void setHdlcId(String mHdlcId) {
        this.mHdlcId = mHdlcId;
    }

    public String getHdlcValue() {
        return mHdlcValue;
    }

    public void setHdlcValue(String mHdlcValue) {
        this.mHdlcValue = mHdlcValue;
    }

    public String getHdlcUnit() {
        return mHdlcUnit;
    }

    public void setHdlcUnit(String mHdlcUnit) {
        this.mHdlcUnit = mHdlcUnit;
    }

    public String getLdlcId() {
        return mLdlcId;
    }

    public void setLdlcId(String mLdlcId) {
        this.mLdlcId = mLdlcId;
    }

    public String getLdlcValue() {
        return mLdlcValue;
    }

    public void setLdlcValue(String mLdlcValue) {
        this.mLdlcValue = mLdlcValue;
    }

    public String getLdlcUnit() {
        return mLdlcUnit;
    }

    public void setLdlcUnit(String mLdlcUnit) {
        this.mLdlcUnit = mLdlcUnit;
    }

    public long getVisittime() {
        return mVisittime;
    }

    public void setVisittime(long mVisittime) {
        this.mVisittime = mVisittime;
    }

    public boolean isExistHighBloodPresure() {
        return isExistHighBloodPresure;
    }

    /**
     * The group flags start false and are set either here or by setDiseaseTagById, which only ever
     * turns them on.
     */
    public void setIsExistHighBloodPresure(boolean isExistHighBloodPresure) {
        this.isExistHighBloodPresure = isExistHighBloodPresure;
    }

    public boolean isExistHaemoglobin() {
        return isExistHaemoglobin;
    }

    public void setIsExistHaemoglobin(boolean isExistHaemoglobin) {
        this.isExistHaemoglobin = isExistHaemoglobin;
    }

    public boolean isExistBloodFat() {
        return isExistBloodFat;
    }

    public void setIsExistBloodFat(boolean isExistBloodFat) {
        this.isExistBloodFat = isExistBloodFat;
    }

    public boolean isAddedMeasureValues() {
        return isAddedMeasureValues;
    }

    /**
     * This flag is separate from the group flags, and setDiseaseTagById never touches it, so only
     * this setter or the parcel changes it.
     */
    public void setIsAddedMeasureValues(boolean addedMeasureValues) {
        isAddedMeasureValues = addedMeasureValues;
    }

    @Override
    public String toString() {
        // Prints the visit time first, then every id, value and unit, then the four flags. Any
        // null field appears as the text null.
        return "NewFollowedVisitRecordBean{" +
                "mVisittime=" + mVisittime +
                ", mHighPresureId='" + mHighPresureId + '\'' +
                ", mHighPresureValue='" + mHighPresureValue + '\'' +
                ", mHighPresureUnit='" + mHighPresureUnit + '\'' +
                ", mLowPresureId='" + mLowPresureId + '\'' +
                ", mLowPresureValue='" + mLowPresureValue + '\'' +
                ", mLowPresureUnit='" + mLowPresureUnit + '\'' +
                ", mEmptyStomachId='" + mEmptyStomachId + '\'' +
                ", mEmptyStomachValue='" + mEmptyStomachValue + '\'' +
                ", mEmptyStomachUnit='" + mEmptyStomachUnit + '\'' +
                ", mHaemoglobinId='" + mHaemoglobinId + '\'' +
                ", mHaemoglobinValue='" + mHaemoglobinValue + '\'' +
                ", mHaemoglobinUnit='" + mHaemoglobinUnit + '\'' +
                ", mTcId='" + mTcId + '\'' +
                ", mTcValue='" + mTcValue + '\'' +
                ", mTcUnit='" + mTcUnit + '\'' +
                ", mTgId='" + mTgId + '\'' +
                ", mTgValue='" + mTgValue + '\'' +
                ", mTgUnit='" + mTgUnit + '\'' +
                ", mHdlcId='" + mHdlcId + '\'' +
                ", mHdlcValue='" + mHdlcValue + '\'' +
                ", mHdlcUnit='" + mHdlcUnit + '\'' +
                ", mLdlcId='" + mLdlcId + '\'' +
                ", mLdlcValue='" + mLdlcValue + '\'' +
                ", mLdlcUnit='" + mLdlcUnit + '\'' +
                ", isExistHighBloodPresure=" + isExistHighBloodPresure +
                ", isExistHaemoglobin=" + isExistHaemoglobin +
                ", isExistBloodFat=" + isExistBloodFat +
                ", isAddedMeasureValues=" + isAddedMeasureValues +
                '}';
    }

    /**
     * 根据病例id判断患者的疾病有高血压，血红蛋白还是血脂
     * @param diseaseId 病例id
     */
    public void setDiseaseTagById(String diseaseId) {

        // Disease ids 1, 3, 4 and -1 turn on only the blood pressure group. Each check puts the
        // literal on the left, so a null id matches nothing and leaves every flag as it was.
        if ("1".equals(diseaseId) || "3".equals(diseaseId) || "4".equals(diseaseId) || "-1".equals(diseaseId)) {
            isExistHighBloodPresure = true;
        } else if ("2".equals(diseaseId)) {
            // Id 2 turns on both the blood pressure and the haemoglobin groups.
            isExistHighBloodPresure = true;
            isExistHaemoglobin = true;
        } else if ("5".equals(diseaseId)) {
            // Id 5 turns on only the blood lipid group, and any other id changes nothing. Flags
            // are never reset here, so calling with 2 and then with 5 leaves all three flags true.
            isExistBloodFat = true;
        }

    }

    /**
     * Used alongside the Parcel constructor. Fields take their initializer defaults, with every
     * flag false and the visit time -1.
     */
    public NewFollowedVisitRecordBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: sixteen strings, four flag
     * bytes, then the long. Changing one side without the other shifts every later field. Field
     * initializers run before this body, so the units keep their defaults.
     */
    protected NewFollowedVisitRecordBean(Parcel in) {
        mHighPresureId = in.readString();
        mHighPresureValue = in.readString();
        mLowPresureId = in.readString();
        mLowPresureValue = in.readString();
        mEmptyStomachId = in.readString();
        mEmptyStomachValue = in.readString();
        mHaemoglobinId = in.readString();
        mHaemoglobinValue = in.readString();
        mTcId = in.readString();
        mTcValue = in.readString();
        mTgId = in.readString();
        mTgValue = in.readString();
        mHdlcId = in.readString();
        mHdlcValue = in.readString();
        mLdlcId = in.readString();
        mLdlcValue = in.readString();
        // Each flag was written as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        isExistHighBloodPresure = in.readByte() != 0;
        isExistHaemoglobin = in.readByte() != 0;
        isExistBloodFat = in.readByte() != 0;
        isAddedMeasureValues = in.readByte() != 0;
        mVisittime = in.readLong();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, and createFromParcel
     * hands the work to the Parcel constructor.
     */
    public static final Creator<NewFollowedVisitRecordBean> CREATOR = new Creator<NewFollowedVisitRecordBean>() {
        @Override
        public NewFollowedVisitRecordBean createFromParcel(Parcel in) {
            return new NewFollowedVisitRecordBean(in);
        }

        @Override
        public NewFollowedVisitRecordBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new NewFollowedVisitRecordBean[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: the id and value of each of
        // the eight measurements go out in pairs, and the units are left out.
        dest.writeString(mHighPresureId);
        dest.writeString(mHighPresureValue);
        dest.writeString(mLowPresureId);
        dest.writeString(mLowPresureValue);
        dest.writeString(mEmptyStomachId);
        dest.writeString(mEmptyStomachValue);
        dest.writeString(mHaemoglobinId);
        dest.writeString(mHaemoglobinValue);
        dest.writeString(mTcId);
        dest.writeString(mTcValue);
        dest.writeString(mTgId);
        dest.writeString(mTgValue);
        dest.writeString(mHdlcId);
        dest.writeString(mHdlcValue);
        dest.writeString(mLdlcId);
        dest.writeString(mLdlcValue);
        // Booleans go out as single bytes, and the reader turns any nonzero byte back into true.
        dest.writeByte((byte) (isExistHighBloodPresure ? 1 : 0));
        dest.writeByte((byte) (isExistHaemoglobin ? 1 : 0));
        dest.writeByte((byte) (isExistBloodFat ? 1 : 0));
        dest.writeByte((byte) (isAddedMeasureValues ? 1 : 0));
        // The visit time is written last, so the reader must read it last.
        dest.writeLong(mVisittime);
    }
}
