/*
 * Records a patient's past diseases with their diagnosis dates. The page requests the disease
 * options from the server, and the date picker sets selectedDate in seconds. onSaveClick turns the
 * chosen disease and date into a DiseaseInfoBean: it replaces an equal entry in diseaseList or is
 * appended, and then the summary is redrawn. The list goes back to the caller through returnResult
 * or to the server through submitDiseases, and pressing back asks for confirmation once something
 * was saved. onCreate seeds selectedDate with the current time and reads the intent extras before
 * building the views.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DiseaseInfoBean;
import com.elvonia.yuetan.doctor.bean.ThreeViewItemBean;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.TextFormatter;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.MultiRowTextView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ThreeViewGroup;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.elvonia.yuetan.doctor.widget.dialog.ButtonMode;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.dialog.MessageType;
import com.elvonia.yuetan.doctor.widget.picker.DateSelectListener;
import com.elvonia.yuetan.doctor.widget.picker.DateTimePickerPopup;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加患者既往病史界面(入组前的添加/入组的添加)
 */
public class AddPatientPreviousHistoryActivity extends BaseActivity
        implements DateSelectListener, RetryListener {
    // 提交的3个选项
    ThreeViewGroup diseaseSelector;
    private TextView dateText;
    // 添加患者相关数据的View
    LinearLayout historyContainer;

    /** 日期选择器 */
    private DateTimePickerPopup datePicker;

    /** 记录选择的日期 */
    private long selectedDate;

    /** 显示已经选择的既往病史 */
    private MultiRowTextView selectedDiseasesView;
    /**
     * Saved diseases. The list from the intent may replace it, and it is what returnResult and
     * submitDiseases send.
     */
    List<DiseaseInfoBean> diseaseList = new ArrayList<DiseaseInfoBean>();

    /**
     * Set by each successful save in onSaveClick; decides whether pressing back shows the exit
     * dialog.
     */
    boolean hasChanges = false;

    /** 将秒数转换为年月日
     *  -1.yyyy
     *  -2.MM(1开始)
     *  -3.dd(1开始) */
    private int[] formatDateParts(long mills) {
        // Takes seconds, so it multiplies by 1000 for Calendar, and adds 1 to Calendar's
        // zero-based month; a January date gives MONTH 0 and returns 1. The local time zone is
        // used.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mills * 1000);
        return new int[]{
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH)+1,
                c.get(Calendar.DAY_OF_MONTH)};
    }

    /** 查找页面View */
    private void initViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.anamnesis_header);
        errorView = (ErrorView) findViewById(R.id.error_view_anamnesis);

        historyContainer = (LinearLayout) findViewById(R.id.ll_edit_anamnesis);
        diseaseSelector = (ThreeViewGroup) findViewById(R.id.anamnesis_disease_options);
        dateText = (TextView) findViewById(R.id.anamnesis_date_value);

        selectedDiseasesView = (MultiRowTextView) findViewById(R.id.anamnesis_content_view);

        // 设置病历数据
        if ((diseaseList == null) || (diseaseList.size() == 0)) {
            selectedDiseasesView.setVisibility(View.GONE);
        } else {
            selectedDiseasesView.setVisibility(View.VISIBLE);
            selectedDiseasesView
                    .setSourceData(buildDiseaseLabels());
        }

        // 设置初始化日期
        if (selectedDate != 0) {
            // onCreate seeds selectedDate with the current time, so the label normally starts at
            // today.
            dateText.setText(DateUtil.formatIsoDate(selectedDate));
        }
    }

    /** 设置点击监听事件 */
    private void initListeners() {
        headerView.setOnHeaderListener(new PreviousHistoryHeaderListener(this), true);
        errorView.setErrorListener(this);
    }

    /** 保存功能 */
    public void onSaveClick(View v) {
        // selectedDate can only be 0 here after parseDate failed, since onCreate always sets it to
        // the current time.
        if (selectedDate == 0) {
            showTip(R.string.choose_illness_date);
        } else {
            // 进行疾病识别,根据识别信息并设置显示数据
            ThreeViewItemBean selectedItem = diseaseSelector
                    .getSelectDiseaseItem();
            // A null item means nothing was chosen. Id '-1' is the free-text option, which also
            // needs a typed name.
            if (selectedItem == null) {
                showTip(R.string.diagnosed_disease_msg);
            } else if ("-1".equals(selectedItem.getId())) {
                // 当选中的原因是其他，但内容又为空
                if (TextUtils.isEmpty(selectedItem.getName())) {
                    showTip(R.string.patient_disease_input);
                } else {
                    // An equal entry, per DiseaseInfoBean.equals, is overwritten in place with the
                    // new date; otherwise the bean is appended. Saving the same disease again
                    // therefore updates it instead of listing it twice.
                    DiseaseInfoBean bean = new DiseaseInfoBean(
                            selectedItem.getId(), selectedItem.getName(),
                            selectedDate + "");
                    // 更新集合中的数据
                    if (diseaseList.contains(bean)) {
                        diseaseList.set(diseaseList.indexOf(bean), bean);
                    } else {
                        diseaseList.add(bean);
                    }
                    hasChanges = true;

                    // 更新显示header和病史显示区域
                    headerView.setVisibility(HeaderPosition.RIGHT,
                            View.VISIBLE);
                    headerView
                            .setText(HeaderPosition.RIGHT, R.string.action_save);

                    if (selectedDiseasesView.getVisibility() == View.GONE) {
                        selectedDiseasesView.setVisibility(View.VISIBLE);
                    }
                    selectedDiseasesView
                            .setSourceData(buildDiseaseLabels());

                    // Only the free-text branch clears the group's input field after saving.
                    diseaseSelector.clearOtherEdit();
                }
            } else {
                // 当选中的原因不是其他,构建Diagnose对象
                DiseaseInfoBean bean = new DiseaseInfoBean(selectedItem.getId(),selectedItem.getName(), selectedDate + "");

                /*
                 * 更新集合中的数据
                 * 此处需要完成两个功能
                 * 1.不能展示相同的数据
                 * 2.相同数据，更新其数据信息
                 * */
                if (diseaseList.contains(bean)) {
                    diseaseList.set(diseaseList.indexOf(bean), bean);
                } else {
                    diseaseList.add(bean);
                }

                hasChanges = true;

                // 更新显示header和病史显示区域
                headerView.setVisibility(HeaderPosition.RIGHT, View.VISIBLE);
                headerView.setText(HeaderPosition.RIGHT, R.string.action_save);

                if (selectedDiseasesView.getVisibility() == View.GONE) {
                    selectedDiseasesView.setVisibility(View.VISIBLE);
                }
                selectedDiseasesView.setSourceData(buildDiseaseLabels());
            }
        }
    }

    /** 加载既往病史数据 */
    private void loadDiseases() {
        // Cancels any earlier request before replacing requestParams. Only a first load shows the
        // loading view and hides the form. PreviousHistoryLoadCallback handles the reply from the
        // chronic disease list endpoint.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }

        if (isFirstLoad) {
            errorView.setMode(ViewMode.MODE_LOADING);
            historyContainer.setVisibility(View.GONE);
        }

        requestParams = new JsonParser(
                "post", token
                +"/followup/chronic_disease_list/", new PreviousHistoryLoadCallback(this));
        addCommonParams(requestParams);

        RequestManager.getInstance(this).enqueue(
                requestParams);
    }

    /** 数据返回 */
    final void returnResult() {
        // Hides the keyboard if needed, then returns diseaseList under 'previous_history' with
        // RESULT_OK and finishes.
        if (DeviceUtil.isKeyboardActive()) {
            DeviceUtil.setKeyboardVisible(getWindow().getDecorView(), false);
        }

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("previous_history", (Serializable) diseaseList);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    /** 是否直接提交到服务器 */
    boolean needSubmit = false;
    private String patientUid;

    /** 保存疾病 */
    final void submitDiseases() {
        // Sends each entry as disease_id, disease_name and diagnosis_time (the seconds string
        // stored at save), in a JSON array under 'diseases', with the patient id. An exception
        // while building it is only printed, and then nothing is enqueued.
        showMessageRes(R.string.save_info_msg);

        // 设置回调
        requestParams = new JsonParser("post", token
                +"/patientdisease/adddisease/", new PreviousHistorySaveCallback(this));
        addCommonParams(requestParams);

        try {
            JSONArray array = new JSONArray();
            DiseaseInfoBean bean;
            JSONObject obj;
            for (int i = 0; i < diseaseList.size(); i++) {
                bean = diseaseList.get(i);
                obj = new JSONObject();
                obj.put("disease_id", bean.getDisease_id());
                obj.put("disease_name", bean.getDisease_name());
                obj.put("diagnosis_time", bean.getDiagnosis_time());

                array.put(obj);
            }
            requestParams.addParam("diseases", array.toString());
            requestParams.addParam("userid", patientUid);

            RequestManager.getInstance(this).enqueue(
                    requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 创建本地列表数据对应的描述 */
    private String[] buildDiseaseLabels() {
        // Builds one label per entry, in list order, from the disease name and its stored
        // diagnosis time.
        String[] labels = new String[diseaseList.size()];
        for (int i = 0; i < diseaseList.size(); i++) {

            labels[i] = TextFormatter.formatDiagnosisDate(diseaseList.get(i)
                    .getDisease_name(), diseaseList.get(i)
                    .getDiagnosis_time());
        }
        return labels;
    }

    /**
     * 日期选择监听.
     * 选择过去,不能选择当前日期之后的日子
     * */
    @Override
    public void onDateSelected(int year, int month, int day, int hour, int minute) {
        // Only dates that isBeforeToday accepts are kept. The text is built without zero padding,
        // for example 2021-3-7, and that same text is both shown and parsed.
        if (isBeforeToday(year,month,day)){
            // 显示新的日期并相应更新默认数据
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-").append(month).append("-").append(day);

            // 获取所选择日期的秒数
            selectedDate = parseDate(sb.toString());
            dateText.setText(sb.toString());
        }else {
            showTip(R.string.unexcept_choose);
        }
    }

    /**
     * 解析yyyy-MM-dd日期格式,并得到秒数形式的数据
     */
    public long parseDate(String date) {
        // When parsing, SimpleDateFormat ignores the digit count of MM and dd, so unpadded text
        // such as 2021-3-7 is read as local midnight and returned in seconds. A failed parse
        // returns 0, which onSaveClick treats as no date chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long result = 0l;
        try {
            result = sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /** 异常重试 */
    @Override
    public void onRetry() {
        // Treats the retry as a first load, so the loading view shows again.
        isFirstLoad = true;
        loadDiseases();
    }

    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("needSubmit")) {
                // needSubmit and patientuid are read only when needSubmit is present; patientuid
                // falls back to '0'.
                needSubmit = bundle.getBoolean("needSubmit",false);
                patientUid = bundle.getString("patientuid","0");
            }

            if (bundle.containsKey("patient_previous_history_list")) {
                diseaseList = (List<DiseaseInfoBean>) bundle.getSerializable("patient_previous_history_list");
                // A key that is present but holds null gives an empty list, so adds and size
                // checks still work.
                if (diseaseList == null) {
                    diseaseList = new ArrayList<>();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only after a save in this session; otherwise closes without
        // setting a result.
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
        dialog.setListener(new PreviousHistoryDialogListener(this));
        dialog.show();
    }

    /** 选择日期监听 */
    public void onConfirmedDateClick(View v) {
        // A new picker is built on every click. Preselecting the stored date and limiting the
        // range from 1970-01-01 to today happen only when selectedDate is nonzero; otherwise the
        // picker keeps its own defaults.
        if (DeviceUtil.isKeyboardActive()) {
            DeviceUtil.setKeyboardVisible(getWindow().getDecorView(), false);
        }
        datePicker = null;
        datePicker = new DateTimePickerPopup(this);
        datePicker.setDateListener(this);

        if (selectedDate != 0){
            int[] m = formatDateParts(selectedDate);
            datePicker.setSelectedDate(m[0],m[1],m[2]);
            //时间范围的设置
            Calendar cal  = Calendar.getInstance();
            datePicker.setRange(1970,1,1,cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
        }
        datePicker.prepareWheels();
        datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 软键盘默认隐藏，弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_patient_previous_history);

        // Seeds the date with the current time in seconds, before initViews, so the label shows
        // today and a save does not ask for a date.
        selectedDate = System.currentTimeMillis() / 1000;

        readIntentExtras();

        initViews();
        initListeners();

        // The first load runs after initListeners, so the error view's retry is already wired if
        // the request fails.
        loadDiseases();
    }
}
