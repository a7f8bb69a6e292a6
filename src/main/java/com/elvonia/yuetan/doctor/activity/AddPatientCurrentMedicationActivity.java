/*
 * Lets a user build a patient's list of current medications. It reads an existing list and submit
 * settings from the launching intent. One working DrugInfoBean, currentDrug, is filled in by the
 * radio buttons and text watchers; on save it is checked and a copy is appended to medicationList,
 * which redraws the summary view. searchDrugs posts a keyword query, and updateDropdown shows
 * drugList in the name field's dropdown. The finished list goes back to the caller through
 * returnResult or to the server as JSON through submitMedications. readIntentExtras must run
 * before initViews, because initViews renders the incoming list.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.DrugAdapter;
import com.elvonia.yuetan.doctor.bean.DrugBean;
import com.elvonia.yuetan.doctor.bean.DrugInfoBean;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.TextFormatter;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.MultiRowTextView;
import com.elvonia.yuetan.doctor.widget.dialog.ButtonMode;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.dialog.MessageType;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加患者当前用药界面(入组和入组前的添加)
 */
public class AddPatientCurrentMedicationActivity extends BaseActivity
        implements View.OnClickListener {

    // 药品搜索下拉菜单
    AutoCompleteTextView drugNameInput;

    /**
     * Backing list for the drug dropdown. updateDropdown passes this list to DrugAdapter on its
     * first call and afterwards only notifies the adapter, so later results are expected to arrive
     * as changes to this list's contents.
     */
    List<DrugBean> drugList = new ArrayList<>();
    private DrugAdapter drugDropdownAdapter;

    /**
     * Medications added so far. The list passed in the intent may replace it, and it is what
     * returnResult and submitMedications send out.
     */
    List<DrugInfoBean> medicationList = new ArrayList<DrugInfoBean>();
    /** 当前操作的drug bean */
    DrugInfoBean currentDrug = new DrugInfoBean();

    // 自定义输入区域
    private LinearLayout usageLayout, doseUnitLayout, frequencyLayout;

    /** 预设用法 */
    private RadioButton usageDefaultRadio,
            usageSecondRadio, usageCustomRadio;

    /**
     * Dose text field. The dose it produces is checked as a number on save: a trailing dot or a
     * zero value is refused.
     */
    EditText doseEdit;
    /** 自定义用法编辑框 */
    EditText usageCustomEdit;
    /** 预设单位 */
    private RadioButton doseUnitDefaultRadio,
            doseUnitSecondRadio, doseUnitThirdRadio, doseUnitCustomRadio;
    /** 自定义单位编辑框 */
    EditText doseUnitCustomEdit;
    /** 预设用药频率 */
    private RadioButton frequencyDefaultRadio,
            frequencySecondRadio, frequencyThirdRadio, frequencyCustomRadio;
    /** 自定义用药频率编辑框 */
    EditText frequencyCustomEdit;

    /**
     * Set only when an entry is added on save; while it is false, pressing back leaves without the
     * confirmation dialog.
     */
    boolean hasChanges = false;
    private Button saveButton;

    /** 展示已经选中药物列表 */
    private MultiRowTextView selectedDrugsView;

    /** 用药搜索关键字 */
    void searchDrugs(String keyword) {
        // 绑定listener
        requestParams = new JsonParser("post", token
                + "/patientdrug/searchdrugdictionary/",
                new DrugSearchCallback(this));
        addCommonParams(requestParams);

        requestParams.addParam("page", "1");
        // Page 1 with a limit of Integer.MAX_VALUE asks for every match in one response, so the
        // dropdown does no paging.
        requestParams.addParam("limit", Integer.MAX_VALUE + "");
        requestParams.addParam("q", keyword);

        RequestManager.getInstance(this).enqueue(
                requestParams);
    }

    /**
     *
     * 更新下拉菜单
     */
     final void updateDropdown() {
        // The first call creates the adapter over drugList and forces the dropdown open; every
        // later call only notifies the existing adapter.
        if (drugDropdownAdapter != null) {
            drugDropdownAdapter.notifyDataSetChanged();
        } else {
            drugDropdownAdapter = new DrugAdapter(this,
                    drugList);
            drugNameInput.setAdapter(drugDropdownAdapter);
            //强制显示下拉菜单
            drugNameInput.showDropDown();
        }
    }

    /**
     * Binds the views, hides the three custom-input rows and checks the first radio of each group.
     * It also gives currentDrug the matching default usage, unit and frequency, so a save that
     * never touches the radios still passes those checks.
     */
    private void initViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.current_medication_header);

        drugNameInput = (AutoCompleteTextView)findViewById( R.id.current_medication_drug_name);

        usageDefaultRadio = (RadioButton) findViewById( R.id.current_medication_usage_default);
        usageSecondRadio = (RadioButton) findViewById( R.id.current_medication_usage_second_pick);
        usageCustomRadio = (RadioButton) findViewById( R.id.current_medication_usage_custom_radio);

        doseEdit = (EditText) findViewById(R.id.current_medication_dose_input);

        // 用药方式隐藏的区域
        usageLayout = (LinearLayout) findViewById( R.id.current_medication_usage_layout);
        usageCustomEdit = (EditText) findViewById( R.id.current_medication_usage_custom_edit);

        doseUnitDefaultRadio = (RadioButton) findViewById( R.id.current_medication_dose_unit_default);
        doseUnitSecondRadio = (RadioButton) findViewById( R.id.current_medication_dose_unit_second_pick);
        doseUnitThirdRadio = (RadioButton) findViewById( R.id.current_medication_dose_unit_third_pick);
        doseUnitCustomRadio = (RadioButton) findViewById( R.id.current_medication_dose_unit_custom_select);

        // 单位自定义隐藏的区域
        doseUnitLayout = (LinearLayout) findViewById( R.id.current_medication_dose_unit_layout);
        doseUnitCustomEdit = (EditText) findViewById( R.id.current_medication_dose_unit_custom_edit);

        frequencyDefaultRadio = (RadioButton) findViewById( R.id.current_medication_frequency_default);
        frequencySecondRadio = (RadioButton) findViewById( R.id.current_medication_frequency_second_pick);
        frequencyThirdRadio = (RadioButton) findViewById( R.id.current_medication_frequency_third_pick);
        frequencyCustomRadio = (RadioButton) findViewById( R.id.current_medication_frequency_fourth_pick);

        // 自定义用药隐藏的区域
        frequencyLayout = (LinearLayout) findViewById( R.id.current_medication_frequency_layout);
        frequencyCustomEdit = (EditText) findViewById( R.id.current_medication_frequency_custom_edit);

        saveButton = (Button) findViewById( R.id.current_medication_save);

        // 显示选择的药物
        selectedDrugsView = (MultiRowTextView) findViewById( R.id.current_medication_drug_content_view);

        // 初始化页面布局
        usageLayout.setVisibility(View.GONE);
        doseUnitLayout.setVisibility(View.GONE);
        frequencyLayout.setVisibility(View.GONE);

        // 设置默认选中项
        usageDefaultRadio.setChecked(true);
        doseUnitDefaultRadio.setChecked(true);
        frequencyDefaultRadio.setChecked(true);

        // 默认值初始化
        currentDrug.setUsage(getString(R.string.patient_use_medication));
        currentDrug.setDose_unit(getString(R.string.dose_unit_kg));
        currentDrug.setFrequency(getString(R.string.patient_frequency_admit));

        // A null or empty incoming list hides the summary; otherwise the summary shows one label
        // per entry.
        if ((medicationList == null) || (medicationList.size() == 0)) {
            selectedDrugsView.setVisibility(View.GONE);
        } else {
            selectedDrugsView.setVisibility(View.VISIBLE);
            selectedDrugsView
                    .setSourceData(buildDrugLabels());
        }

        drugNameInput.setDropDownBackgroundResource(R.drawable.date_time_picker_bg);
        // The dropdown is capped at a third of the second value from DeviceUtil.getScreenSize; for
        // example, 1920 gives 640.
        drugNameInput.setDropDownHeight(DeviceUtil.getScreenSize(this)[1] / 3);
    }

    /**
     * Each text field gets its own watcher. Every radio button and the save button route to
     * onClick, where the view id picks the action.
     */
    private void initListeners() {
        headerView.setOnHeaderListener(new MedicationActionListener(this), true);
        // 添加文本监听事件
        drugNameInput.addTextChangedListener(new DrugSearchWatcher(this));
        drugNameInput.setOnItemClickListener(new DrugItemClickListener(this));

        doseEdit.addTextChangedListener(new DoseInputWatcher(this));
        usageCustomEdit.addTextChangedListener(new UsageInputWatcher(this));
        // 设置单位输入监听
        doseUnitCustomEdit
                .addTextChangedListener(new DoseUnitInputWatcher(this));
        frequencyCustomEdit.addTextChangedListener(new FrequencyInputWatcher(this));

        // 用药方式监听
        usageDefaultRadio.setOnClickListener(this);
        usageSecondRadio.setOnClickListener(this);
        usageCustomRadio.setOnClickListener(this);

        // 剂量单位监听
        doseUnitDefaultRadio.setOnClickListener(this);
        doseUnitSecondRadio.setOnClickListener(this);
        doseUnitThirdRadio.setOnClickListener(this);
        doseUnitCustomRadio.setOnClickListener(this);

        // 用药频率监听
        frequencyDefaultRadio.setOnClickListener(this);
        frequencySecondRadio.setOnClickListener(this);
        frequencyThirdRadio.setOnClickListener(this);
        frequencyCustomRadio.setOnClickListener(this);

        // 保存按钮事件监听
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure, each with its own tip:
            // name, usage, empty dose, a dose ending in '.' such as '2.', a zero dose, unit,
            // frequency still at the '-1' sentinel, and finally a duplicate as judged by
            // DrugInfoBean.equals.
            case R.id.current_medication_save:
                // 判断药品
                if (TextUtils.isEmpty(currentDrug.getName())) {
                    showTip(R.string.toast_empty_drug_name);
                } else if (TextUtils.isEmpty(currentDrug.getUsage())) {
                    // 判断药品用法
                    showTip(R.string.toast_empty_medication_usage);
                } else if (TextUtils.isEmpty(currentDrug.getDose())) {
                    // 判断药品剂量
                    showTip(R.string.toast_empty_medication_dose);
                } else if(currentDrug.getDose().endsWith(".")){
                    showTip(R.string.unexcept_data);
                }else if(Double.parseDouble(currentDrug.getDose())*100 == 0){
                    showTip(R.string.unexcept_zero);
                } else if (TextUtils.isEmpty(currentDrug.getDose_unit())) {
                    // 判断药品剂量单位
                    showTip(R.string.toast_empty_dose_unit);
                } else if ("-1".equals(currentDrug.getFrequency())) {
                    // 判断药品用药频率
                    showTip(R.string.toast_empty_medication_frequency);
                } else if (medicationList.contains(currentDrug)) {
                    showTip(R.string.medication_repeat_msg);
                } else {
                    // 开始添加到列表中
                    DrugInfoBean bean = new DrugInfoBean(currentDrug.getDrug_id(),
                            currentDrug.getName(),currentDrug.getFrequency(),currentDrug.getUsage(),currentDrug.getDose(),currentDrug.getDose_unit());
                    // A new bean is stored rather than currentDrug itself. currentDrug keeps being
                    // edited for the next entry and would otherwise change the stored one.
                    medicationList.add(bean);

                    // Marks unsaved changes and shows the header's right-hand action with the save
                    // text.
                    hasChanges = true;
                    headerView.setVisibility(HeaderPosition.RIGHT, View.VISIBLE);
                    headerView.setText(HeaderPosition.RIGHT, R.string.action_save);

                    if (selectedDrugsView.getVisibility() == View.GONE) {
                        selectedDrugsView.setVisibility(View.VISIBLE);
                    }
                    selectedDrugsView
                            .setSourceData(buildDrugLabels());

                    // Only the name and drug id are reset. Usage, dose, unit and frequency stay in
                    // currentDrug and carry over to the next entry. Setting the text also passes
                    // through the name field's text watcher.
                    drugNameInput.setText("");
                    currentDrug.setName("");
                    currentDrug.setDrug_id("0");
                }

                break;

            // Preset choices hide the custom row and write their own string into currentDrug.
            case R.id.current_medication_usage_default:
                // 如果已经展示显示,则隐藏布局
                if (usageLayout.getVisibility() == View.VISIBLE) {
                    usageLayout.setVisibility(View.GONE);
                }
                // 设置现有的用药方式
                currentDrug.setUsage(getString(R.string.patient_use_medication));
                break;

            case R.id.current_medication_usage_second_pick:
                // 如果已经展示显示,则隐藏布局
                if (usageLayout.getVisibility() == View.VISIBLE) {
                    usageLayout.setVisibility(View.GONE);
                }
                // 设置现有的用药方式
                currentDrug.setUsage(getString(R.string.patient_historical_medication));
                break;

            // The custom choice only reveals the input row; currentDrug keeps its previous usage
            // here.
            case R.id.current_medication_usage_custom_radio:
                if (usageLayout.getVisibility() == View.GONE) {
                    usageLayout.setVisibility(View.VISIBLE);
                }
                break;

            // Unit presets, by resource name: kg as the default, then mg and tablet.
            case R.id.current_medication_dose_unit_default:
                // 如果已经展示显示,则隐藏布局
                if (doseUnitLayout.getVisibility() == View.VISIBLE) {
                    doseUnitLayout.setVisibility(View.GONE);
                }
                // 设置现有的单位性质
                currentDrug.setDose_unit(getString(R.string.dose_unit_kg));
                break;

            case R.id.current_medication_dose_unit_second_pick:
                // 如果已经展示显示,则隐藏布局
                if (doseUnitLayout.getVisibility() == View.VISIBLE) {
                    doseUnitLayout.setVisibility(View.GONE);
                }
                // 设置现有的单位性质
                currentDrug.setDose_unit(getString(R.string.dose_unit_mg));
                break;

            case R.id.current_medication_dose_unit_third_pick:
                // 如果已经展示显示,则隐藏布局
                if (doseUnitLayout.getVisibility() == View.VISIBLE) {
                    doseUnitLayout.setVisibility(View.GONE);
                }
                // 设置现有的单位性质
                currentDrug.setDose_unit(getString(R.string.dose_unit_tablet));
                break;

            // Only reveals the custom unit row; the stored unit is not changed here.
            case R.id.current_medication_dose_unit_custom_select:
                if (doseUnitLayout.getVisibility() == View.GONE) {
                    doseUnitLayout.setVisibility(View.VISIBLE);
                }
                break;

            // Frequency presets follow the same pattern: hide the custom row and store the preset
            // string.
            case R.id.current_medication_frequency_default:
                // 如果已经展示显示,则隐藏布局
                if (frequencyLayout.getVisibility() == View.VISIBLE) {
                    frequencyLayout.setVisibility(View.GONE);
                }
                //设置药物频率
                currentDrug.setFrequency(getString(R.string.patient_frequency_admit));
                break;

            case R.id.current_medication_frequency_second_pick:
                // 如果已经展示显示,则隐藏布局
                if (frequencyLayout.getVisibility() == View.VISIBLE) {
                    frequencyLayout.setVisibility(View.GONE);
                }
                //设置药物频率
                currentDrug.setFrequency(getString(R.string.patient_frequency_promise));
                break;

            case R.id.current_medication_frequency_third_pick:
                // 如果已经展示显示,则隐藏布局
                if (frequencyLayout.getVisibility() == View.VISIBLE) {
                    frequencyLayout.setVisibility(View.GONE);
                }
                //设置药物频率
                currentDrug.setFrequency(getString(R.string.patient_frequency_every_day));
                break;

            // Only reveals the custom frequency row; the stored frequency is not changed here.
            case R.id.current_medication_frequency_fourth_pick:
                if (frequencyLayout.getVisibility() == View.GONE) {
                    frequencyLayout.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After an addition, the exit dialog takes over and MedicationDialogListener decides what
        // happens. Otherwise the activity closes normally without setting a result.
        if (hasChanges)
            showExitDialog();
        else
            super.onBackPressed();
    }

    /** 确认退出 */
    final void showExitDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageType(MessageType.REMINDER);
        dialog.setErrorText(R.string.save_before_exit_msg);
        dialog.setButtonMode(ButtonMode.DEFAULT,
                R.string.action_confirm, R.string.action_cancel);
        dialog.setListener(new MedicationDialogListener(this));
        dialog.show();
    }

    /** 数据返回 */
    final void returnResult() {
        // Hides the soft keyboard if it is up, then hands the whole list back under
        // 'current_medication' with RESULT_OK and finishes.
        if (DeviceUtil.isKeyboardActive()) {
            DeviceUtil.setKeyboardVisible(getWindow().getDecorView(), false);
        }

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The cast holds because the list is either the ArrayList created in this class or the
        // Serializable read back from the intent bundle.
        bundle.putSerializable("current_medication", (Serializable) medicationList);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    /** 是否直接提交到服务器 */
    boolean needSubmit = false;
    /**
     * Sent as userid when submitting. It is read only when the intent carries needSubmit, and it
     * falls back to '0'.
     */
    private String patientUid;

    /** 保存用药 */
    final void submitMedications() {
        // Posts the list to the add-drug endpoint as a JSON array string in 'drugs', plus the
        // patient id; drug names are not sent. One entry becomes
        // [{"drug_id":…,"frequency":…,"usage":…,"dose":…,"dose_unit":…}].
        showMessageRes(R.string.save_info_msg);

        // 设置回调
        requestParams = new JsonParser("post", token
                + "/patientdrug/adddrug/",
                new MedicationRequestCallback(this));
        addCommonParams(requestParams);

        try {
            JSONArray array = new JSONArray();
            JSONObject obj;
            DrugInfoBean bean;
            for (int i = 0; i < medicationList.size(); i++) {
                obj = new JSONObject();
                bean = medicationList.get(i);

                obj.put("drug_id", bean.getDrug_id());
                obj.put("frequency", bean.getFrequency());
                obj.put("usage", bean.getUsage());
                obj.put("dose", bean.getDose());
                obj.put("dose_unit", bean.getDose_unit());

                array.put(obj);
            }
            // If building the array throws, the exception is only printed and no request is
            // enqueued.
            requestParams.addParam("drugs", array.toString());
            requestParams.addParam("userid", patientUid);

            RequestManager.getInstance(this).enqueue(
                    requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 创建本地列表数据对应的描述 */
    private String[] buildDrugLabels() {
        // Builds one label per entry, in list order, each formatted by TextFormatter from name,
        // usage, dose, unit and frequency.
        String[] labels = new String[medicationList.size()];
        for (int i=0; i<medicationList.size(); i++) {
            labels[i] = TextFormatter.formatDrugText(medicationList.get(i).getName(),medicationList.get(i).getUsage(),
                    medicationList.get(i).getDose(), medicationList.get(i).getDose_unit(),medicationList.get(i).getFrequency());
        }
        return labels;
    }

    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // needSubmit and patientuid are read together, and only when the needSubmit key is
            // present.
            if (bundle.containsKey("needSubmit")) {
                needSubmit = bundle.getBoolean("needSubmit",false);
                patientUid = bundle.getString("patientuid","0");
            }

            if(bundle.containsKey("patient_medication_list")){
                // A key that is present but holds null is replaced by an empty list, so later size
                // and add calls work. An absent key keeps the initial empty list.
                medicationList = (List<DrugInfoBean>) bundle.getSerializable("patient_medication_list");
                if (medicationList == null){
                    medicationList = new ArrayList<>();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 软键盘默认隐藏，弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_patient_current_medication);

        // Extras are read before the views are built, because initViews renders medicationList.
        readIntentExtras();

        initViews();
        initListeners();
    }

}
