package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's attribute resources.
 */
public final class R$attr {
	/**
	 * All attr IDs share type byte 0x01. The styleable arrays below list these same values, so
	 * changing one here without changing the matching array entry breaks attribute lookup in the
	 * custom views.
	 */
	public static final int title = 0x7f010000;
	public static final int back_visible = 0x7f010001;
	/**
	 * Entry indexes here are not in declaration order: indicateLineLength is 0x0003 and radius is
	 * 0x0002. ChartView depends on radius coming first at index 0, so do not renumber these to
	 * follow the field order.
	 */
	public static final int indicateLineLength = 0x7f010003;
	public static final int radius = 0x7f010002;
	public static final int horIndicateLineLength = 0x7f010004;
	public static final int textSize = 0x7f010005;
	public static final int border_width = 0x7f010006;
	public static final int border_color = 0x7f010007;
	public static final int footerPullText = 0x7f010008;
	public static final int footerReleaseText = 0x7f010009;
	public static final int headerPullText = 0x7f01000a;
	public static final int headerReleaseText = 0x7f01000b;
	public static final int scrollFollowColorUsefull = 0x7f01000c;
	public static final int chart_title = 0x7f01000d;
	public static final int borderWidth = 0x7f01000e;
	public static final int offBorderColor = 0x7f01000f;
	public static final int offColor = 0x7f010010;
	public static final int onColor = 0x7f010011;
	public static final int spotColor = 0x7f010012;
	public static final int animate = 0x7f010013;
	public static final int isDefaultOn = 0x7f010014;
}
