/*
 * Shows a paged list of appointments, either for the account's team (type 1) or for one patient
 * (type 2), as chosen by the launching intent. onCreate binds the views and listeners but does not
 * load. onResume resets to page 1 and calls loadAppointments every time the page comes to the
 * front. AppointmentListCallback handles the reply, and refreshAdapter binds the appointments list
 * to the pull list. Tapping a row opens its detail, and the add button either picks a patient or
 * opens a new appointment for the current one.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.AppointmentDetail;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.PullListView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约记录页面
 *
 */
public class AppointmentRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RetryListener {
    private static final String CLASS_TAG = AppointmentRecordActivity.class.getName();

    LinearLayout emptyView;
    PullListView listView;

    private ViewHolderAdapter<AppointmentDetail, AppointmentViewHolder> adapter;

    private Button addButton;

    List<AppointmentDetail> appointments = new ArrayList<AppointmentDetail>();
    /**
     * The page that loadAppointments requests, at 20 rows per page; onResume resets it to 1.
     */
    int pageNumber = 1;

    private int listType = 0; //0- 表示默认值，1--- 表示显示所有预约数据，2--- 表示显示对应患者的预约数据
    private int patientId = 0; //患者的id值

    private void initListeners() {
        listView.setOnRefreshListener(new AppointmentPageListener(this));

        listView.setOnItemClickListener(this);
        addButton.setOnClickListener(this);

        errorView.setErrorListener(this);
    }


    /** 加载预约数据 */
    final void loadAppointments() {
        // 首次加载显示ProgressView
        if (isFirstLoad) {
            emptyView.setVisibility(View.GONE);
            errorView.setMode(ViewMode.MODE_LOADING);
        }
        // Any pending request is cancelled before a new one replaces requestParams.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }

        // 构建访问参数
        requestParams = new JsonParser(
                "post", token+"/patientappointment/index/", new AppointmentListCallback(this));
        addCommonParams(requestParams);

        //根据不同的获取类型决定参数的设置
        if (listType == 1){
            // Type 1 filters by the account's team id and type 2 by patientId; type 0 sends
            // neither filter.
            requestParams.addParam("team_id", app.getAccount().getTeamId());
        }else if (listType == 2){
            requestParams.addParam("patient_id", String.valueOf(patientId));
        }
        requestParams.addParam("page", String.valueOf(pageNumber));
        requestParams.addParam("num_per_page", String.valueOf(20));

        RequestManager.getInstance(this).enqueue(
                requestParams);
    }

    /** 数据加载完成显示adapter */
    final void refreshAdapter() {
        // The adapter is created once over the appointments list, and both branches end the
        // pull-to-refresh state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else {
            adapter = new AppointmentAdapter(this, this, R.layout.appointment_list_item, appointments);
            listView.setAdapter(adapter);
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_end_appointment_add:
                // Type 1 first opens a patient chooser. Type 2 opens the detail page as a new
                // appointment (appointment_type 2) for the known patient. Type 0 does nothing.
                if (listType == 1) {
                    openActivity(ChoosePatientActivity.class);
                } else if (listType == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("patientId", patientId);
                    bundle.putInt("appointment_type", 2);
                    startActivityWithBundle(bundle,
                            AppointmentRecordDetailActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment_list);

        headerView = (ActivityHeaderView) findViewById(R.id.header_appointment_list);
        headerView.setTitle(getString(R.string.appointment_txt));

        emptyView = (LinearLayout) findViewById(R.id.appointment_list_empty_view);
        listView = (PullListView) findViewById(R.id.appointment_list_view);
        addButton = (Button) findViewById(R.id.bt_end_appointment_add);
        errorView = (ErrorView) findViewById(R.id.error_view_appointment);

        //获取传递的值
        Bundle bundle = getIntent().getExtras();
        // The patient id is read from the 'patientuid' key, and only for type 2.
        listType = bundle.getInt("appointment_list_type");
        if (listType == 2){
            patientId = bundle.getInt("patientuid");
        }

        initListeners();
    }

    @Override
    public void onRetry() {
        isFirstLoad = true;
        loadAppointments();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the position, so the list's first row is not one of the appointments;
        // position 1 maps to the first appointment.
        AppointmentDetail itemObj = appointments.get(position-1);
        Bundle bundle = new Bundle();
        bundle.putInt("appointment_type", 1);
        // The detail page opens in view mode (appointment_type 1). The appointment's string id
        // must parse as an int.
        bundle.putInt("id", Integer.parseInt(itemObj.getId()));
        startActivityWithBundle(bundle, AppointmentRecordDetailActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading from page 1 on each resume also covers the first start, since onCreate sends
        // no request.
        pageNumber = 1;
        isFirstLoad = true;
        loadAppointments();
    }
}
