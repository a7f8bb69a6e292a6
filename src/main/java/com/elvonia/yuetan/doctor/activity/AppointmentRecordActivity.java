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
import com.elvonia.yuetan.doctor.bean.AppointMentDetail;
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

    private ViewHolderAdapter<AppointMentDetail, AppointmentViewHolder> adapter;

    private Button addButton;

    List<AppointMentDetail> appointments = new ArrayList<AppointMentDetail>();
    int pageNumber = 1;

    /**
     * listType chooses the request filter: 1 sends team_id, 2 sends patient_id, and any other
     * value sends neither.
     */
    private int listType = 0; //0- 表示默认值，1--- 表示显示所有预约数据，2--- 表示显示对应患者的预约数据
    private int patientId = 0; //患者的id值

    class AppointmentViewHolder {
        public TextView timeText,titleText,nameText,contentText;
        public LinearLayout back_red;
        public View bottomSpace;
    }

    class AppointmentAdapter extends ViewHolderAdapter<AppointMentDetail, AppointmentViewHolder> {

        public AppointmentAdapter(Context context, int resId, List<AppointMentDetail> items) {
            super(context, items, resId);
        }

        @Override
        protected void onBindViewHolder(AppointmentViewHolder viewHolder, AppointMentDetail item) {
            viewHolder.titleText.setText(item.getTitle());
            viewHolder.contentText.setText(item.getContent());

            // A notifytime of 0 or missing leaves the time blank and skips the past check, so the
            // red marker keeps whatever visibility the recycled row had.
            if (item.getNotify_time().optLong("notifytime") == 0) {
                viewHolder.timeText.setText("");
            } else {
                StringBuffer sb = new StringBuffer(DateUtil.formatDateTimeMillionSecond(item
                        .getNotify_time().optLong("notifytime") * 1000));
                //此处应该先将时间转换成时间戳的形式 再与当前时间进行比较
                boolean isPast = item.parseTime(sb.substring(0, 11)+"13:14:00")/1000 < System.currentTimeMillis()/1000;
                if (isPast) {
                    viewHolder.back_red.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.back_red.setVisibility(View.GONE);
                }
                // The first 16 characters are shown, which assumes the formatter produces at least
                // that many.
                viewHolder.timeText.setText(sb.substring(0, 16));
            }

            if (TextUtils.isEmpty(item.getPatient_id().optString("name"))) {
                viewHolder.nameText.setText("");
            } else {
                viewHolder.nameText.setText(item.getPatient_id().optString("name"));
            }

            if (viewHolder.bottomSpace != null) {
                viewHolder.bottomSpace.setVisibility(View.GONE);
            }
        }

        @Override
        protected AppointmentViewHolder onCreateViewHolder(View view, int resId) {
            AppointmentViewHolder holder = new AppointmentViewHolder();

            holder.timeText = (TextView) view.findViewById(R.id.timeText);
            holder.titleText = (TextView) view.findViewById(R.id.titleText);
            holder.contentText = (TextView) view.findViewById(R.id.contentTxt);
            holder.nameText = (TextView) view.findViewById(R.id.nameText);
            holder.back_red = (LinearLayout) view.findViewById(R.id.back_red);

            holder.bottomSpace = view.findViewById(R.id.bottom_space);

            return holder;
        }
    }


    private void initListeners() {
        listView.setOnRefreshListener(new AppointmentPageListener());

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
        if (requestParams != null) {
            requestParams.cancel(true);
        }

        // 构建访问参数
        requestParams = new JsonParser(
                "post", token+"/patientappointment/index/", new AppointmentListCallback());
        addCommonParams(requestParams);

        //根据不同的获取类型决定参数的设置
        if (listType == 1){
            requestParams.addParam("team_id", app.getCurrentUser().getTeamId());
        }else if (listType == 2){
            requestParams.addParam("patient_id", String.valueOf(patientId));
        }
        requestParams.addParam("page", String.valueOf(pageNumber));
        requestParams.addParam("num_per_page", String.valueOf(20));

        RequestManager.getInstance(this).enqueue(
                requestParams);
    }

    /** 加载者分页监听 */
    class AppointmentPageListener implements UtilActionListener {

        @Override
        public void onActionCommit() {
            pageNumber = 1;
            isFirstLoad = false;
            loadAppointments();
        }

        @Override
        public void onActionReload() {
            // The page is advanced before the request and is not rolled back if the request fails.
            pageNumber++;
            isFirstLoad = false;
            loadAppointments();
        }
    }

    /** 数据加载完成显示adapter */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else {
            adapter = new AppointmentAdapter(this, R.layout.appointment_list_item, appointments);
            listView.setAdapter(adapter);
            listView.onRefreshComplete();
        }
    }

    /** 获取网络数据回调 */
    class AppointmentListCallback implements RequestListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onError(int code, RawResponse response) {
            if (isFirstLoad) {
                errorView.setMode(RetrofitUtil.getViewMode(code));
            }
        }

        @Override
        public void onFailure(int code, RawResponse response) {
            if (isFirstLoad) {
                errorView.setMode(RetrofitUtil.getViewMode(code));
            }
        }

        @Override
        public void onResponse(int code, RawResponse response) {
            if (ParseErrorHandler.handleParseError(AppointmentRecordActivity.this, response)) {
                // Unlike onError and onFailure, a parse error switches to the error view even when
                // this is not the first load.
                errorView.setMode(ViewMode.MODE_SERVER_ERROR);
                return;
            }

            if (isFirstLoad) {
                errorView.setMode(ViewMode.MODE_NO_ERROR);
                isFirstLoad = false;
            }

            JSONObject jb = response.getData();

            // Page 1 replaces the list, so a refresh or onResume does not duplicate rows; later
            // pages append.
            if (pageNumber == 1) {
                appointments.clear();
            }

            JSONArray datas = jb.optJSONArray("AppointmentArr");

            AppointMentDetail appointMentDetail = null;
            if (datas != null) {
                for (int i = 0; i < datas.length(); i++) {
                    appointMentDetail = new AppointMentDetail();
                    appointMentDetail.parse(datas.optJSONObject(i).optJSONObject("PatientAppointment"));
                    appointments.add(appointMentDetail);
                }

                // A page shorter than the page size of 20 is treated as the last one; this number
                // must match num_per_page.
                if (datas.length() < 20) {
                    listView.showNoMoreData();
                }
            }

            refreshAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_end_appointment_add:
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
        // getExtras may return null, so callers must always pass "appointment_list_type";
        // patientuid is read as an int only for type 2.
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
        // The offset of 1 assumes the pull list puts a header row at position 0.
        AppointMentDetail itemObj = appointments.get(position-1);
        Bundle bundle = new Bundle();
        bundle.putInt("appointment_type", 1);
        // The id must be numeric text, otherwise parseInt throws.
        bundle.putInt("id", Integer.parseInt(itemObj.getId()));
        startActivityWithBundle(bundle, AppointmentRecordDetailActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading starts in onResume, not onCreate, so returning from the detail or add screen
        // reloads from page 1.
        pageNumber = 1;
        isFirstLoad = true;
        loadAppointments();
    }
}
