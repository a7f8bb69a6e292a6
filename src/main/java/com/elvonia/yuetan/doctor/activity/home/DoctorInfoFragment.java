/*
 * Shows the signed-in doctor's profile: onCreateView inflates the layout, finds the views, posts a
 * request to the doctoruser info endpoint and attaches the header and more-info listeners. The
 * response goes to a DetailResponseListener, and bindDoctorInfo fills the views from a
 * DoctorDetailInfo. While showLoading is true the error view covers the content until data is
 * bound, and a retry from the error view starts a fresh request through onRetry.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DoctorDetailInfo;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.CircleImageView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

public class DoctorInfoFragment extends BaseFragment implements RetryListener {
	private LinearLayout contentLayout;
	private CircleImageView avatarImage;

	private TextView nameText;
	private TextView departmentText;
	private TextView levelText;
	private TextView teamText;
	private TextView deptNameText;
	private TextView moreInfoView;
	private TextView skilledText;
	private TextView descriptionText;
	private TextView achievementText;

	/**
	 * Read by DoctorMoreClickListener, which passes it on to the more-info screen.
	 */
	DoctorDetailInfo doctorInfo;

	/**
	 * Must run after initViews, since headerView and moreInfoView are null until then.
	 */
	private void bindListeners() {
		headerView.setOnHeaderListener(new DoctorHeaderListener(this), true);
		moreInfoView.setOnClickListener(new DoctorMoreClickListener(this));
	}

	private void loadDoctorInfo() {
		// A request still held in the shared field is canceled first, so a retry does not leave
		// two responses binding the same views.
		if (request != null) {
			request.setCanceled(true);
		}

		// Before sending, the content is hidden and the error view shows either the no-network or
		// the loading mode; the request is still enqueued when offline.
		if (showLoading) {
			if (!DeviceUtil.isNetworkConnected(activity)) {
				errorView.setMode(ViewMode.MODE_NO_NETWORK);
				contentLayout.setVisibility(View.GONE);
			} else {
				errorView.setMode(ViewMode.MODE_LOADING);

				contentLayout.setVisibility(View.GONE);
			}
		}

		// For a baseUrl of "B" this posts to "B/doctoruser/info/"; the request is kept in the
		// shared field so onDestroy can cancel it.
		request = new JsonParser("post", baseUrl + "/doctoruser/info/",
				new DetailResponseListener(this));

		addCommonParams(request);

		RequestManager.getInstance(activity).enqueue(request);
	}

	private void initViews(View view) {
		headerView = (ActivityHeaderView) view
				.findViewById(R.id.x_system_header);
		headerView.setVisibility(HeaderPosition.RIGHT_IMAGE, View.VISIBLE);
		headerView.setImage(HeaderPosition.RIGHT_IMAGE,
				R.drawable.system_setting_icon);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.x_my_info_content_layout);

		avatarImage = (CircleImageView) view
				.findViewById(R.id.x_my_info_avatar_image);
		nameText = (TextView) view.findViewById(R.id.x_my_info_doctor_name);
		teamText = (TextView) view.findViewById(R.id.x_my_info_team_name);
		departmentText = (TextView) view
				.findViewById(R.id.x_my_info_department_name);
		levelText = (TextView) view.findViewById(R.id.x_my_info_level_name);
		deptNameText = (TextView) view
				.findViewById(R.id.x_my_info_doctor_department_name);
		moreInfoView = (TextView) view.findViewById(R.id.x_my_info_more);
		skilledText = (TextView) view.findViewById(R.id.x_my_info_skilled);
		descriptionText = (TextView) view
				.findViewById(R.id.x_my_info_description);
		achievementText = (TextView) view
				.findViewById(R.id.x_my_info_achievements);
		// The fragment registers itself as the retry listener, so a tap on the error view calls
		// onRetry.
		errorView = (ErrorView) view
				.findViewById(R.id.x_my_info_network_not_connected_view);
		errorView.setErrorListener(this);
	}

	/**
	 * The error view and content area are switched only when showLoading is true. Empty name,
	 * department, level, team and department-name values leave those views with their previous
	 * text, while skilled, description and achievement fall back to the none-data string, so those
	 * three never keep stale text.
	 */
	void bindDoctorInfo(DoctorDetailInfo doctorInfo) {
		if (showLoading) {
			errorView.setMode(ViewMode.MODE_NORMAL);
			contentLayout.setVisibility(View.VISIBLE);
		}

		// The avatar URL is the image base URL joined to the avatar path, with the default avatar
		// passed for all three image options; with no avatar path the default is set directly.
		if (!TextUtils.isEmpty(doctorInfo.getAvatar())) {
			ImageLoader.getInstance().displayImage(
					doctorInfo.getImage_base_url() + doctorInfo.getAvatar(),
					avatarImage,
					ImageLoaderHelper.getInstance().buildOptions(
							R.mipmap.default_avatar,
							R.mipmap.default_avatar,
							R.mipmap.default_avatar));
		} else {
			avatarImage.setImageResource(R.mipmap.default_avatar);
		}

		if (!TextUtils.isEmpty(doctorInfo.getName())) {
			nameText.setText(doctorInfo.getName());
		}

		if (!TextUtils.isEmpty(doctorInfo.getDepartment_name())) {
			departmentText.setText(doctorInfo.getDepartment_name());
		}

		if (!TextUtils.isEmpty(doctorInfo.getLevel_name())) {
			levelText.setText(doctorInfo.getLevel_name());
		}

		if (!TextUtils.isEmpty(doctorInfo.getTeam_name())) {
			teamText.setText(doctorInfo.getTeam_name());
		}

		if (!TextUtils.isEmpty(doctorInfo.getDoctor_department_name())) {
			deptNameText.setText(doctorInfo.getDoctor_department_name());
		}

		if (!TextUtils.isEmpty(doctorInfo.getSkilled())) {
			skilledText.setText(doctorInfo.getSkilled());
		} else {
			skilledText.setText(R.string.none_data_text);
		}

		if (!TextUtils.isEmpty(doctorInfo.getDescription())) {
			descriptionText.setText(doctorInfo.getDescription());
		} else {
			descriptionText.setText(R.string.none_data_text);
		}

		if (!TextUtils.isEmpty(doctorInfo.getAchievement())) {
			achievementText.setText(doctorInfo.getAchievement());
		} else {
			achievementText.setText(R.string.none_data_text);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be found before loadDoctorInfo, which writes to errorView and contentLayout.
		rootView = inflater.inflate(R.layout.fragment_my_info, container, false);
		initViews(rootView);

		loadDoctorInfo();

		bindListeners();
		return rootView;
	}

	@Override
	public void onRetry() {
		// Forcing showLoading back on makes the retry show the loading state again.
		showLoading = true;
		loadDoctorInfo();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
