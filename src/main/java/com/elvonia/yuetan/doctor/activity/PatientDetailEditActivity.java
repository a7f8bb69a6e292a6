/*
 * Shows a form for signing a new patient or editing a signed patient's details, and posts the
 * result to the server. The page type and any existing patient come from the intent extras.
 * onCreate loads those extras into fields before it binds views and listeners, because both steps
 * branch on the page type. The date and region pickers call back into onDateSelected and
 * onRegionSelected. The disease, drug and visit-record screens return their data through
 * onActivityResult with request codes 17, 18 and 19. The save click checks the form in order and
 * hands the values to submitPatient, which encrypts a JSON object and queues it. Every timestamp
 * held here is in seconds, not milliseconds.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DiseaseInfoBean;
import com.elvonia.yuetan.doctor.bean.DrugInfoBean;
import com.elvonia.yuetan.doctor.bean.NewFollowedVisitRecordBean;
import com.elvonia.yuetan.doctor.bean.PatientInfo;
import com.elvonia.yuetan.doctor.bean.RowTextContentEntity;
import com.elvonia.yuetan.doctor.constant.PageTarget;
import com.elvonia.yuetan.doctor.database.RegionDao;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.IndicatorUtil;
import com.elvonia.yuetan.doctor.util.TextFormatter;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.MultiRowTextView;
import com.elvonia.yuetan.doctor.widget.picker.DateSelectListener;
import com.elvonia.yuetan.doctor.widget.picker.DateTimePickerPopup;
import com.elvonia.yuetan.doctor.widget.picker.RegionPickerPopup;
import com.elvonia.yuetan.doctor.widget.picker.RegionSelectListener;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者签约信息编辑
 */
public class PatientDetailEditActivity extends BaseActivity implements RegionSelectListener ,DateSelectListener{

    /**
     * refreshViews makes exactly one of these two containers visible: detailLayout for
     * Patient_Detail, and signLayout for every other page type.
     */
    private LinearLayout detailLayout, signLayout;  //已签约患者信息展示容器，未签约患者信息展示容器
    //已签约患者信息
    private LinearLayout signTimeLayout;            //签约时间点击容器
    private TextView signDateText;                  //签约日期或签约时间
    private TextView addressText;                   //现住址
    private TextView lastVisitText;                 //最后随访时间
    private TextView drugAddText;                   //当前用药添加按钮
    private TextView diseaseAddText;                //既往生病史添加按钮
    private TextView birthdayText;      //生日
    private TextView genderText;        //性别
    private ImageView signDateArrow;    //签约时间编辑按钮
    private ImageView recordArrow;      //随访记录编辑按钮
    private EditText nameEdit;          //患者名字编辑
    EditText idNumberEdit;              //患者身份证号编辑

    /**
     * In refreshViews, 1 selects the patientinfo_gender_mlabel string and any other value,
     * including the default 0, selects patientinfo_gender_wlabel.
     */
    private int gender;                 //患者性别
    private String lastVisitTime;       //最后随访时间
    /**
     * Holds today's date as a yyyy-MM-dd string, computed once in onCreate and shown as the sign
     * date for a new patient.
     */
    private String todayDate;           //当前时间
    /**
     * Stays null until the intent supplies it or request code 17 returns a list, which replaces
     * the whole list; buildDiseaseJson sends it as an empty array while it is null or empty.
     */
    List<DiseaseInfoBean> diseaseList;  //患者既往生病史
    /**
     * Replaced as a whole by request code 18; like diseaseList, a null or empty list is sent as
     * "[]".
     */
    List<DrugInfoBean> drugList;        //患者当前用药
    /**
     * Created on demand by a sign-date pick or a returned disease list, and replaced outright by
     * request code 19. Its measurements are submitted only when isAddedMeasureValues is true.
     */
    private NewFollowedVisitRecordBean visitRecord; //患者随访记录信息

    private EditText addressEdit;
    private EditText phoneEdit;
    private EditText emergencyNameEdit;
    private EditText emergencyPhoneEdit;
    private MultiRowTextView diseaseListView, drugListView, visitRecordListView;
    private RelativeLayout diseaseSection, drugSection, recordSection;
    private DateTimePickerPopup datePicker;
    private RegionPickerPopup addressPicker;
    private String patientName;
    PatientInfo patientInfo;     //用户信息

    /**
     * idNumber keeps the full number and maskedIdNumber the display form. On save, an idNumber
     * containing '*' is swapped back to the number held in patientInfo.
     */
    String idNumber,maskedIdNumber;
    private String address;
    private String phone;
    private String emergencyName;
    private String emergencyPhone;
    /**
     * signTime and birthdayTime are seconds since the epoch; values produced by parseDate fall on
     * local midnight.
     */
    private long signTime;
    private long birthdayTime;
    private int patientUid;
    /**
     * These region ids are the ones submitted. A new patient keeps 1/1/2 unless the region picker
     * changes them, while the label shows a fixed text.
     */
    private int provinceId = 1, cityId = 1, areaId = 2;
    PageTarget viewType = PageTarget.Sign_Patient;   // 页面类型：新签约或已签约患者
    /**
     * Set by onSelectedTimeClick just before the picker opens and read by onDateSelected. With 0,
     * a picked date is checked but stored nowhere.
     */
    private int pickerMode = 0;    //日期选择模式：0-默认未选择 1-签约时间 2-出生日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes when the keyboard appears, so the
        // lower form fields stay reachable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_patient_detail_edit);
        // This must run first: bindViews, bindListeners and refreshViews all read viewType and the
        // loaded fields.
        loadIntentData();
        // The milliseconds are divided by 1000 because formatDate expects seconds. For example,
        // 1,700,000,000,123 ms becomes 1,700,000,000 s, and formatDate multiplies that back to
        // 1,700,000,000,000 ms.
        this.todayDate = formatDate(System.currentTimeMillis() / 1000);
        bindViews();
        bindListeners();
        refreshViews();
    }

    /**  加载Intent 携带数据  */
    @SuppressWarnings("unchecked")
	private void loadIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        // Without the view-type key, every default stays in place: a new signing, no lists, and a
        // sign time of today.
        if (bundle != null && bundle.containsKey("patient_view_type")) {
            // A null serializable under the key falls back to Sign_Patient, so viewType is never
            // null afterwards.
            this.viewType = (PageTarget)bundle.getSerializable("patient_view_type");
            if( viewType == null){
                viewType = PageTarget.Sign_Patient;
            }
            // Only an existing patient's data is copied into fields. Without it, the sign time is
            // still set to today.
            if( bundle.containsKey("patient_info")){
                patientInfo = (PatientInfo)bundle.getSerializable("patient_info");
                try{
                    // Every field is read inside one try block, so the first value that fails to
                    // convert leaves all later fields, including patientUid and both lists, at
                    // their defaults. An empty birthday stays 0, empty region ids keep the
                    // defaults 1/1/2 and a missing id number stays null.
                    signTime = Long.valueOf(patientInfo.getUserInfo().getSign_time());
                    // An empty birthday gives 0, which formatDate shows as the epoch day and the
                    // birthday picker preselects.
                    birthdayTime = TextUtils.isEmpty(patientInfo.getUserInfo().getBirthday_time()) ? 0 : Long.valueOf(patientInfo.getUserInfo().getBirthday_time());
                    lastVisitTime = patientInfo.getUserInfo().getLast_visit_time();
                    patientName = patientInfo.getUserInfo().getName() ;
                    idNumber = patientInfo.getUserInfo().getId_number();
                    maskedIdNumber = idNumber == null ? null : maskIdNumber(idNumber);
                    address =  patientInfo.getUserInfo().getAddress();
                    // A non-empty tel wins; otherwise the phone value is used for the single phone
                    // field shown.
                    phone = TextUtils.isEmpty(patientInfo.getUserInfo().getTel()) ? patientInfo.getUserInfo().getPhone():patientInfo.getUserInfo().getTel();
                    emergencyName = patientInfo.getUserInfo().getEmergency_name() ;
                    emergencyPhone = patientInfo.getUserInfo().getEmergency_phone();
                    if( !TextUtils.isEmpty(patientInfo.getUserInfo().getProvince_id()))
                        provinceId = Integer.valueOf( patientInfo.getUserInfo().getProvince_id());
                    if( !TextUtils.isEmpty(patientInfo.getUserInfo().getCity_id()))
                        cityId = Integer.valueOf( patientInfo.getUserInfo().getCity_id());
                    if( !TextUtils.isEmpty(patientInfo.getUserInfo().getArea_id()))
                        areaId = Integer.valueOf( patientInfo.getUserInfo().getArea_id());
                    // Integer.valueOf throws on an empty or non-numeric gender, so patientUid and
                    // both lists are never read after such a failure.
                    gender = Integer.valueOf( patientInfo.getUserInfo().getGender());
                    // The uid comes from the bundle key "patientuid", not from patientInfo, and
                    // defaults to 0.
                    patientUid = bundle.getInt("patientuid", 0);
                    diseaseList =  patientInfo.getDiseaseInfo();
                    drugList = patientInfo.getDrugInfo();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                // Formatting and then parsing again cuts the current moment down to local
                // midnight. For example, 15:30 today becomes 00:00 today, expressed in seconds.
                signTime = parseDate(formatDate(System.currentTimeMillis() / 1000));
            }
        }else{
            signTime = parseDate(formatDate(System.currentTimeMillis() / 1000));
        }
    }

    private void bindViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.patientinfo_header);
        detailLayout = (LinearLayout) findViewById(R.id.patientinfo_registed_container);
        signLayout = (LinearLayout) findViewById(R.id.patientinfo_unregist_container);
        signTimeLayout = (LinearLayout)findViewById(R.id.patientinfo_signtime_container);
        signDateText = (TextView)findViewById(R.id.patientinfo_current_date);
        signDateArrow = (ImageView) findViewById(R.id.patientinfo_signtime_arrow);
        nameEdit = (EditText) findViewById(R.id.patientinfo_name_edit);
        idNumberEdit = (EditText) findViewById(R.id.patientinfo_idcard_edit);
        birthdayText = (TextView)findViewById(R.id.patientinfo_birthday_label);
        genderText = (TextView)findViewById(R.id.patientinfo_gender_label);
        addressText = (TextView) findViewById(R.id.patientinfo_address_label);
        addressEdit = (EditText) findViewById(R.id.patientinfo_detailaddress_edit);
        phoneEdit = (EditText) findViewById(R.id.patientinfo_phone_edit);
        emergencyNameEdit = (EditText) findViewById(R.id.patientinfo_emergencyname_edit);
        emergencyPhoneEdit = (EditText) findViewById(R.id.patientinfo_emergencyphone_edit);
        diseaseAddText = (TextView) findViewById(R.id.patientinfo_history_add);
        diseaseSection = (RelativeLayout)findViewById(R.id.previoushistory_section);
        diseaseListView = (MultiRowTextView) findViewById(R.id.patientinfo_history_rows);
        drugAddText = (TextView) findViewById(R.id.patientinfo_drug_add);
        drugSection = (RelativeLayout)findViewById(R.id.currentmedication_section);
        drugListView = (MultiRowTextView) findViewById(R.id.patientinfo_drug_rows);
        recordSection = (RelativeLayout)findViewById(R.id.followedrecord_section);
        visitRecordListView = (MultiRowTextView) findViewById(R.id.patientinfo_visitrecord_rows);
        // visitRecordLayout is declared with the visit-record members further down.
        visitRecordLayout = (LinearLayout)findViewById(R.id.patientinfo_visit_container);
        lastVisitText =(TextView)findViewById(R.id.patientinfo_visit_time);
        recordArrow = (ImageView) findViewById(R.id.patientinfo_visit_arrow);

        // Only a new signing shows the sign-date and visit-record arrows; every other page type
        // hides both.
        if( viewType == PageTarget.Sign_Patient ){
        	headerView.setTitle(R.string.patientinfo_sign_title);
            signDateArrow.setVisibility( View.VISIBLE);
            recordArrow.setVisibility(View.VISIBLE);
        }else{
        	headerView.setTitle(R.string.patientinfo_unsign_title);
            signDateArrow.setVisibility( View.GONE);
            recordArrow.setVisibility( View.GONE);
        }
    }

    /**  绑定Event事件监听器  */
    private void bindListeners() {
        // The focus listener is attached for both page types. The text watcher differs by type,
        // and only a new signing gets the disease and drug add buttons.
        idNumberEdit.setOnFocusChangeListener( new PatientIdNumberFocusListener(this));
        if( viewType == PageTarget.Sign_Patient ){
            diseaseAddText.setOnClickListener( new PreviousHistoryClickListener(this));
            drugAddText.setOnClickListener( new CurrentMedicationClickListener(this));
            idNumberEdit.addTextChangedListener( new SignIdNumberWatcher(this));
        }else{
            idNumberEdit.addTextChangedListener( new DetailIdNumberWatcher(this));
        }
    }

    /**  刷新界面控件显示信息  */
    private void refreshViews() {
        try {
            // Any page type other than Patient_Detail, including the Sign_Patient default, takes
            // the else branch.
            if (this.viewType == PageTarget.Patient_Detail) {
                this.detailLayout.setVisibility(View.VISIBLE);
                this.signLayout.setVisibility(View.GONE);
                // Shows the patient's actual sign date, whereas the else branch shows todayDate.
                this.signDateText.setText(formatDate(signTime));
                this.nameEdit.setText(patientName);
                // The field shows the masked number, so it holds '*' characters until the user
                // edits it.
                this.idNumberEdit.setText(maskedIdNumber);
                this.birthdayText.setText( formatDate( this.birthdayTime));
                if( gender == 1 )
                    this.genderText.setText(R.string.patientinfo_gender_mlabel);
                else
                    this.genderText.setText(R.string.patientinfo_gender_wlabel);
                // The three region names are looked up from the ids and joined with two spaces,
                // the same separator onRegionSelected uses.
                RegionDao regionDao = new RegionDao(PatientDetailEditActivity.this);
                String fullAddress = regionDao.getProvinceName(provinceId) + "  "+
                        regionDao.getCityName(provinceId,cityId) + "  "+
                        regionDao.getAreaName(provinceId, cityId, areaId);
                this.addressText.setText(fullAddress);
                // append adds to whatever the field already holds and leaves the cursor at the
                // end, instead of replacing the text.
                this.addressEdit.append(address);
                this.phoneEdit.append(phone);
                this.emergencyNameEdit.append(emergencyName);
                this.emergencyPhoneEdit.append(emergencyPhone);
                if (TextUtils.isEmpty(lastVisitTime)) {
                    this.lastVisitText.setText(R.string.patientinfo_visittime_empty);
                    this.lastVisitText.setTextColor(getResources().getColor(R.color.tag_label));
                } else {
                    this.lastVisitText.setTextColor(getResources().getColor(R.color.footmenu_text));
                    // A last-visit value that is not all digits becomes 0 and is displayed as the
                    // epoch day.
                    long timestamp = TextUtils.isDigitsOnly(lastVisitTime)?Long.valueOf(lastVisitTime):0 ;
                    this.lastVisitText.setText(formatDate(timestamp));
                }
                // In detail mode, the sign-date and visit-record rows stop taking taps, so those
                // dates cannot be edited.
                signTimeLayout.setClickable(false);
                visitRecordLayout.setClickable(false);
            }else {
                this.detailLayout.setVisibility(View.GONE);
                this.signLayout.setVisibility(View.VISIBLE);
                this.signDateText.setText(todayDate);
                lastVisitText.setText(R.string.followed_record_no_record);
                // A new patient sees this fixed region text, which shows the address field as
                // filled until the picker replaces it.
                addressText.setText("北京市  北京市  西城区");
            }
        }catch( Exception ex){
            // An exception here is only printed, and the rest of the refresh is skipped.
            ex.printStackTrace();
        }

    }

    /** 新签约患者既往病史数据转换  */
    private String buildDiseaseJson() throws JSONException {
        // The result is a string, and submitPatient stores it as a string value. The server
        // therefore gets the array JSON-encoded inside a string field, for example
        // "[{\"disease_id\":...}]", not a nested array.
        String diseaseJson = "[]" ;
        if( this.diseaseList!= null && diseaseList.size()!=0){
            JSONArray diseaseArray = new JSONArray();
            for(int ii = 0;ii<diseaseList.size();ii++){
                DiseaseInfoBean diseaseInfo = diseaseList.get(ii);
                JSONObject diseaseObject = new JSONObject();
                diseaseObject.put("disease_id", diseaseInfo.getDisease_id());
                diseaseObject.put("disease_name", diseaseInfo.getDisease_name());
                diseaseObject.put("diagnosis_time", diseaseInfo.getDiagnosis_time());
                diseaseArray.put(diseaseObject);
            }
            diseaseJson = diseaseArray.toString();
        }
        return diseaseJson;
    }


    /**  新签约患者当前用药数据转换  */
    private String buildDrugJson() throws JSONException {
        // Built the same way as buildDiseaseJson: "[]" for a null or empty list, otherwise one
        // object per drug in list order with its id, frequency, usage, dose and dose unit.
        String drugJson = "[]" ;
        if( this.drugList!=null && drugList.size()!=0) {
            JSONArray drugArray = new JSONArray();
            for(int ii = 0;ii<drugList.size();ii++){
                DrugInfoBean drugInfo = drugList.get(ii);
                JSONObject drugObject = new JSONObject();
                drugObject.put("drug_id", drugInfo.getDrug_id());
                drugObject.put("frequency", drugInfo.getFrequency());
                drugObject.put("usage", drugInfo.getUsage());
                drugObject.put("dose", drugInfo.getDose());
                drugObject.put("dose_unit", drugInfo.getDose_unit());
                drugArray.put(drugObject);
            }
            drugJson = drugArray.toString();
        }
        return drugJson;
    }

    /** 患者数据提交  */
    private void submitPatient(int uid,String name,String idNumber,int provinceId,int cityId,int areaId,String address,String phone,String tel,String emergencyName,String emergencyPhone ){
        // The progress message appears before the URL and body are built. If an exception is
        // caught below, no request is queued.
        this.showMessageRes(R.string.progress_message_commit);
        String url = null;
        // The endpoint follows the page type: add for Sign_Patient and edit for Patient_Detail,
        // both prefixed with token.
        switch(viewType){
            case Sign_Patient:
                url = token+"/user/add/";
                break;
            case Patient_Detail:
                url = token+"/user/edit/";
                break;
        }
        requestParams = new JsonParser("post",
                url,new PatientInfoSaveCallback(PatientDetailEditActivity.this,name, idNumber, provinceId, cityId, areaId, address, phone, tel, emergencyName, emergencyPhone));
        // The common parameters are added before the encrypted "user" parameter.
        addCommonParams(requestParams);

        try {
            JSONObject jsonObject = new JSONObject();
            // A new signing sends the sign time, a fixed sign_id of "1", both lists and an
            // optional visit record. An edit sends only the uid in addition to the shared fields
            // below.
            if(viewType == PageTarget.Sign_Patient){
                jsonObject.put("sign_time", signTime);
                jsonObject.put("sign_id","1");
                jsonObject.put("disease", buildDiseaseJson());
                jsonObject.put("drug", buildDrugJson());
                // Visit data goes out only when measurements were added. It is then a one-element
                // array, serialised to a string, whose visit time comes from visitRecord.
                if(visitRecord!=null && visitRecord.isAddedMeasureValues() ){
                    jsonObject.put("last_visit_time",visitRecord.getVisittime());
                    JSONArray recordArray = new JSONArray();
                    JSONObject recordObject = new JSONObject();
                    recordObject.put("blood_pressure_high",visitRecord.getHighPresureValue());
                    recordObject.put("blood_pressure_low",visitRecord.getLowPresureValue());
                    recordObject.put("blood_sugar_fasting",visitRecord.getEmptyStomachValue());
                    recordObject.put("blood_sugar_hemoglobin",visitRecord.getHaemoglobinValue());
                    recordObject.put("blood_lipid_tc",visitRecord.getTcValue());
                    recordObject.put("blood_lipid_tg",visitRecord.getTgValue());
                    recordObject.put("blood_lipid_hdlc",visitRecord.getHdlcValue());
                    recordObject.put("blood_lipid_ldlc",visitRecord.getLdlcValue());
                    recordArray.put(recordObject);
                    jsonObject.put("visitinfo",recordArray.toString());
                }
            }else{
                jsonObject.put("uid",uid);
            }
            // The remaining fields are shared by both page types. phone and tel arrive already
            // split by onPatientDetailSaveClick, where at most one of them is non-empty.
            jsonObject.put("name", name);
            jsonObject.put("id_number", idNumber);
            jsonObject.put("province_id", provinceId);
            jsonObject.put("city_id", cityId);
            jsonObject.put("area_id", areaId);
            jsonObject.put("address", address);
            jsonObject.put("phone", phone);
            jsonObject.put("tel", tel);
            jsonObject.put("emergency_name",emergencyName);
            jsonObject.put("emergency_phone", emergencyPhone);
            // The whole object is serialised, encrypted by CipherUtils and sent as the single
            // "user" parameter.
            requestParams.addParam("user", CipherUtils.encrypt(jsonObject.toString()));
            RequestManager.getInstance(this).enqueue(requestParams);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /** 把时间戳转换成时间数组[年，月，日]  */
    private int[] splitDate( long signDate){
        Calendar calendar = Calendar.getInstance();
        // The value is in seconds, so it is multiplied by 1000 here. The +1 below converts
        // Calendar's zero-based month, for example March from 2 to 3. The default time zone is
        // used.
        calendar.setTimeInMillis(signDate*1000);
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)+1,
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }

    /** 根据药品列表信息产生描述文字列表  */
    private String[] drugDescriptions( List<DrugInfoBean> drugList){
        // Produces one formatted line per drug, in list order, for the MultiRowTextView; an empty
        // list gives an empty array.
        String[] drugArray = new String[drugList.size()];
        for( int ii = 0;ii< drugList.size();ii++){
            drugArray[ii] = TextFormatter.formatDrugText(drugList.get(ii).getName(), drugList.get(ii).getUsage(),
                    drugList.get(ii).getDose(), drugList.get(ii).getDose_unit(), drugList.get(ii).getFrequency());
        }
        return drugArray;
    }

    /** 把时间戳转换成(yyyy-MM-dd)格式的字符串  */
    private String formatDate( long signDate){
        // A new formatter is made on every call and uses the default time zone. The seconds
        // argument is multiplied back to milliseconds.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return dateformat.format(new Date(signDate*1000));
    }

    /** 根据患者既往病史信息产生描述文字列表  */
    private String[] diseaseDescriptions(List<DiseaseInfoBean> diseaseList ){
        // Pairs each disease name with its diagnosis time through TextFormatter, one line per
        // entry in list order.
        String[] diseaseArray = new String[ diseaseList.size()];
        for(int ii= 0;ii<diseaseList.size();ii++){
            diseaseArray[ii]  = TextFormatter.formatDiagnosisDate(diseaseList.get(ii).getDisease_name(),
                    diseaseList.get(ii).getDiagnosis_time());

        }
        return  diseaseArray;
    }

    /** 隐藏身份证号码中的固定位字符  */
    private String maskIdNumber( String idcard){
        // Replaces characters 4 through 13 (zero-based) with '*'. For example, an 18-character
        // "ABCDEFGHIJKLMNOPQR" becomes "ABCD**********OPQR". A 15-character value keeps its first
        // 4 and last 1 characters, and a string of 4 or fewer characters is returned unchanged.
        char[] temp = new String(idcard).toCharArray();
        for( int ii=0;ii<temp.length;ii++){
            if( ii>=4 && ii<=13){
                temp[ii]= '*';
            }
        }
        return new String( temp);
    }

    /** 检查患者当前随访记录是否正确  */
    private boolean validateVisitRecord(){
        // Expects a non-null visitRecord; the save path calls this only after checking that. Each
        // failing check shows its dialog and returns false, so at most one dialog appears. A
        // flagged high blood pressure needs its high value. A flagged haemoglobin needs the high
        // pressure value plus both blood-sugar values. A flagged blood fat needs all four lipid
        // values.
        boolean verified = false;
        if( visitRecord.isExistHighBloodPresure() && TextUtils.isEmpty(visitRecord.getHighPresureValue())){
            this.showDialog( R.string.submit_err_visitrecord_high_presure);

        }else {
            if( visitRecord.isExistHaemoglobin()){
                if( TextUtils.isEmpty(visitRecord.getHighPresureValue()) ){
                    this.showDialog(R.string.submit_err_visitrecord_high_presure);
                    return verified;
                }
                if( TextUtils.isEmpty( visitRecord.getEmptyStomachValue()) || TextUtils.isEmpty( visitRecord.getHaemoglobinValue())){
                    this.showDialog(R.string.submit_err_visitrecord_blood_sugar );
                    return verified;
                }
            }
            if( visitRecord.isExistBloodFat()
                    && (TextUtils.isEmpty( visitRecord.getTcValue()) || TextUtils.isEmpty( visitRecord.getTgValue())
                        ||TextUtils.isEmpty( visitRecord.getHdlcValue()) ||TextUtils.isEmpty( visitRecord.getLdlcValue()) )){
                this.showDialog( R.string.submit_err_visitrecord_blood_fat );
            }else{
                verified = true;
            }
        }
        return verified;
    }

    @Override
    public void onDateSelected(int year, int month, int day, int hour, int minute) {
        // A date rejected by isBeforeToday shows an error dialog and changes no state.
        if( isBeforeToday(year,month,day)){
            switch( pickerMode){
                case 1:
                    // Month and day are not zero-padded. SimpleDateFormat parsing of yyyy-MM-dd
                    // still accepts single digits, and the result is local midnight in seconds.
                    signTime = parseDate(new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString());
                    String dateStr = DateUtil.formatIsoDate(signTime);
                    signDateText.setText(dateStr);
                    if( visitRecord == null )
                        visitRecord = new NewFollowedVisitRecordBean();
                    // A new sign date also becomes the visit time, so the check on save that the
                    // visit is not before the sign date starts out satisfied.
                    visitRecord.setVisittime(signTime);
                    break;
                case 2:
                    birthdayTime = parseDate(new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString());
                    String birthdayStr = DateUtil.formatIsoDate(birthdayTime);
                    birthdayText.setText(birthdayStr);
                    break;
            }
        }else{
            this.showDialog(R.string.submit_err_signtime_today );
        }
    }

    @Override
    public void onRegionSelected(String provinceName, String cityName, String areaName, int provinceId, int cityId, int areaId) {
        // The ids are stored for submission and for preselecting the next region picker; the label
        // uses the picker's display names.
        this.provinceId = provinceId;
        this.cityId= cityId;
        this.areaId = areaId;
        addressText.setText(provinceName+"  "+cityName+"  " +areaName);
    }

    public long parseDate(String dateStr){
        // Uses the default locale and time zone. If parsing fails, the stack trace is printed and
        // 0 is returned, which later displays as the epoch day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long date = 0;
        try {
            Date d = formatter.parse(dateStr);
            date = d.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled child screen, leave every field and
        // view as it was.
        if( resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case 17: //既往病史
                    // An empty list hides the disease section; a non-empty one shows it and
                    // refills the rows from the new list.
                    this.diseaseList = (List<DiseaseInfoBean>) data.getExtras().getSerializable("previous_history");
                    if( diseaseList.size() == 0){
                        this.diseaseListView.setVisibility(View.GONE);
                        this.diseaseSection.setVisibility(View.GONE);
                    }else{
                        this.diseaseListView.setVisibility(View.VISIBLE);
                        this.diseaseSection.setVisibility(View.VISIBLE);
                        this.diseaseListView.setSourceData( diseaseDescriptions(diseaseList));
                    }
                    // Creates the visit record, dated at the sign time, the first time diseases
                    // come back. The record then exists before the visit editor is opened.
                    if( visitRecord == null ) {
                        this.visitRecord = new NewFollowedVisitRecordBean();
                        visitRecord.setVisittime(signTime);
                    }
                    // setDiseaseTagById is called once for each returned disease id; this loop
                    // clears none of the record's existing tags.
                    for( DiseaseInfoBean diseaseInfo: diseaseList)
                        visitRecord.setDiseaseTagById(diseaseInfo.getDisease_id());
                    break;
                case 18: // 当前用药
                    this.drugList = (List<DrugInfoBean>)data.getExtras().getSerializable("current_medication") ;
                    if( drugList.size() == 0){
                        this.drugListView.setVisibility(View.GONE);
                        this.drugSection.setVisibility(View.GONE);
                    }else{
                        this.drugListView.setVisibility(View.VISIBLE);
                        this.drugSection.setVisibility(View.VISIBLE);
                        this.drugListView.setSourceData(drugDescriptions(this.drugList));
                    }
                    break;
                case 19: // 随访记录
                    // A null record hides the visit rows. A non-null one is redrawn by
                    // buildVisitRecordRows, which needs visitRecord to be set.
                    this.visitRecord = data.getExtras().getParcelable("visitRecordBean");
                    if( visitRecord == null ){
                        this.visitRecordListView.setVisibility(View.GONE);
                        this.recordSection.setVisibility(View.GONE);
                    }else{
                        this.visitRecordListView.setVisibility(View.VISIBLE);
                        this.recordSection.setVisibility(View.VISIBLE);
                        visitRecordListView.setSourceData( buildVisitRecordRows());
                    }
                    break;
            }
        }
    }

    public void onAddressChooseClick(View view){
        // Closes the soft keyboard first so it does not cover the popup at the bottom.
        if( DeviceUtil.isKeyboardActive()){
            DeviceUtil.setKeyboardVisible(getWindow().getDecorView(), false);
        }
        // A new popup is created on every tap and starts at the ids currently held.
        this.addressPicker = new RegionPickerPopup(this,provinceId,cityId,areaId);
        addressPicker.setOnRegionSelectedListener(this);
        addressPicker.showAtLocation((View) findViewById(R.id.patientinfo_idcard_edit), Gravity.BOTTOM,0,0);
    }

    public void onPatientDetailSaveClick(View view) {
        // The checks run in order, and the first failure shows its dialog and stops the save. On
        // the success paths, submitPatient is reached only after every check has passed.
        String patientName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(patientName)) {
            this.showDialog(R.string.submit_empty_patient_name);
        } else if( patientName.length()>4) {
            this.showDialog(R.string.submit_name_overflow);
        }else {
            // idNumber is read from the field, not from idNumberEdit. If it still holds masking
            // stars, the full number from patientInfo takes its place.
            if( !TextUtils.isEmpty(idNumber) && idNumber.contains("*")){
                idNumber = this.patientInfo.getUserInfo().getId_number();
            }
            if (TextUtils.isEmpty(idNumber))
                this.showDialog(R.string.submit_empty_idnumber);
            else if( idNumber.length() !=18 && idNumber.length()!=15 ){
                this.showDialog( R.string.submit_err_idnumber_length );
            } else if( TextUtils.isEmpty(addressText.getText().toString())){
                this.showDialog( R.string.submit_empty_address );
            }else {
                String detailAddress = addressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    this.showDialog(R.string.submit_empty_detailaddr);
                } else {
                    String homePhone = phoneEdit.getText().toString().trim();
                    String emergencyName = emergencyNameEdit.getText().toString().trim();
                    String emergencyPhone = emergencyPhoneEdit.getText().toString().trim();
                    // Only a new signing requires at least one disease and one drug. An added
                    // visit record must not be dated before the sign date and must pass
                    // validateVisitRecord.
                    if (this.viewType == PageTarget.Sign_Patient) {
                        if( diseaseList== null || diseaseList.size()==0){
                            this.showDialog( R.string.submit_empty_previous_history);
                            return;
                        }
                        if( drugList== null || drugList.size()==0){
                            this.showDialog( R.string.submit_empty_drug);
                            return;
                        }
                        if (visitRecord != null && visitRecord.isAddedMeasureValues() ) {
                            if( visitRecord.getVisittime() < signTime){
                                this.showDialog(R.string.submit_err_visitrecord_atafter);
                                return;
                            }
                            if (!validateVisitRecord()) {
                                return ;
                            }
                        }
                    }
                    // There are three phone cases. With no home phone, the emergency name and a
                    // valid emergency mobile are required, and phone and tel are both sent empty.
                    // A home number matching the mobile pattern is sent as phone. Any other
                    // non-empty number is sent as tel.
                    if (TextUtils.isEmpty(homePhone) ) {
                        if (TextUtils.isEmpty(emergencyName)) {
                            this.showDialog(R.string.submit_empty_phone_and_emergencyname);
                        }else if(emergencyName.length()>4  ){
                            this.showDialog(R.string.submit_name_overflow);
                        }else if (TextUtils.isEmpty(emergencyPhone)) {
                                this.showDialog(R.string.submit_empty_emergencyphone);
                        }else if(!emergencyPhone.matches("^((13\\d|14[57]|15\\d|17[678]|18\\d)\\d{8}|170\\d{8})$")){
                            this.showDialog(R.string.submit_err_emergencyphone );
                        }else {
                            submitPatient( patientUid, patientName, idNumber, provinceId, cityId, areaId, detailAddress,"", "", emergencyName, emergencyPhone);
                        }
                    } else  if(homePhone.matches("^((13\\d|14[57]|15\\d|17[678]|18\\d)\\d{8}|170\\d{8})$")) {
                        // In this branch, the emergency name and phone are optional, but each is
                        // still checked when filled in.
                        if (!TextUtils.isEmpty(emergencyName) && emergencyName.length() > 4) {
                            this.showDialog(R.string.submit_name_overflow);
                        }else if ( !TextUtils.isEmpty( emergencyPhone) && !emergencyPhone.matches("^((13\\d|14[57]|15\\d|17[678]|18\\d)\\d{8}|170\\d{8})$")) {
                            this.showDialog(R.string.submit_err_emergencyphone);
                        } else {
                            submitPatient(patientUid, patientName, idNumber, provinceId, cityId, areaId, detailAddress, homePhone, "", emergencyName, emergencyPhone);
                        }
                    }else{
                        if (!TextUtils.isEmpty(emergencyName) && emergencyName.length() > 4) {
                            this.showDialog(R.string.submit_name_overflow);
                        }else if ( !TextUtils.isEmpty( emergencyPhone) && !emergencyPhone.matches("^((13\\d|14[57]|15\\d|17[678]|18\\d)\\d{8}|170\\d{8})$")) {
                            this.showDialog( R.string.submit_err_emergencyphone );
                        }else {
                            submitPatient(patientUid, patientName, idNumber, provinceId, cityId, areaId, detailAddress,"", homePhone, emergencyName, emergencyPhone);
                        }
                    }
                }
            }
        }
    }

    public void onSelectedTimeClick(View view){
        if( DeviceUtil.isKeyboardActive()){
            DeviceUtil.setKeyboardVisible(getWindow().getDecorView(), false);
        }
        // A fresh picker is built for every tap and registers this activity as its date listener
        // before the mode is chosen.
        this.datePicker = null;
        datePicker = new DateTimePickerPopup(this);
        datePicker.setDateListener(this);
        switch( view.getId()){
            case R.id.patientinfo_signtime_container: //点击签约更新时间
                pickerMode = 1;
                // The selected date and the range from 1970-01-01 to today are set only when
                // signTime is non-zero; a zero sign time leaves the picker's defaults.
                Calendar calendar = Calendar.getInstance();
                int[] signDate = splitDate(signTime);
                if( signTime !=0 ){
                    datePicker.setSelectedDate(signDate[0], signDate[1], signDate[2]);
                    datePicker.setRange(1970, 1, 1, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
                datePicker.prepareWheels();
                datePicker.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                break;
            case R.id.patientinfo_birthday_label: // 出生选择
                pickerMode = 2;
                // A birthday of 0 makes the picker preselect the epoch day.
                int[] birthdayDate = splitDate(birthdayTime);
                datePicker.setSelectedDate(birthdayDate[0],birthdayDate[1],birthdayDate[2]);
                datePicker.prepareWheels();
                datePicker.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                break;
            case R.id.patientinfo_visit_container: // 点击随访记录
                // The visit-record editor opens only after at least one disease has been chosen;
                // otherwise an error dialog is shown.
                if( this.diseaseList==null || this.diseaseList.size()==0){
                    this.showDialog( R.string.submit_err_diseaselist_empty );
                }else {
                    openVisitRecordEditor();
                }
                break;
        }
    }

    /************** 以下为与 随访记录编辑相关  ********************/
    private LinearLayout visitRecordLayout;         //最后随访记录点击容器

    /** 随访记录展示控件创建  */
    private  List<RowTextContentEntity> buildVisitRecordRows(){
        // The first row shows the visit date with a normal flag of true. Each measurement row
        // passes its value to IndicatorUtil.isNormal with a numeric code. The values are parsed
        // with Double.parseDouble, so an empty or non-numeric value throws NumberFormatException.
        List<RowTextContentEntity> recordList = new ArrayList<RowTextContentEntity>();
        recordList.clear();
        String visittime = DateUtil.formatDateChinese(visitRecord.getVisittime() );
        recordList.add(new RowTextContentEntity(getString(R.string.followed_record_visit_time,visittime), true));
        if(this.visitRecord.isExistHighBloodPresure()){
            boolean isNormal = IndicatorUtil.isNormal(1,
                    new double[]{Double.parseDouble(visitRecord.getHighPresureValue()),Double.parseDouble(visitRecord.getLowPresureValue())});
            recordList.add(new RowTextContentEntity(getString(R.string.followed_record_high_presure,
                        visitRecord.getHighPresureValue()+"/"+visitRecord.getLowPresureValue()+visitRecord.getHighPresureUnit()),isNormal));
        }
        if(visitRecord.isExistHaemoglobin()){
            // The blood-pressure row is added here only if it was not already added above, so it
            // appears at most once.
            if( ! visitRecord.isExistHighBloodPresure()){
                boolean isNormal = IndicatorUtil.isNormal(1,
                        new double[]{Double.parseDouble(visitRecord.getHighPresureValue()),Double.parseDouble(visitRecord.getLowPresureValue())});
                recordList.add(new RowTextContentEntity(getString(R.string.followed_record_high_presure,
                    visitRecord.getHighPresureValue()+"/"+visitRecord.getLowPresureValue()+visitRecord.getHighPresureUnit()),isNormal));
            }
            boolean isNormal = IndicatorUtil.isNormal(3,
                    new double[]{Double.parseDouble(visitRecord.getEmptyStomachValue())});
            recordList.add(new RowTextContentEntity(getString(R.string.followed_record_empty_stomach,
               visitRecord.getEmptyStomachValue()+visitRecord.getEmptyStomachUnit()), isNormal));
            isNormal = IndicatorUtil.isNormal(4,
                    new double[]{Double.parseDouble(visitRecord.getHaemoglobinValue())});
            recordList.add( new RowTextContentEntity(getString(R.string.followed_record_haemoglobin,
                    visitRecord.getHaemoglobinValue()+visitRecord.getHaemoglobinUnit()), isNormal));
        }
        if(visitRecord.isExistBloodFat() ){
            boolean isNormal = IndicatorUtil.isNormal(5,
                    new double[]{Double.parseDouble(visitRecord.getTcValue())});
            recordList.add(new RowTextContentEntity(getString(R.string.blood_fat_tc,visitRecord.getTcValue()+visitRecord.getTcUnit()), isNormal));
            isNormal = IndicatorUtil.isNormal(6, new double[]{Double.parseDouble(visitRecord.getTgValue())});
            recordList.add(new RowTextContentEntity(getString(R.string.blood_fat_tg,visitRecord.getTgValue()+visitRecord.getTgUnit()), isNormal));
            isNormal = IndicatorUtil.isNormal(7, new double[]{Double.parseDouble(visitRecord.getHdlcValue())});
            recordList.add(new RowTextContentEntity(getString(R.string.blood_fat_hdlc,visitRecord.getHdlcValue()+visitRecord.getHdlcUnit()),isNormal));
            isNormal = IndicatorUtil.isNormal(8, new double[]{Double.parseDouble(visitRecord.getLdlcValue())});
            recordList.add(new RowTextContentEntity(getString(R.string.blood_fat_ldlc,visitRecord.getLdlcValue()+visitRecord.getLdlcUnit()), isNormal));
        }
        return recordList;
    }

    /** 随访记录编辑界面打开  */
    private void  openVisitRecordEditor(){
        // Relies on visitRecord being non-null. The disease result handler creates it whenever a
        // disease list is returned, and this method is reached only with a non-empty disease list.
        Bundle bundle = new Bundle();
        bundle.putParcelable("visitRecordBean", visitRecord);
        visitRecord.setVisittime( signTime);
        // Request code 19 matches the branch in onActivityResult that reads the edited record back
        // under "visitRecordBean".
        bundle.putInt( "new_follwed_visit_add_type", 1);
        openActivityForResultWithExtras(NewAddFollowedRecordActivity.class, 19, bundle);
    }

    /**
     * Returns the patientInfo object held since loadIntentData under "patient_info" with
     * RESULT_OK, then closes the screen. The form values are not copied into it here.
     */
    final void returnPatientResult(){
        Intent returnResult = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient_info", this.patientInfo);
        returnResult.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, returnResult);
        this.finish();
    }

}
