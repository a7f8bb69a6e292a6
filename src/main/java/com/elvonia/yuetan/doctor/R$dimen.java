package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's dimension resources.
 */
public final class R$dimen {
	/**
	 * Dimension IDs use type byte 0x08. Field order does not follow entry order: dp_150 is entry
	 * 0x000c, which sits between dp_15 (0x000b) and dp_16 (0x000d). Code must always refer to
	 * these fields by name and never compute neighbouring IDs arithmetically.
	 */
	public static final int activity_horizontal_margin = 0x7f080000;
	public static final int activity_vertical_margin = 0x7f080001;
	public static final int dp_1 = 0x7f080005;
	public static final int dp_10 = 0x7f080006;
	public static final int dp_100 = 0x7f080007;
	public static final int dp_11 = 0x7f080008;
	public static final int dp_12 = 0x7f080009;
	public static final int dp_14 = 0x7f08000a;
	public static final int dp_15 = 0x7f08000b;
	public static final int dp_16 = 0x7f08000d;
	public static final int dp_17 = 0x7f08000e;
	public static final int dp_18 = 0x7f08000f;
	public static final int dp_2 = 0x7f080010;
	public static final int dp_20 = 0x7f080011;
	public static final int dp_24 = 0x7f080013;
	public static final int dp_25 = 0x7f080014;
	public static final int dp_26 = 0x7f080015;
	public static final int dp_29 = 0x7f080016;
	public static final int dp_3 = 0x7f080017;
	public static final int dp_30 = 0x7f080018;
	public static final int dp_36 = 0x7f08001a;
	public static final int dp_4 = 0x7f08001b;
	public static final int dp_40 = 0x7f08001c;
	public static final int dp_42 = 0x7f08001d;
	public static final int dp_48 = 0x7f08001e;
	public static final int dp_5 = 0x7f08001f;
	public static final int dp_50 = 0x7f080020;
	public static final int dp_6 = 0x7f080021;
	public static final int dp_60 = 0x7f080022;
	public static final int dp_7 = 0x7f080023;
	public static final int dp_78 = 0x7f080024;
	public static final int dp_8 = 0x7f080025;
	public static final int dp_80 = 0x7f080026;
	public static final int dp_9 = 0x7f080027;
	public static final int dp_90 = 0x7f080028;
	public static final int fab_margin = 0x7f080029;
	/**
	 * The px_ and sp_ names only label the dimension entries. The actual pixel value comes from
	 * Resources.getDimension* at runtime, not from this integer.
	 */
	public static final int px_1 = 0x7f080032;
	public static final int px_10 = 0x7f080033;
	public static final int px_2 = 0x7f080034;
	public static final int px_3 = 0x7f080035;
	public static final int px_4 = 0x7f080036;
	public static final int px_5 = 0x7f080037;
	public static final int px_6 = 0x7f080038;
	public static final int px_7 = 0x7f080039;
	public static final int px_8 = 0x7f08003a;
	public static final int px_9 = 0x7f08003b;
	public static final int sp_10 = 0x7f08003d;
	public static final int sp_11 = 0x7f08003e;
	public static final int sp_12 = 0x7f08003f;
	public static final int sp_13 = 0x7f080040;
	public static final int sp_14 = 0x7f080041;
	public static final int sp_15 = 0x7f080042;
	public static final int sp_16 = 0x7f080043;
	public static final int sp_17 = 0x7f080044;
	public static final int sp_18 = 0x7f080045;
	public static final int sp_19 = 0x7f080046;
	public static final int sp_20 = 0x7f080048;
	public static final int sp_21 = 0x7f080049;
	public static final int sp_22 = 0x7f08004a;
	public static final int image_divider_size = 0x7f08002c;
	public static final int sp_23 = 0x7f08004b;
	public static final int dp_150 = 0x7f08000c;
	public static final int sp_24 = 0x7f08004c;
	public static final int listview_title_text = 0x7f080030;
	public static final int sp_25 = 0x7f08004d;
	public static final int sp_26 = 0x7f08004e;
	public static final int headview_height_size = 0x7f08002a;
	public static final int sp_27 = 0x7f08004f;
	public static final int sp_28 = 0x7f080050;
	public static final int sp_29 = 0x7f080051;
	public static final int sp_3 = 0x7f080052;
	public static final int sp_30 = 0x7f080053;
	public static final int sp_31 = 0x7f080054;
	public static final int sp_32 = 0x7f080055;
	public static final int sp_33 = 0x7f080056;
	public static final int sp_34 = 0x7f080057;
	public static final int sp_35 = 0x7f080058;
	public static final int sp_36 = 0x7f080059;
	public static final int sp_37 = 0x7f08005a;
	public static final int listview_tip_text = 0x7f08002f;
	public static final int main_menu_pic_dimens = 0x7f080031;
	public static final int common_textsize_ten = 0x7f080004;
	public static final int common_text_size_fifteen = 0x7f080003;
	public static final int sp_46 = 0x7f080064;
	public static final int sp_47 = 0x7f080065;
	public static final int sp_48 = 0x7f080066;
	public static final int sp_49 = 0x7f080067;
	public static final int sp_38 = 0x7f08005b;
	public static final int sp_39 = 0x7f08005c;
	public static final int sp_45 = 0x7f080063;
	public static final int common_text_size = 0x7f080002;
	public static final int sp_40 = 0x7f08005e;
	public static final int sp_44 = 0x7f080062;
	public static final int sp_4 = 0x7f08005d;
	public static final int sp_50 = 0x7f080069;
	public static final int sp_41 = 0x7f08005f;
	public static final int listview_content_text = 0x7f08002d;
	public static final int dp_200 = 0x7f080012;
	public static final int dp_300 = 0x7f080019;
	public static final int headview_image_size = 0x7f08002b;
	public static final int listview_small_text = 0x7f08002e;
	public static final int sp_1 = 0x7f08003c;
	public static final int sp_2 = 0x7f080047;
	public static final int sp_42 = 0x7f080060;
	public static final int sp_43 = 0x7f080061;
	public static final int sp_5 = 0x7f080068;
	public static final int sp_6 = 0x7f08006a;
	public static final int sp_7 = 0x7f08006b;
	public static final int sp_8 = 0x7f08006c;
	public static final int sp_9 = 0x7f08006d;
}
