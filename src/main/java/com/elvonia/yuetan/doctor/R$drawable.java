package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's drawable resources.
 */
public final class R$drawable {
	/**
	 * Drawable IDs use type byte 0x02. The mipmap IDs below use type byte 0x03, so similarly named
	 * images such as activity_back and activity_back_default are distinct resources.
	 */
	public static final int ic_launcher_sword = 0x7f02001f;
	public static final int layout_list_start_pic = 0x7f020021;
	public static final int bg_drug_dropdown = 0x7f02000f;
	public static final int bg_edittext_focused = 0x7f020011;
	public static final int checked_bg = 0x7f020015;
	public static final int common_listview_item_selector_color = 0x7f020018;
	public static final int common_edit_text_bg = 0x7f020016;
	public static final int bg_loading_dialog = 0x7f020013;
	public static final int common_vertical_divider = 0x7f02001a;
	public static final int ic_follow_up_default = 0x7f02001d;
	public static final int widget_searchview_voice = 0x7f020050;
	public static final int bg_sidebar_dialog_rounded = 0x7f020014;
	public static final int selector_followed_visit_record_dialog_submit = 0x7f020043;
	public static final int selector_password_checkbox = 0x7f020047;
	public static final int progressbar = 0x7f02002f;
	public static final int bg_edittext_normal = 0x7f020012;
	public static final int bg_common_white_rectangle_stroke = 0x7f02000e;
	public static final int main_tab_left_unchecked = 0x7f020025;
	public static final int activity_back = 0x7f020000;
	public static final int bg_btn_rectangle_blue = 0x7f020002;
	public static final int bg_edittext = 0x7f020010;
	public static final int ic_common_lib_progressbar = 0x7f02001c;
	public static final int main_tab_middle_bg = 0x7f020026;
	public static final int bg_common_rounded_blue_pressed = 0x7f02000b;
	/**
	 * This drawable has the same name as the color of the same name, but the two IDs differ in
	 * their type byte (0x02 vs 0x09). They resolve through different Resources getters.
	 */
	public static final int selector_common_btn_background = 0x7f020040;
	public static final int selector_get_verify_code = 0x7f020044;
	public static final int selector_appointment_outpatient = 0x7f02003e;
	public static final int elvonia_progressbar = 0x7f020001;
	public static final int bg_btn_rounded_blue = 0x7f020003;
	public static final int bg_btn_rounded_red = 0x7f020004;
	public static final int bg_common_edit_input = 0x7f020005;
	public static final int bg_common_rectangle_blue_defalut = 0x7f020006;
	public static final int bg_common_rectangle_blue_pressed = 0x7f020007;
	public static final int bg_common_rectangle_red_defalut = 0x7f020008;
	public static final int bg_common_rectangle_red_pressed = 0x7f020009;
	public static final int bg_common_rounded_blue_defalut = 0x7f02000a;
	public static final int bg_common_rounded_gray = 0x7f02000c;
	public static final int bg_common_search_rounded = 0x7f02000d;
	public static final int common_horizontal_divider = 0x7f020017;
	public static final int common_rounded_gray = 0x7f020019;
	public static final int error = 0x7f02001b;
	public static final int ic_follow_up_selected = 0x7f02001e;
	public static final int ic_start_loading = 0x7f020020;
	public static final int load = 0x7f020022;
	public static final int main_tab_left_bg = 0x7f020023;
	public static final int main_tab_left_checked = 0x7f020024;
	public static final int main_tab_middle_checked = 0x7f020027;
	public static final int main_tab_middle_unchecked = 0x7f020028;
	public static final int main_tab_right_bg = 0x7f020029;
	public static final int main_tab_right_checked = 0x7f02002a;
	public static final int main_tab_right_unchecked = 0x7f02002b;
	public static final int navigation_my = 0x7f02002c;
	public static final int navigation_patient = 0x7f02002d;
	public static final int navigation_worktable = 0x7f02002e;
	public static final int round_bl_no_stroke_bg = 0x7f020030;
	public static final int round_bl_no_stroke_white_bg = 0x7f020031;
	public static final int round_bl_no_stroke_white_click_bg = 0x7f020032;
	public static final int round_br_no_stroke_bg = 0x7f020033;
	public static final int round_br_no_stroke_white_bg = 0x7f020034;
	public static final int round_br_no_stroke_white_click_bg = 0x7f020035;
	public static final int round_br_stroke_bg = 0x7f020036;
	public static final int round_br_stroke_white_bg = 0x7f020037;
	public static final int round_br_stroke_white_click_bg = 0x7f020038;
	public static final int round_tl_tr_bl_br_no_stroke_app_color_click_bg = 0x7f020039;
	public static final int round_tl_tr_bl_br_no_stroke_app_color_click_bg_default = 0x7f02003a;
	public static final int round_tl_tr_bl_br_no_stroke_bg = 0x7f02003b;
	public static final int round_tl_tr_bl_br_no_stroke_white_bg = 0x7f02003c;
	public static final int round_tl_tr_bl_br_no_stroke_white_click_bg = 0x7f02003d;
	public static final int selector_arrange_manager = 0x7f02003f;
	public static final int selector_followed_visit_disease = 0x7f020041;
	public static final int selector_followed_visit_navigation = 0x7f020042;
	public static final int selector_navigation_add = 0x7f020045;
	public static final int selector_navigation_setting = 0x7f020046;
	public static final int selector_sign_patient = 0x7f020048;
	public static final int selector_team_statistics = 0x7f020049;
	public static final int shape_followed_visit_naigation_pressed = 0x7f02004a;
	public static final int shape_followed_visit_naigation_unpressed = 0x7f02004b;
	public static final int shape_followed_visit_navigation_red = 0x7f02004c;
	public static final int shape_rectangle_bg_white = 0x7f02004d;
	public static final int unread_msg_red_tip_bg = 0x7f02004e;
	public static final int widget_searchview_search = 0x7f02004f;
}
