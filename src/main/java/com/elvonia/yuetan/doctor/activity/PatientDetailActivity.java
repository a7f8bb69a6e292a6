/*
 * Shows one patient's profile, past diseases and current drugs, and links to screens that edit
 * them. Every onResume posts the detail request for the id read in onCreate and cancels any
 * pending one. parsePatientInfo builds a fresh PatientInfo from the reply and posts a refresh to
 * the UI thread; refreshViews fills the header fields and shows or hides the disease and drug
 * sections. Edit results for request codes 17 and 18 replace one list in patientInfo and redraw
 * that section directly. Because onResume follows onActivityResult, a full reload comes right
 * after.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DiseaseInfoBean;
import com.elvonia.yuetan.doctor.bean.DrugInfoBean;
import com.elvonia.yuetan.doctor.bean.PatientInfo;
import com.elvonia.yuetan.doctor.bean.UserInfoBean;
import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.elvonia.yuetan.doctor.util.TextFormatter;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.CircleImageView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.MultiRowTextView;
import com.elvonia.yuetan.doctor.widget.ReboundScrollView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The patient detail activity - to display the detail of the patient
 */
public class PatientDetailActivity extends BaseActivity implements RetryListener {
    // host views for the patient detail view
    ReboundScrollView scrollView; // the outer scroll view - for rebounding ...

    // host views which will be bind with patient data.
    private CircleImageView avatarView;// 头像
    private TextView nameView;
    private TextView genderView;
    private TextView ageView;

    private TextView signTypeView;// 关注类型

    // user to do what to edit views of the data
    private TextView editProfileView;// 编辑信息
    private TextView editDiseaseView;// 编辑病例
    private TextView editMedicationView;// 编辑药物
    private TextView editFamilyView;// 编辑就诊记录
    private TextView editSignView;// 编辑签约

    private LinearLayout diseaseContainer;
    private LinearLayout drugContainer;

    private MultiRowTextView diseaseTextView;
    private MultiRowTextView drugTextView;

    // local object to hold patient data
    PatientInfo patientInfo;
    /**
     * Patient uid sent as "uid"; it stays 0 when the intent has no extras or no "patientId" key.
     */
    int patientId;

    private void initViews() {

        avatarView = (CircleImageView) findViewById(R.id.patient_detail_avatar);
        nameView = (TextView) findViewById(R.id.patient_detail_name);
        genderView = (TextView) findViewById(R.id.patient_detail_gender);
        ageView = (TextView) findViewById(R.id.patient_detail_age);
        signTypeView = (TextView) findViewById(R.id.txt_patient_details_sign);
        editProfileView = (TextView) findViewById(R.id.edit_patient);
        editDiseaseView = (TextView) findViewById(R.id.add_previous_histroy);
        diseaseTextView = (MultiRowTextView) findViewById(R.id.previous_history_txt);
        editMedicationView = (TextView) findViewById(R.id.add_present_medication);
        drugTextView = (MultiRowTextView) findViewById(R.id.present_medication_txt);
        editFamilyView = (TextView) findViewById(R.id.add_family_treat_recode);
        editSignView = (TextView) findViewById(R.id.patient_appointment);
        headerView = (ActivityHeaderView) findViewById(R.id.patient_detail_header);
        scrollView = (ReboundScrollView) findViewById(R.id.detail_scroll_view);
        errorView = (ErrorView) findViewById(R.id.error_view);
        // The error view's retry action reloads the detail through onRetry.
        errorView.setErrorListener(this);
        diseaseContainer = (LinearLayout) findViewById(R.id.previous_history_container);
        drugContainer = (LinearLayout) findViewById(R.id.present_medication_container);
    }

    private void bindListeners() {

        editProfileView.setOnClickListener(new EditPatientClickListener(PatientDetailActivity.this));// 编辑信息

        editDiseaseView.setOnClickListener(new AddPreviousHistoryClickListener(PatientDetailActivity.this));// 编辑病例

        editMedicationView.setOnClickListener(new AddMedicationClickListener(PatientDetailActivity.this));// 编辑药物

        editFamilyView.setOnClickListener(new AddVisitRecordClickListener(PatientDetailActivity.this));// 编辑就诊记录
        editSignView.setOnClickListener(new AppointmentClickListener(PatientDetailActivity.this));

    }

    private void loadPatientDetail() {

        // Flags any outstanding request as canceled before the single tracked request field is
        // reused.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }

        // On a first load the content is hidden and the error view shows its loading state;
        // onResume and onRetry both set the flag, so this happens on every visit.
        if (isFirstLoad) {
            scrollView.setVisibility(View.GONE);
            errorView.setMode(ViewMode.MODE_LOADING);
        }

        requestParams = new JsonParser("post", token + "/user/detail/", new PatientDetailRequestListener(this));
        addCommonParams(requestParams);
        // Sent as a decimal string, so with no id passed the server receives "0".
        requestParams.addParam("uid", "" + patientId);
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    // 格式化疾病
    private String[] formatDiseases(List<DiseaseInfoBean> diseases) {

        // Builds one line per disease in list order, and an empty list gives an empty array; each
        // line joins the disease name and its diagnosis time through TextFormatter.
        String[] contents = new String[diseases.size()];
        for (int i = 0; i < diseases.size(); i++) {
            contents[i] = TextFormatter.formatDiagnosisDate(diseases.get(i).getDisease_name(), diseases.get(i)
                    .getDiagnosis_time());
        }
        return contents;
    }

    // 格式化药物
    private String[] formatDrugs(List<DrugInfoBean> drugs) {

        // Keeps the input order; each line combines the name, usage, dose, dose unit and
        // frequency.
        String[] contents = new String[drugs.size()];

        for (int i = 0; i < drugs.size(); i++) {
            contents[i] = TextFormatter.formatDrugText(drugs.get(i).getName(), drugs.get(i).getUsage(), drugs.get(i)
                    .getDose(), drugs.get(i).getDose_unit(), drugs.get(i).getFrequency());
        }
        return contents;
    }

    void parsePatientInfo(JSONObject jsonObject) {

        // A new object is built on every reply, so nothing from the previous load survives,
        // including lists replaced by onActivityResult. Parsing may happen off the UI thread, so
        // the view update is posted through runOnUiThread, which runs at once when it is already
        // on that thread.
        patientInfo = new PatientInfo();

        // optJSONObject and optJSONArray return null for a missing key; the list parsers turn null
        // into empty lists, but parseUserInfo needs the userinfo object to be present.
        patientInfo.setUserInfo(parseUserInfo(jsonObject.optJSONObject("userinfo")));
        patientInfo.setDiseaseInfo(parseDiseases(jsonObject.optJSONArray("diseaseinfo")));
        patientInfo.setDrugInfo(parseDrugs(jsonObject.optJSONArray("druginfo")));

        // update the patient detail view
        runOnUiThread(new RefreshPatientRunnable(PatientDetailActivity.this));

    }

    private UserInfoBean parseUserInfo(JSONObject jsonObject) {
        // optString yields an empty string for a missing key, which lets refreshViews call equals
        // on these fields.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setSign_id(jsonObject.optString("sign_id"));
        userInfoBean.setDoctor_id(jsonObject.optString("doctor_id"));
        userInfoBean.setName(jsonObject.optString("name"));
        userInfoBean.setId_number(jsonObject.optString("id_number"));
        userInfoBean.setBirthday_time(jsonObject.optString("birthday_time"));
        userInfoBean.setProvince_id(jsonObject.optString("province_id"));
        userInfoBean.setCity_id(jsonObject.optString("city_id"));
        userInfoBean.setArea_id(jsonObject.optString("area_id"));
        userInfoBean.setAddress(jsonObject.optString("address"));
        userInfoBean.setTel(jsonObject.optString("tel"));
        userInfoBean.setPhone(jsonObject.optString("phone"));
        userInfoBean.setEmergency_name(jsonObject.optString("emergency_name"));
        userInfoBean.setEmergency_phone(jsonObject.optString("emergency_phone"));
        userInfoBean.setSign_time(jsonObject.optString("sign_time"));
        userInfoBean.setLast_visit_time(jsonObject.optString("last_visit_time"));
        userInfoBean.setAvatar(jsonObject.optString("avatar"));
        userInfoBean.setAge(jsonObject.optString("age"));
        userInfoBean.setGender(jsonObject.optString("gender"));
        userInfoBean.setSigntype(jsonObject.optString("signtype"));
        userInfoBean.setSign_doctor_name(jsonObject.optString("sign_doctor_name"));
        return userInfoBean;
    }

    // 解析得到疾病
    private List<DiseaseInfoBean> parseDiseases(JSONArray diseases) {

        // Always returns a list, empty for a null or empty array, so callers can test size()
        // directly.
        List<DiseaseInfoBean> diseaseInfoBeans = new ArrayList<DiseaseInfoBean>();

        if (diseases != null && diseases.length() > 0) {
            for (int i = 0; i < diseases.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the calls
                // below would then throw NullPointerException.
                JSONObject jsonObject = diseases.optJSONObject(i);
                DiseaseInfoBean bean = new DiseaseInfoBean();
                bean.setDisease_id(jsonObject.optString("disease_id"));
                bean.setDisease_name(jsonObject.optString("disease_name"));
                bean.setDiagnosis_time(jsonObject.optString("diagnosis_time"));
                diseaseInfoBeans.add(bean);
            }
        }
        return diseaseInfoBeans;

    }

    // 解析药物
    private List<DrugInfoBean> parseDrugs(JSONArray drugs) {
        // Same contract as parseDiseases: never null, and empty for missing input.
        List<DrugInfoBean> drugInfoBeans = new ArrayList<DrugInfoBean>();
        if (drugs != null && drugs.length() > 0) {
            for (int i = 0; i < drugs.length(); i++) {
                JSONObject jsonObject = drugs.optJSONObject(i);
                DrugInfoBean drugInfo = new DrugInfoBean();
                drugInfo.setDrug_id(jsonObject.optString("drug_id"));
                drugInfo.setName(jsonObject.optString("name"));
                drugInfo.setFrequency(jsonObject.optString("frequency"));
                drugInfo.setUsage(jsonObject.optString("usage"));
                drugInfo.setDose(jsonObject.optString("dose"));
                drugInfo.setDose_unit(jsonObject.optString("dose_unit"));
                drugInfoBeans.add(drugInfo);
            }
        }
        return drugInfoBeans;

    }

    // 刷新界面
    final void refreshViews() {
        // Update patient basic info

        if (!TextUtils.isEmpty(patientInfo.getUserInfo().getAvatar())) {
            // 设置头像
            ImageLoader.getInstance().displayImage(
                    patientInfo.getUserInfo().getAvatar(),
                    avatarView,
                    ImageLoaderHelper.getInstance().buildOptions(R.drawable.default_patient, R.drawable.default_patient,
                            R.drawable.default_patient));

        } else {
            // Without an avatar URL the default drawable is set directly; with one, the loader
            // gets that same drawable for all three of its option slots.
            avatarView.setImageResource(R.drawable.default_patient);
        }

        // 姓名
        if (!TextUtils.isEmpty(patientInfo.getUserInfo().getName())) {
            // An empty name leaves whatever text the view already had.
            nameView.setText(patientInfo.getUserInfo().getName());
        }

        // Gender
        genderView.setText(patientInfo.getUserInfo().getGender().equals("1") ? getString(R.string.user_male)
                : (patientInfo.getUserInfo().getGender().equals("2") ? getString(R.string.user_female)
                        : getString(R.string.user_genderdefault)));

        // Age
        if (!"".equals(patientInfo.getUserInfo().getAge())) {
            // For an age of "45" the user_age pattern receives "45"; an empty age leaves the
            // previous text.
            ageView.setText(String.format(getString(R.string.user_age), patientInfo.getUserInfo().getAge()));
        }

        // 显示关注方式
        if (!TextUtils.isEmpty(patientInfo.getUserInfo().getSigntype())) {
            // The sign type string is shown as received, without mapping.
            signTypeView.setText(patientInfo.getUserInfo().getSigntype());
        }

        // Previous history.
        if (patientInfo.getDiseaseInfo().size() > 0) {
            // A section with no entries is hidden rather than shown empty.
            diseaseContainer.setVisibility(View.VISIBLE);
            String[] previousHistory = formatDiseases(patientInfo.getDiseaseInfo());
            diseaseTextView.setSourceData(previousHistory);

        } else {
            diseaseContainer.setVisibility(View.GONE);
        }

        // Drug
        if (patientInfo.getDrugInfo().size() > 0) {
            drugContainer.setVisibility(View.VISIBLE);
            String[] drugs = formatDrugs(patientInfo.getDrugInfo());
            drugTextView.setSourceData(drugs);
        } else {
            drugContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        isFirstLoad = true;
        loadPatientDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results change anything; in that case data and its extras must be
        // non-null, and patientInfo must already be loaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    // Request code 17 returns the edited disease list under "previous_history";
                    // the cast is unchecked.
                    patientInfo.setDiseaseInfo((List<DiseaseInfoBean>) data.getExtras().getSerializable(
                            "previous_history"));
                    // The section is made visible even when the returned list is empty, unlike in
                    // refreshViews, which hides it.
                    if (diseaseContainer.getVisibility() == View.GONE)
                        diseaseContainer.setVisibility(View.VISIBLE);
                    diseaseTextView.setSourceData(formatDiseases(patientInfo.getDiseaseInfo()));
                    break;
                case 18:
                    // Request code 18 returns the drug list under "current_medication" and redraws
                    // the drug section in the same way.
                    patientInfo.setDrugInfo((List<DrugInfoBean>) data.getExtras().getSerializable("current_medication"));
                    if (drugContainer.getVisibility() == View.GONE)
                        drugContainer.setVisibility(View.VISIBLE);
                    drugTextView.setSourceData(formatDrugs(patientInfo.getDrugInfo()));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);

        Bundle extras = getIntent().getExtras();
        // Extras are optional here; without them patientId stays 0.
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
        }
        // Views must be found before listeners are attached to them.
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads the detail under the loading state and picks up
        // edits made elsewhere.
        isFirstLoad = true;
        loadPatientDetail();
    }
}
