package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's drawable (mipmap) resources.
 */
public final class R$mipmap {
	/**
	 * Mipmap IDs use type byte 0x03. The ic_start_loading1..3 entries run 0x0026..0x0028
	 * consecutively, but code should still name each one rather than add offsets.
	 */
	public static final int ic_ads = 0x7f030006;
	public static final int searchview_voice_pressed = 0x7f030037;
	public static final int icon_patient_avatar_default = 0x7f030030;
	public static final int ic_team_statistics = 0x7f03002c;
	public static final int bg_certificate_photo = 0x7f030004;
	public static final int ic_launcher = 0x7f03000f;
	public static final int activity_back_pressed = 0x7f030001;
	public static final int ic_login_get_verify_code_default = 0x7f030012;
	public static final int ic_sign_manager = 0x7f030024;
	public static final int icon_more = 0x7f03002f;
	public static final int ic_statistical_arrow_right = 0x7f03002b;
	public static final int ic_patient_avatar_default = 0x7f030020;
	public static final int ic_gallery_takephoto = 0x7f03000e;
	public static final int ic_common_lib_loading_progress = 0x7f03000b;
	public static final int no_wifi = 0x7f030033;
	public static final int ic_start_loading1 = 0x7f030026;
	public static final int arrow_01 = 0x7f030002;
	public static final int ic_signed_add = 0x7f030025;
	public static final int ic_login_account = 0x7f030010;
	public static final int ic_navigation_setting_pressed = 0x7f03001f;
	public static final int ic_statistical_arrow = 0x7f03002a;
	public static final int empty_photo = 0x7f030005;
	public static final int ic_my_avatar_default = 0x7f030018;
	public static final int ic_appointment_outpatient = 0x7f030007;
	public static final int ic_navigation_add_default = 0x7f03001d;
	public static final int ic_login_password = 0x7f030014;
	public static final int ic_banner_logo = 0x7f03000a;
	public static final int ic_login_get_verify_code_click = 0x7f030011;
	public static final int ic_navigation_add_click = 0x7f03001c;
	public static final int ic_arrange_manager = 0x7f030008;
	public static final int ic_navigation_setting_default = 0x7f03001e;
	public static final int ic_worktable_unchecked = 0x7f03002e;
	public static final int ic_banner_bg = 0x7f030009;
	public static final int ic_consult_hour_default = 0x7f03000d;
	public static final int arrow_02 = 0x7f030003;
	public static final int ic_start_loading3 = 0x7f030028;
	public static final int ic_patient_unchecked = 0x7f030023;
	public static final int ic_my_unchecked = 0x7f03001b;
	public static final int ic_login_verify_code = 0x7f030017;
	public static final int ic_patient_checked = 0x7f030021;
	public static final int no_data_common = 0x7f030031;
	public static final int no_data_search_result = 0x7f030032;
	public static final int ic_login_password_unvisible = 0x7f030015;
	public static final int ic_login_password_visible = 0x7f030016;
	public static final int ic_my_avatar_default_upload = 0x7f030019;
	public static final int searchview_search_pressed = 0x7f030035;
	public static final int ic_consult_hour_choosed = 0x7f03000c;
	public static final int ic_start_loading2 = 0x7f030027;
	public static final int searchview_voice_default = 0x7f030036;
	public static final int searchview_search_default = 0x7f030034;
	public static final int ic_worktable_checked = 0x7f03002d;
	public static final int ic_login_logo = 0x7f030013;
	public static final int activity_back_default = 0x7f030000;
	public static final int ic_my_checked = 0x7f03001a;
	public static final int ic_patient_detail_avatar_default = 0x7f030022;
	public static final int ic_start_logo = 0x7f030029;
}
