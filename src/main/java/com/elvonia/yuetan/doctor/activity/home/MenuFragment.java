/*
 * Home menu screen: it sizes a banner to the screen width with a badge image placed over it,
 * enables the create-patient entry only for role id "1", and sends each menu tap to its screen.
 * Every onResume posts a red-mark request; RedMarkCallback and RedMarkUpdateTask then show or hide
 * badgeText and the main activity's badge.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.activity.AppointmentRecordActivity;
import com.elvonia.yuetan.doctor.activity.FollowedVisitManagerActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailEditActivity;
import com.elvonia.yuetan.doctor.activity.TeamStatisticActivity;
import com.elvonia.yuetan.doctor.constant.PageTarget;
import com.elvonia.yuetan.doctor.general.Account;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

public class MenuFragment extends BaseFragment implements View.OnClickListener {
	private ImageView bannerImage;
	private ImageView badgeImage;
	private TextView countText;
	private RelativeLayout patientItem;
	private RelativeLayout followedVisitItem;
	private RelativeLayout appointmentItem;
	private RelativeLayout teamStatisticItem;
	/**
	 * Package-private, like mainActivity, so RedMarkUpdateTask can change the badges.
	 */
	TextView badgeText;
	MainActivity mainActivity;

	private Account userProfile;

	private void bindClickListeners() {
		patientItem.setOnClickListener(this);
		followedVisitItem.setOnClickListener(this);
		appointmentItem.setOnClickListener(this);
		teamStatisticItem.setOnClickListener(this);
	}

	private void loadRedMarks() {
		// Each resume cancels the previous red-mark request before sending a new one.
		if (request != null) {
			request.setCanceled(true);
		}

		request = new JsonParser("post", baseUrl + "/followup/red_mark/",
				new RedMarkCallback(this));

		addCommonParams(request);

		RequestManager.getInstance(activity).enqueue(request);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void initViews(View rootView) {
		bannerImage = (ImageView) rootView.findViewById(R.id.x_main_banner);
		badgeImage = (ImageView) rootView.findViewById(R.id.x_badge_image);
		badgeText = (TextView) rootView.findViewById(R.id.x_badge_text);
		patientItem = (RelativeLayout) rootView
				.findViewById(R.id.x_main_patient_item);

		// Roles other than "1" get the plain background and a disabled item, so taps on it do not
		// reach onClick.
		if ("1".equals(userProfile.getRoleId())) {
			patientItem.setBackground(getResources().getDrawable(
					R.drawable.shape_main_create_patient));
		} else {
			patientItem.setBackgroundColor(getResources().getColor(
					R.color.sign_patient_bg));
			patientItem.setEnabled(false);
		}

		followedVisitItem = (RelativeLayout) rootView
				.findViewById(R.id.x_main_followed_visit_item);
		appointmentItem = (RelativeLayout) rootView
				.findViewById(R.id.x_main_appointment_manager_item);
		teamStatisticItem = (RelativeLayout) rootView
				.findViewById(R.id.x_main_team_statistic_item);
		countText = (TextView) rootView.findViewById(R.id.x_badge_text);

		int[] size = DeviceUtil.getScreenSize(activity);
		int screenWidth = size[0];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the resource's dimensions are decoded into outWidth and outHeight; no bitmap is
		// allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(),
				R.mipmap.main_banner, options);

		ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
		params.width = screenWidth;
		// The multiply and divide run in int before the float assignment, so the height is
		// truncated; a 750x300 image on a 1080-wide screen gives 1080 * 300 / 750 = 432.
		float screenHeight = screenWidth * options.outHeight / options.outWidth;

		params.height = (int) screenHeight;
		bannerImage.setLayoutParams(params);

		// The badge is measured by hand because no layout pass has run yet, and getMeasuredHeight
		// would otherwise still be 0.
		badgeImage.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		// The badge sits centered on the bottom edge of the banner
		RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) badgeImage
				.getLayoutParams();
		// With a 432 banner and a 60 badge the top margin is 432 - 30 = 402.
		badgeParams.setMargins(0,
				(int) (screenHeight - (badgeImage.getMeasuredHeight() / 2)), 0,
				0);
		badgeImage.setLayoutParams(badgeParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		// userProfile has to be set before initViews, which reads its role id.
		userProfile = app.getAccount();
		initViews(rootView);
		bindClickListeners();

		// Set in onCreateView, which precedes onResume, so it is ready when RedMarkUpdateTask uses
		// it.
		mainActivity = (MainActivity) getActivity();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		loadRedMarks();
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// Ids without a case are ignored; the bundle is filled only by the patient and appointment
		// branches.
		switch (v.getId()) {
		case R.id.x_main_patient_item:
			args.putSerializable("patient_view_type", PageTarget.Sign_Patient);
			activity.startActivityWithBundle(args,
					PatientDetailEditActivity.class);
			break;
		case R.id.x_main_followed_visit_item:
			activity.openActivity(FollowedVisitManagerActivity.class);
			break;
		case R.id.x_main_appointment_manager_item:
			args.putInt("appointment_list_type", 1);
			activity.startActivityWithBundle(args,
					AppointmentRecordActivity.class);
			break;
		case R.id.x_main_team_statistic_item:
			activity.openActivity(TeamStatisticActivity.class);
			break;
		}
	}
}
