/*
 * Shows a read-only detail page for one doctor, built from a DoctorDetailInfo passed in the
 * launching intent. onCreate reads the bean and its image base URL, initViews looks up the
 * widgets, and bindData copies each non-empty field into its view. bindData also loads the avatar
 * and certificate images by prefixing their relative paths with the base URL. The bean is never
 * refetched: a retry from the error view just binds the same bean again.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DoctorDetailInfo;
import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.CircleImageView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmelin.sword.view.NetworkImageView;

public class MyInfoMoreActivity extends BaseActivity implements RetryListener {

	/**
	 * 头像
	 */
	private CircleImageView avatarView;
	
	/**
	 * 团队名称
	 */
	private TextView teamNameView;
	
	/**
	 * 姓名
	 */
	private TextView nameView;
	
	/**
	 * 级别
	 */
	private TextView levelView;
	
	/**
	 * 科室
	 */
	private TextView doctorDepartmentView;
	
	/**
	 * 所属机构
	 */
	private TextView departmentView;
	
	/**
	 * 机构电话
	 */
	private TextView departmentTelView;
	
	/**
	 * 执业资格证
	 */
	private NetworkImageView certificateImage;
	
	/**
	 * Both are library singletons fetched in onCreate before bindData runs; imageOptions supplies
	 * the display options passed with each image request.
	 */
	private ImageLoader imageLoader;
	private ImageLoaderHelper imageOptions;
	/**
	 * Set only from the "doctorInfo" intent extra; onCreate, bindData and onRetry dereference it
	 * without a null check, so the extra must be present.
	 */
	private DoctorDetailInfo doctorInfo;
	private String imageBaseUrl = "";
	
	/******************************************************************************************
	 *                                                                                        *
	 * PrivateMethod
	 * 
	 *                                                                                        *
	 *******************************************************************************************/
	private void initViews() {
		headerView = (ActivityHeaderView) findViewById(R.id.doctor_detail_more_view);
		
		avatarView = (CircleImageView) findViewById(R.id.doctor_avatar);
		teamNameView = (TextView) findViewById(R.id.doctor_team_name);
		doctorDepartmentView = (TextView) findViewById(R.id.doctor_department_name);
		nameView = (TextView) findViewById(R.id.doctor_name);
		levelView = (TextView) findViewById(R.id.doctor_level_name);
		departmentView = (TextView) findViewById(R.id.doctor_department);
		departmentTelView = (TextView) findViewById(R.id.doctor_department_tel);
		
		certificateImage = (NetworkImageView) findViewById(R.id.doctor_certification_img);
		// The error view reports retries to this activity, which lands in onRetry.
		errorView = (ErrorView) findViewById(R.id.my_info_more_error);
		errorView.setErrorListener(this);
	}
	
	private void bindData() {
		// The avatar path is relative: with a base of "B/" and a path "a.jpg" the loader is asked
		// for "B/a.jpg". Without a path the bundled default avatar is shown instead.
		if (TextUtils.isEmpty(doctorInfo.getAvatar())==false) {
			// ImageLoader.getInstance() returns the same singleton stored in imageLoader; the alt
			// options are used only for the avatar.
			ImageLoader.getInstance().displayImage(imageBaseUrl+doctorInfo.getAvatar(),avatarView,imageOptions.getAltOptions());
		}else {
			avatarView.setImageResource(R.drawable.doctor_avatar);
		}
		
		// Each text field is set only when non-empty, so an empty value leaves whatever text the
		// layout already holds.
		if (TextUtils.isEmpty(doctorInfo.getTeam_name()) == false) {
			teamNameView.setText(doctorInfo.getTeam_name());
		}
		if (TextUtils.isEmpty(doctorInfo.getName()) == false) {
			nameView.setText(doctorInfo.getName());
		}
		if (TextUtils.isEmpty(doctorInfo.getLevel_name()) == false) {
			levelView.setText(doctorInfo.getLevel_name());
		}
		if (TextUtils.isEmpty(doctorInfo.getDoctor_department_name()) == false) {
			doctorDepartmentView.setText(doctorInfo.getDoctor_department_name());
		}
		if (TextUtils.isEmpty(doctorInfo.getDepartment_name()) == false) {
			departmentView.setText(doctorInfo.getDepartment_name());
		}
		
		if (TextUtils.isEmpty(doctorInfo.getCertificate_url())==false) {
			// The certificate is loaded with the no-cache options, unlike the avatar.
			imageLoader.displayImage(imageBaseUrl+doctorInfo.getCertificate_url(),certificateImage,imageOptions.getNoCacheOptions());
		}else {
			// The fallback is set as the background, not the image source, so the placeholder sits
			// behind any image shown later.
			certificateImage.setBackgroundResource(R.drawable.doctor_certification_img);
		}
		
		if (TextUtils.isEmpty(doctorInfo.getDepartment_tel()) == false) {
			departmentTelView.setText(doctorInfo.getDepartment_tel());
		}
	}
	
	/******************************************************************************************
	 *                                                                                        *
	 * Override Methods
	 * 
	 *                                                                                        *
	 *******************************************************************************************/
	@Override
	public void onRetry() {
		// Retry rebinds the bean already held; no data is reloaded.
		isFirstLoad = true;
		bindData();
	}
	
	/******************************************************************************************
	 *                                                                                        *
	 * System Override Methods
	 * 
	 *                                                                                        *
	 *******************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_more);
		
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageLoaderHelper.getInstance();
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			doctorInfo = (DoctorDetailInfo) bundle.getSerializable("doctorInfo");
		}
		
		// The base URL must be stored before bindData, since every image URL is built from it, and
		// initViews must run first because bindData writes into the looked-up views.
		imageBaseUrl = doctorInfo.getImage_base_url();
		
		initViews();
		bindData();
	}
}
