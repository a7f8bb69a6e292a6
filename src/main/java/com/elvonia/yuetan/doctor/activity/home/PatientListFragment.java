/*
 * Shows the doctor's patients as a letter-indexed, searchable list backed by a local PatientDao
 * store that is synced from the server. On view creation it sends a sync request and, if the store
 * already holds patients, shows them at once. PatientResponseListener saves the server's records
 * to the store, and store notifications come back through DataChangeObserver to reload. Each
 * reload runs PatientLoadTask, whose result goes to refreshList, which builds the sorted rows,
 * updates the adapter and footer, and reapplies the search. dataLoaded tells the network callbacks
 * whether stored data is already on screen.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.PatientListAdapter;
import com.elvonia.yuetan.doctor.bean.PatientListAllData;
import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.general.Account;
import com.elvonia.yuetan.doctor.patient.db.PatientDao;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.PinyinUtils;
import com.elvonia.yuetan.doctor.util.SortModel;
import com.elvonia.yuetan.doctor.util.SortModelComparator;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.SearchEditView;
import com.elvonia.yuetan.doctor.widget.SideBar;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.net.parser.JsonParser;
import com.jalmelin.sword.http.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatientListFragment extends BaseFragment implements RetryListener {
    ListView listView;
    SearchEditView searchView;
    private TextView countView;
    LinearLayout listLayout, contentLayout;
    private Account user;
    private TextView letterHint;
    private SideBar sideBar;
    PatientListAdapter adapter;
    /**
     * Read from the choose_patient_type argument. With 1, the count footer is shown and a tap
     * opens the patient detail. With 2, the list acts as a chooser with its own title and back
     * button.
     */
    int type;
    private List<PatientListAllData> patientAllData;
    /**
     * Patients from the latest store read; refreshList rebuilds allItems from this list.
     */
    List<PatientListInfo> patientInfos;
    /**
     * Every row that received a letter, sorted by nameComparator; it is replaced on each refresh.
     */
    List<SortModel> allItems;
    /**
     * The same list instance is cleared and refilled on each search and then handed to the
     * adapter.
     */
    List<SortModel> filteredItems = new ArrayList<>();
    private SortModelComparator nameComparator;
    private PatientLoadTask loadTask;
    /**
     * False while a non-empty search is applied; together with an empty filteredItems it selects
     * the no-search-result view.
     */
    private boolean showingAll = true;
    /**
     * True once the store holds patients, either from hasPatients at view creation or after a
     * successful sync. While it is true, sync errors leave the list in place; onRetry clears it.
     */
    boolean dataLoaded = false;
    PatientDao repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = app.getAccount();
        patientAllData = new ArrayList<>();
        patientInfos = new ArrayList<>();
        nameComparator = new SortModelComparator();
        allItems = new ArrayList<>();
        repository = new PatientDao(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patient_list, container, false);
        bindViews(rootView);
        bindListeners();
        // This must be set before reload, which uses it to decide whether to show stored patients
        // while the sync runs.
        dataLoaded = repository.hasPatients();
        reload();
        return rootView;
    }

    private void bindListeners() {
        headerView.setOnHeaderListener(new PatientHeaderActionHandler(this), true);
        searchView.setCallback(new SearchTextForwarder(this));
        listView.setOnItemClickListener(new PatientItemClickListener(this));
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterHandler(this));
        // Each store change triggers a fresh load of the list.
        repository.addObserver(new DataChangeObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bindListeners adds a new store observer each time the view is created.
        repository.deleteObservers();
    }

    /**
     * Each call starts a new task; loadTask keeps only the most recent one.
     */
    final void loadPatients() {
        loadTask = new PatientLoadTask(this);
        loadTask.execute();
    }

    /**
     * Runs on the UI thread after a store read. It sets showLoading to false so later reads do not
     * hide the list behind the loading view. It then rebuilds and sorts the rows and reapplies any
     * current search text, so a refresh keeps the filter.
     */
    final void refreshList() {
        showLoading = false;
        contentLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);
        errorView.setMode(ViewMode.MODE_NORMAL);
        allItems = buildItems(patientInfos);
        Collections.sort(allItems, nameComparator);
        showCount(allItems.size());
        // The adapter is created on the first refresh and is given the new list on later ones.
        if (adapter != null) {
            adapter.updatePatients(allItems);
        } else {
            adapter = new PatientListAdapter(allItems, activity);
            listView.setAdapter(adapter);
        }
        String searchText = searchView.getEditTextStr().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            filterItems(searchText);
        }
    }

    /**
     * Wraps each patient in a SortModel and gives it the upper-cased first pinyin letter of its
     * name, or "#" when that letter is not A to Z. For example, pinyin starting with "w" gives
     * "W", and pinyin starting with a digit gives "#". Patients before the first named one are
     * left out, and so are names with empty pinyin. Unnamed rows get no name, so a search never
     * matches them.
     */
    @SuppressLint("DefaultLocale")
    private List<SortModel> buildItems(List<PatientListInfo> data) {
        List<SortModel> models = new ArrayList<>();
        String lastName = null;
        SortModel sortModel;
        PatientListInfo patientListInfo;
        for (int i = 0; i < data.size(); i++) {
            patientListInfo = data.get(i);
            sortModel = new SortModel();
            sortModel.setData(patientListInfo);
            if (!TextUtils.isEmpty(patientListInfo.getName())) {
                sortModel.setName(patientListInfo.getName());
                lastName = patientListInfo.getName();
            }
            // A patient without a name is filed under the letter of the previous named one
            if (lastName != null && lastName.length() >= 1) {
                String pinyin = PinyinUtils.getPinyin(lastName);
                if (pinyin.length() >= 1) {
                    String firstPinyin = pinyin.substring(0, 1);
                    firstPinyin = firstPinyin.toUpperCase();
                    if (firstPinyin.matches("[A-Z]")) {
                        sortModel.setLetter(firstPinyin.toUpperCase());
                    } else {
                        sortModel.setLetter("#");
                    }
                    models.add(sortModel);
                }
            }
        }
        return models;
    }

    /**
     * Keeps the rows whose name contains the text as a case-sensitive substring; "Li" keeps "Li
     * Na" but not "li na". Emptiness is judged on the trimmed text, while matching uses the text
     * as given. A non-empty search with no match hides the list and footer and shows the
     * search-empty view. Nothing happens before allItems exists.
     */
    void filterItems(String searchText) {
        if (allItems != null) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            // Clearing the search shows the full copy of allItems made just above.
            if (TextUtils.isEmpty(searchText.toString().trim()) && !showingAll) {
                showingAll = true;
            } else if (!TextUtils.isEmpty(searchText.toString().trim())) {
                showingAll = false;
                String name;
                filteredItems.clear();
                if (allItems.size() == 0) {
                    ToastUtil.showToast(getString(R.string.no_patients));
                } else {
                    for (SortModel sortModel : allItems) {
                        name = sortModel.getName();
                        if (!TextUtils.isEmpty(name)) {
                            if (name.contains(searchText)) {
                                filteredItems.add(sortModel);
                            }
                        }
                    }
                }
            }
            if (filteredItems.size() == 0 && !showingAll) {
                listLayout.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                errorView.setMode(ViewMode.MODE_NO_DATA_SEARCH_RESULT);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                errorView.setMode(ViewMode.MODE_NORMAL);
            }
            Collections.sort(filteredItems, nameComparator);
            // Relies on refreshList having already created the adapter.
            adapter.updatePatients(filteredItems);
            showCount(filteredItems.size());
        }
    }

    /**
     * Looks up the views and sets up the header from the type argument, so the fragment needs an
     * arguments bundle. Type 2 gets the chooser title and the back button, with no add image. Any
     * other type shows the add image only for role id "1"; for other roles the image is hidden and
     * disabled.
     */
    private void bindViews(View view) {
        headerView = (ActivityHeaderView) view.findViewById(R.id.header_view);
        searchView = (SearchEditView) view.findViewById(R.id.search_view);
        searchView.setActivity(activity);
        contentLayout = (LinearLayout) view.findViewById(R.id.patient_list_content);
        searchView.setEditTextHint(R.string.patient_search_hint);
        listLayout = (LinearLayout) view.findViewById(R.id.patient_list_layout);
        listView = (ListView) view.findViewById(R.id.patient_list);
        letterHint = (TextView) view.findViewById(R.id.patient_letter_hint);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        errorView = (ErrorView) view.findViewById(R.id.patient_list_error_layout);
        errorView.setErrorListener(this);
        type = getArguments().getInt("choose_patient_type");
        if (type == 2) {
            headerView.setTitle(getString(R.string.patient_choose_head));
            headerView.setVisibility(HeaderPosition.RIGHT_IMAGE, View.GONE);
            headerView.setVisibility(HeaderPosition.LEFT, View.VISIBLE);
            headerView.setActivity(activity);
        } else {
            if ("1".equals(user.getRoleId())) {
                headerView.setVisibility(HeaderPosition.RIGHT_IMAGE, View.VISIBLE);
                headerView.setImage(HeaderPosition.RIGHT_IMAGE, R.drawable.ico_add_patient);
            } else {
                headerView.setVisibility(HeaderPosition.RIGHT_IMAGE, View.GONE);
                headerView.setEnabled(HeaderPosition.RIGHT_IMAGE, false);
            }
        }
    }

    /**
     * Creates the footer TextView once, with 12dp vertical padding, and reuses it. Removing it
     * before adding it again keeps a single footer, just after the last row. It is visible only
     * for type 1.
     */
    private void showCount(int count) {
        if (countView == null) {
            countView = new TextView(activity);
            countView.setTextSize(17f);
            countView.setTextColor(getResources().getColor(R.color.hint_gray));
            countView.setGravity(Gravity.CENTER);
            int padding = (int) DeviceUtil.dp2px(12);
            countView.setPadding(0, padding, 0, padding);
            countView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        countView.setText(String.format(getString(R.string.patient_count), count));
        listView.removeFooterView(countView);
        listView.addFooterView(countView);
        if (type != 1) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels any pending sync request, then posts to /user/list/ with the common params and the
     * store's latest create time; PatientResponseListener handles the reply. The loading view
     * covers the list only when nothing is stored yet.
     */
    private void requestPatients() {
        if (request != null) {
            request.setCanceled(true);
        }
        if (!dataLoaded) {
            errorView.setMode(ViewMode.MODE_LOADING);
            contentLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
        }
        request = new JsonParser("post",
                baseUrl + "/user/list/",
                new PatientResponseListener(this));
        addCommonParams(request);
        request.addParam("create_time", repository.getLatestCreateTime());
        RequestManager.getInstance(activity).enqueue(request);
    }

    /**
     * With stored patients, the list is shown from the store without waiting for the sync.
     */
    public void reload() {
        requestPatients();
        if (dataLoaded) {
            loadPatients();
        }
    }

    /**
     * Called by the error view's retry. Clearing dataLoaded lets the next failure show again, and
     * setting showLoading makes the next store read hide the list until it finishes.
     */
    @Override
    public void onRetry() {
        dataLoaded = false;
        showLoading = true;
        requestPatients();
    }
}
