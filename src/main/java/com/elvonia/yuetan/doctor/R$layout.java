package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's layout resources.
 */
public final class R$layout {
	/**
	 * Layout IDs use type byte 0x04. They pass to setContentView or LayoutInflater.inflate. An ID
	 * from another type here fails at inflation, not at compile time.
	 */
	public static final int activity_test = 0x7f040015;
	public static final int layout_logo_content = 0x7f040031;
	public static final int activity_throw_exit = 0x7f040016;
	public static final int activity_suggestion_fade = 0x7f040012;
	public static final int activity_main = 0x7f04000c;
	public static final int layout_headerview = 0x7f04002c;
	public static final int activity_add_current_medication = 0x7f040000;
	public static final int activity_add_previous_history = 0x7f040001;
	public static final int activity_appointment_record = 0x7f040002;
	public static final int activity_appointment_record_detail = 0x7f040003;
	public static final int activity_choose_patient = 0x7f040004;
	public static final int activity_common_input = 0x7f040005;
	public static final int activity_followedvisit = 0x7f040006;
	public static final int activity_followedvisit_record = 0x7f040007;
	public static final int activity_followedvisit_record_add = 0x7f040008;
	public static final int activity_followedvisit_record_add_new = 0x7f040009;
	public static final int activity_forget_password = 0x7f04000a;
	public static final int activity_login = 0x7f04000b;
	public static final int activity_message_setting = 0x7f04000d;
	public static final int activity_modify_password = 0x7f04000e;
	public static final int activity_my_info_more = 0x7f04000f;
	public static final int activity_patient_detail = 0x7f040010;
	public static final int activity_patient_detail_edit = 0x7f040011;
	public static final int activity_system_setting = 0x7f040013;
	public static final int activity_team_statistic = 0x7f040014;
	public static final int dialog_area_picker_pop = 0x7f040017;
	public static final int dialog_date_time_picker_pop = 0x7f040018;
	public static final int dialog_loading = 0x7f040019;
	public static final int dialog_message = 0x7f04001a;
	public static final int fragment_followedvisit = 0x7f04001b;
	public static final int fragment_my = 0x7f04001c;
	public static final int fragment_patient = 0x7f04001d;
	public static final int fragment_worktable = 0x7f04001e;
	public static final int item_activity_add_patitent_sort = 0x7f04001f;
	public static final int item_common_textview = 0x7f040020;
	public static final int layout_activity_headview_search = 0x7f040021;
	public static final int layout_actvitiy_headview = 0x7f040022;
	public static final int layout_disease_measure_param = 0x7f040023;
	public static final int layout_disease_measure_value = 0x7f040024;
	public static final int layout_errorview = 0x7f040025;
	public static final int layout_errorview_include = 0x7f040026;
	public static final int layout_followd_record_horizontal_container = 0x7f040027;
	public static final int layout_followed_visit_add_disease_edittext = 0x7f040028;
	public static final int layout_followed_visit_add_disease_measuretime = 0x7f040029;
	public static final int layout_followed_visit_add_disease_textview = 0x7f04002a;
	public static final int layout_followedvisit_record_chronic_disease = 0x7f04002b;
	public static final int layout_item = 0x7f04002d;
	public static final int layout_item_appointment = 0x7f04002e;
	public static final int layout_item_followed_visit_manager = 0x7f04002f;
	public static final int layout_item_followed_visit_record = 0x7f040030;
	public static final int layout_new_visit_record_list_item = 0x7f040032;
	public static final int layout_team_statistic_view = 0x7f040033;
	public static final int listview_footer = 0x7f040034;
	public static final int listview_header = 0x7f040035;
}
