/*
 * Shows a single appointment, or prepares a new one for a patient, depending on the
 * "appointment_type" extra. onCreate builds the views and reads either an appointment id (type 1)
 * or a patient id (type 2), then loadDetail posts a request whose reply is handled by
 * DetailLoadCallback. handleResponse takes a status/data reply and fills the form: type 1 leaves a
 * read-only screen with a disabled "already added" button, while type 2 decrypts the user detail
 * and leaves the doctor row open. submitAppointment posts patient_id, doctor_id and visitTime as
 * one encrypted parameter. Before each new request, the shared requestParams field is marked
 * canceled and then replaced.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.UserInfoBean;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.elvonia.yuetan.doctor.widget.dialog.ButtonMode;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.dialog.MessageType;
import com.elvonia.yuetan.doctor.widget.picker.DateTimePickerPopup;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentRecordDetailActivity extends BaseActivity implements View.OnClickListener, RetryListener {

    private static final String TAG = AppointmentRecordDetailActivity.class.getName();

    private TextView nameText;
    private TextView phoneText;
    private TextView doctorText;
    /**
     * Package-private. Type 1 replies set its text to the formatted planned time, and type 2
     * replies give it a "please choose" hint.
     */
    TextView visitTimeText;
    private ImageView arrowImage;
    private LinearLayout doctorLayout;
    /**
     * Only read in this class: submitAppointment sends it unchanged as "visit_time", and it is 0
     * until assigned.
     */
    long visitTime;
    /**
     * Set from the "doctor_id" of a type 2 reply. optInt makes it 0 when that key is absent.
     */
    private int doctorId;
    private int appointmentId;
    /**
     * Set only for type 2, from the "patientId" extra. It is sent as "uid" by loadDetail and as
     * "patient_id" by submitAppointment, and stays 0 for type 1.
     */
    private int patientId;

    private Button submitButton;
    private DateTimePickerPopup timePicker;
    MessageDialog reminderDialog;

    /**
     * 1 views an existing appointment and 2 prepares a new one. For any other value onCreate sends
     * no request, so the views stay as initViews left them.
     */
    private int appointmentType;
    private LinearLayout infoLayout;

    public static void hideKeyboard(final Activity activity) {
        // Get the root view of the Activity
        View view = activity.getWindow().peekDecorView();
        // peekDecorView gives null while the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 回调的数据处理
    void handleResponse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            // A null reply fails with a NullPointerException here; it is not treated as an empty
            // result.
            throw new NullPointerException(" the jsonObject is null ");
        }
        // getInt throws JSONException when "status" is missing. A status other than 0 or 1 leaves
        // the screen unchanged.
        int status = jsonObject.getInt("status");

        if (status == 0) {
            // show the empty view
            if (appointmentType == 1) {
                errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
            } else if (appointmentType == 2) {
                ToastUtil.showToast(jsonObject.getString("msg"));
            }
        } else if (status == 1) {
            // The submit button has been hidden since initViews and is shown for every status 1
            // reply, whichever the type.
            submitButton.setVisibility(View.VISIBLE);
            if (appointmentType == 1) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // visit_time arrives as a string and is parsed to a long; a non-numeric value
                // throws NumberFormatException.
                long planVisitTime = Long.parseLong(jsonData.getString("visit_time"));
                // create_time is parsed but its value is not used
                Long.parseLong(jsonData.getString("create_time"));
                JSONObject userJsonObject = jsonData.getJSONObject("user");
                String name = userJsonObject.getString("name");
                String phone = userJsonObject.getString("phone");
                // Type 1 uses getString, so the reply must carry phone, tel and emergency_phone or
                // a JSONException is thrown. Type 2 below uses optString instead.
                String tel = userJsonObject.getString("tel");
                String user_base_phone = userJsonObject.getString("emergency_phone");
                String doctor_name = jsonData.getJSONObject("doctor").getString("name");
                errorView.setMode(ViewMode.MODE_NORMAL);
                nameText.setText(name);
                // The fallback order is phone, then emergency_phone, then tel. For example, phone
                // "" with emergency_phone "" and tel "123" displays "123".
                if (TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(user_base_phone)) {
                        phone = user_base_phone;
                    }
                    else if (!TextUtils.isEmpty(tel)) {
                        phone = tel;
                    }
                    else {
                        phone = "";
                    }
                }
                // The chosen number is passed as the argument of the format_phone string resource.
                phoneText.setText(getString(R.string.format_phone, phone));
                visitTimeText.setText(DateUtil.formatDateTime(planVisitTime));
                doctorText.setText(doctor_name);
                // 设置已添加的字体颜色和按钮无点击效果
                submitButton.setEnabled(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.edit_item_bg_gray));
                submitButton.setTextColor(getResources().getColor(R.color.gray_hint));
                submitButton.setText(getString(R.string.already_added));

                // The margins are changed on the button's own params object, so no new params are
                // assigned.
                LinearLayout.LayoutParams submitBtLayoutParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
                submitBtLayoutParams.setMargins(0, 0, 0, 0);
                // Disabling the doctor row stops OpenDialogClickListener from firing, and the
                // hidden arrow matches that.
                doctorLayout.setEnabled(false);
                arrowImage.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
            } else if (appointmentType == 2) {
                String data = jsonObject.getString("data");
                // Type 2 data is a ciphertext string. CipherUtils.decrypt turns it into JSON text,
                // which is then parsed.
                String decryStr = CipherUtils.decrypt(data);
                JSONObject jsonData = new JSONObject(decryStr);
                // optJSONObject returns null when "userinfo" is absent, and the optString calls
                // that follow would then throw.
                JSONObject jsonData2 = jsonData.optJSONObject("userinfo");
                UserInfoBean userDetail = new UserInfoBean();
                userDetail.setName(jsonData2.optString("name"));
                String patientPhone = jsonData2.optString("phone");
                String patientPhone2 = jsonData2.optString("tel");
                // Like its neighbours this uses optString, so a missing emergency_phone is empty.
                String user_base_phone = jsonData2.optString("emergency_phone");
                // The same phone order as type 1 applies. When all three are empty, setPhone is
                // never called.
                if (!TextUtils.isEmpty(patientPhone)) {
                    userDetail.setPhone(patientPhone);
                }
                else if (!TextUtils.isEmpty(user_base_phone)) {
                    userDetail.setPhone(user_base_phone);
                }
                else if (!TextUtils.isEmpty(patientPhone2)) {
                    userDetail.setPhone(patientPhone2);
                }

                userDetail.setSign_doctor_name(jsonData2.optString("sign_doctor_name"));
                doctorId = jsonData2.optInt("doctor_id");

                nameText.setText(userDetail.getName());
                phoneText.setText(getString(R.string.format_phone, userDetail.getPhone()));
                doctorText.setText(userDetail.getSign_doctor_name());
                // A hint is used rather than text, so the row reads "please choose" until a time
                // is set.
                visitTimeText.setHint(getString(R.string.please_choose));

                doctorLayout.setEnabled(true);
                errorView.setMode(ViewMode.MODE_NORMAL);
                infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shown when the chosen time is not available; SubmitConfirmListener handles the confirm and
     * cancel buttons.
     */
    final void showReminderDialog() {
        // A new dialog is built on every call, replacing the previous reference.
        reminderDialog = new MessageDialog(this);
        reminderDialog.setMessageType(MessageType.REMINDER);
        reminderDialog.setErrorText(getString(R.string.time_not_available_reminder));
        reminderDialog.setButtonMode(ButtonMode.DEFAULT, R.string.confirm, R.string.cancel);
        reminderDialog.setListener(new SubmitConfirmListener(this));
        reminderDialog.show();
    }

    // 点击按钮提交预约
    final void submitAppointment() {
        // Only one request is referenced at a time, so the previous one is marked canceled before
        // being replaced.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }
        showMessage(getString(R.string.submitting));
        requestParams =
                new JsonParser("post", token + "/patientappointment/add/",
                        new AppointmentSubmitCallback(this));
        addCommonParams(requestParams);
        // All three values go into one JSON object, which is encrypted as a whole into the single
        // "data" parameter.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("patient_id", patientId);
            jsonObject.put("doctor_id", doctorId);
            jsonObject.put("visit_time", visitTime);
            requestParams.addParam("data", CipherUtils.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).enqueue(requestParams);
    }

    private void initViews() {
        // headerView and errorView are inherited fields.
        headerView = (ActivityHeaderView) findViewById(R.id.headerview);
        headerView.setTitle(getString(R.string.appointment_detail));
        errorView = (ErrorView) findViewById(R.id.errorview);
        // Retry taps on the error view reach onRetry, which reloads.
        errorView.setErrorListener(this);
        nameText = (TextView) findViewById(R.id.name_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        visitTimeText = (TextView) findViewById(R.id.visit_time_text);
        doctorText = (TextView) findViewById(R.id.doctor_text);
        doctorLayout = (LinearLayout) findViewById(R.id.doctor_layout);
        submitButton = (Button) findViewById(R.id.submit_button);
        // The button stays hidden until handleResponse receives a status 1 reply.
        submitButton.setVisibility(View.GONE);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        doctorLayout.setOnClickListener(new OpenDialogClickListener(this));
        // The submit button's click goes through ShowReminderClickListener, not through this activity's
        // onClick.
        submitButton.setOnClickListener(new ShowReminderClickListener(this));
    }

    private void loadDetail() {
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }
        errorView.setMode(ViewMode.MODE_LOADING);
        // The URL is the token value followed by a path chosen by type.
        String url = token;
        if (appointmentType == 1) {
            url += "/patientappointment/info/";
        } else if (appointmentType == 2) {
            url += "/user/detail/";
        }
        requestParams = new JsonParser("post", url, new DetailLoadCallback(this));
        addCommonParams(requestParams);
        if (appointmentType == 1) {
            // Type 1 identifies the record by "id", and type 2 identifies the patient by "uid".
            requestParams.addParam("id", String.valueOf(appointmentId));
        } else if (appointmentType == 2) {
            requestParams.addParam("uid", String.valueOf(patientId));
        }
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    // 时间选择Dialog
    final void showTimePicker() {
        // The picker is built only once, so its initial selection and range are fixed at the
        // moment it is first opened.
        if (timePicker == null) {
            timePicker = new DateTimePickerPopup(this);
            timePicker.setShowTime(true);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so +1 is needed. For example, March gives 2, which is
            // passed as 3.
            timePicker.setSelectedDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));
            // Selectable dates run from today up to 31 December 2050.
            timePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar
                    .get(Calendar.DAY_OF_MONTH), 2050, 12, 31);

            timePicker.prepareWheels();
            timePicker.setDateListener(new DateTimePickListener(this));
        }
        // The soft keyboard is hidden before the popup is shown at the bottom of the window.
        if (DeviceUtil.isKeyboardActive()) {
            hideKeyboard(this);
        }
        timePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRetry() {
        // isFirstLoad is an inherited flag, reset to true before the reload.
        isFirstLoad = true;
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // An empty bundle is passed, so the started screen receives no appointment data
                // from here.
                Bundle bundle = new Bundle();
                startActivityWithBundle(bundle, AddFollowedVisitRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_detail);

        initViews();

        Bundle bundle = getIntent().getExtras();
        // The type decides which id extra is read. Without a type of 1 or 2, no detail is loaded.
        appointmentType = bundle.getInt("appointment_type");
        if (appointmentType == 1) {
            appointmentId = bundle.getInt("id");
            loadDetail();
        }
        else if (appointmentType == 2) {
            patientId = bundle.getInt("patientId");
            loadDetail();
        }
    }

}
