package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's color resources.
 */
public final class R$color {
	/**
	 * Color IDs use type byte 0x09. Entry indexes are unique within the type but not declared in
	 * order; for example colorAccent is entry 0x0006 and colorPrimary is entry 0x0007.
	 */
	public static final int colorPrimary = 0x7f090007;
	public static final int colorPrimaryDark = 0x7f090008;
	public static final int colorAccent = 0x7f090006;
	public static final int activity_bg = 0x7f090000;
	public static final int app_color = 0x7f090001;
	public static final int common_gray_color = 0x7f090009;
	public static final int divider_line_color = 0x7f09000a;
	public static final int white = 0x7f090021;
	public static final int transparent_22 = 0x7f090020;
	public static final int listview_content_color = 0x7f090013;
	public static final int listview_title_color = 0x7f090015;
	public static final int listview_tip_color = 0x7f090014;
	public static final int chat_input_edit_stroke = 0x7f090005;
	public static final int half_transparent = 0x7f090012;
	public static final int followed_visit_navigation_pressed = 0x7f09000d;
	public static final int followed_visit_navigation_unchecked = 0x7f09000f;
	public static final int followed_visit_navigation_red_shape = 0x7f09000e;
	public static final int followed_visit_navigation_checked = 0x7f09000c;
	public static final int black_tint_color = 0x7f090003;
	public static final int followed_visit_add_disease_input_value = 0x7f09000b;
	public static final int followed_visit_patient_name = 0x7f090010;
	public static final int main_tab_text_color = 0x7f090023;
	public static final int navigation_text_selected_color = 0x7f090016;
	public static final int navigation_text_unselected_color = 0x7f090017;
	public static final int blue_click = 0x7f090004;
	public static final int followed_visit_soon_due = 0x7f090011;
	public static final int team_statistic_top_time = 0x7f09001c;
	/**
	 * This selector shares its name with the drawable selector_common_btn_background family but
	 * has its own color ID. A color ID and a drawable ID are never interchangeable, even when the
	 * names match.
	 */
	public static final int selector_followed_visit_navigation = 0x7f090025;
	public static final int selector_common_btn_background = 0x7f090024;
	public static final int text_content_unenable_color = 0x7f09001d;
	public static final int main_navigation_text_color = 0x7f090022;
	public static final int red_default = 0x7f090019;
	public static final int transparent = 0x7f09001f;
	public static final int sign_patient_no_permission = 0x7f09001b;
	public static final int translucence_white = 0x7f09001e;
	public static final int red_click = 0x7f090018;
	public static final int black = 0x7f090002;
	public static final int side_bar_pressed = 0x7f09001a;
}
