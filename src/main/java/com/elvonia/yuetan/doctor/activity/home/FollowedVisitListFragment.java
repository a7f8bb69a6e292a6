/*
 * One tab of the follow-up visit manager: it posts to the followup list endpoint, takes from the
 * response the sub-list that matches its visitType argument, and shows those patients in a
 * PullListView. The response comes back through FollowedVisitCallback and
 * FollowedVisitResponseTask, which call bindVisitData on the UI thread. FollowedVisitAdapter reads
 * visitList and visitType while binding rows. Retry and refresh both re-request the same URL with
 * pageIndex reset or advanced, and tapping a row opens that patient's detail screen.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.activity.FollowedVisitManagerActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailActivity;
import com.elvonia.yuetan.doctor.bean.FollowedVisitTypeInfo;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.PullListView;
import com.elvonia.yuetan.doctor.widget.RefreshListener;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowedVisitListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RetryListener, RefreshListener {
	private static final String TAG = FollowedVisitListFragment.class.getName();
	PullListView listView;
	private TextView footerText;
	FollowedVisitManagerActivity managerActivity;
	private ViewHolderAdapter<FollowedVisitTypeInfo, FollowedVisitViewHolder> adapter;
	/**
	 * Cleared on page 1 and appended to otherwise; the adapter reads its size to find the last
	 * row.
	 */
	List<FollowedVisitTypeInfo> visitList = new ArrayList<FollowedVisitTypeInfo>();
	/**
	 * 1, 2 or 3 selects the due-soon, expired or no-follow-up list; read from the
	 * "folled_visit_type" argument.
	 */
	int visitType;
	private String requestUrl;
	/**
	 * Page 1 makes bindVisitData clear the list before adding; higher pages append to it.
	 */
	private int pageIndex = 1;

	/**
	 * The adapter is created on the first successful bind and only notified afterwards, so the
	 * list view receives it once.
	 */
	private void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new FollowedVisitAdapter(this, managerActivity,
					R.layout.layout_follow_visit_item, visitList);
			listView.setAdapter(adapter);
		}
	}

	private void loadList(String requestUrl) {
		// A null URL fails fast with NullPointerException before any view state changes.
		if (requestUrl == null) {
			throw new NullPointerException(" The requestUrl is a empty string ");
		}

		errorView.setMode(ViewMode.MODE_LOADING);

		request = new JsonParser("post", requestUrl,
				new FollowedVisitCallback(this));

		addCommonParams(request);

		RequestManager.getInstance(managerActivity).enqueue(request);
	}

	/**
	 * All three arrays must be present, since getJSONArray throws JSONException when a key is
	 * missing; that exception propagates to FollowedVisitResponseTask.
	 */
	void bindVisitData(JSONObject data) throws JSONException {
		JSONArray noFollowupList = data.getJSONArray("noFollowupList");
		JSONArray dueSoonList = data.getJSONArray("dueSoonList");
		JSONArray expiredList = data.getJSONArray("expiredList");

		if (pageIndex == 1) {
			visitList.clear();
		}

		// The manager activity's count markers for tabs 1 and 2 are only turned on here, never
		// off, whichever tab this fragment shows.
		if (dueSoonList.length() > 0) {
			managerActivity.setCountVisibility(1, View.VISIBLE);
		}

		if (expiredList.length() > 0) {
			managerActivity.setCountVisibility(2, View.VISIBLE);
		}

		if (visitType == 1) {
			for (int i = 0; i < dueSoonList.length(); i++) {
				JSONObject info = dueSoonList.getJSONObject(i);
				FollowedVisitTypeInfo item = new FollowedVisitTypeInfo();
				item.setUser_id(info.optString("user_id"));
				item.setUser_avatar(info.optString("user_avatar"));
				item.setUser_name(info.optString("user_name"));
				item.setDay_num(info.optInt("day_num", 0));
				visitList.add(item);
			}
		} else if (visitType == 2) {
			for (int j = 0; j < expiredList.length(); j++) {
				JSONObject info = expiredList.getJSONObject(j);
				FollowedVisitTypeInfo item = new FollowedVisitTypeInfo();
				item.setUser_id(info.optString("user_id"));
				item.setUser_avatar(info.optString("user_avatar"));
				item.setUser_name(info.optString("user_name"));
				item.setDay_num(info.optInt("day_num", 0));
				visitList.add(item);
			}
		} else if (visitType == 3) {
			if (noFollowupList != null) {
				for (int k = 0; k < noFollowupList.length(); k++) {
					JSONObject info = noFollowupList.getJSONObject(k);
					FollowedVisitTypeInfo item = new FollowedVisitTypeInfo();
					item.setUser_id(info.optString("user_id"));
					item.setUser_avatar(info.optString("user_avatar"));
					item.setUser_name(info.optString("user_name"));
					item.setNo_followup_count(info.optInt("no_followup_count",
							0));
					visitList.add(item);
				}
			}
		}

		// The footer is created and added once, then only its text is updated; four items, for
		// example, give the total-count string formatted with 4.
		if (visitList != null && visitList.size() > 0) {
			if (footerText == null) {
				footerText = new TextView(managerActivity);
				footerText.setGravity(Gravity.CENTER);
				footerText.setTextColor(getResources().getColor(R.color.gray_advanced));
				footerText.setTextSize(17);
				footerText.setPadding(0, (int) DeviceUtil.dp2px(12), 0,
						(int) DeviceUtil.dp2px(12));

				listView.addFooterView(footerText);
			}

			footerText.setText(getString(R.string.total_count,
					visitList.size()));

			errorView.setMode(ViewMode.MODE_NORMAL);
			listView.stopRefresh();

			refreshAdapter();
		} else {
			// With no rows the no-data picture is shown and the adapter is not notified, so it is
			// left as it was.
			errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
			listView.stopRefresh();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a FollowedVisitManagerActivity and the arguments must be set, or these
		// lines throw.
		managerActivity = (FollowedVisitManagerActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_future_visit, container,
				false);
		listView = (PullListView) view
				.findViewById(R.id.x_followed_visit_listview);
		errorView = (ErrorView) view
				.findViewById(R.id.x_followed_visit_error_view);

		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setPullable(false);
		listView.setRefreshable(false);
		errorView.setErrorListener(this);

		visitType = getArguments().getInt("folled_visit_type");

		requestUrl = baseUrl + "/followup/followup_list/";

		loadList(requestUrl);

		return view;
	}

	@Override
	public void onRefresh(boolean preload) {
		// preload true restarts from page 1; false moves to the next page and keeps the existing
		// rows.
		if (preload) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}

		loadList(requestUrl);
	}

	@Override
	public void onRetry() {
		pageIndex = 1;
		loadList(requestUrl);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by one, so position 1 maps to visitList index 0, and the position equal
		// to size + 2 is not opened. The user id must parse as an int, or parseInt throws
		// NumberFormatException.
		if (position != visitList.size() + 2) {
			Bundle args = new Bundle();

			args.putInt("patientId", Integer.parseInt(visitList
					.get(position - 1).getUser_id()));

			activity.startActivityWithBundle(args,
					PatientDetailActivity.class);
		}
	}
}
