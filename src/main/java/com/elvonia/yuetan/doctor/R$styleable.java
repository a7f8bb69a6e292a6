package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's styleable resources.
 */
public final class R$styleable {
	/**
	 * Each styleable array lists attr IDs in ascending order. For example, ActivityHeaderView is
	 * {0x7f010000 title, 0x7f010001 back_visible}. Each Name_attr constant is that attribute's
	 * index in the array passed to obtainStyledAttributes.
	 */
	public static final int[] ActivityHeaderView = { 0x7f010000, 0x7f010001 };
	/**
	 * An index must point at its attr's slot in the array. Here title is at 0, so
	 * TypedArray.getString(ActivityHeaderView_title) reads the title attribute.
	 */
	public static final int ActivityHeaderView_title = 0;
	public static final int ActivityHeaderView_back_visible = 1;
	/**
	 * Attributes are in ascending ID order: radius 0x7f010002 is index 0 and indicateLineLength
	 * 0x7f010003 is index 1. This order stays even though indicateLineLength is declared first in
	 * R$attr.
	 */
	public static final int[] ChartView = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
	public static final int ChartView_radius = 0;
	public static final int ChartView_indicateLineLength = 1;
	public static final int ChartView_horIndicateLineLength = 2;
	public static final int ChartView_textSize = 3;
	public static final int[] CircleImageView = { 0x7f010006, 0x7f010007 };
	public static final int CircleImageView_border_width = 0;
	public static final int CircleImageView_border_color = 1;
	public static final int[] PullListView = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
	public static final int PullListView_footerPullText = 0;
	public static final int PullListView_footerReleaseText = 1;
	public static final int PullListView_headerPullText = 2;
	public static final int PullListView_headerReleaseText = 3;
	public static final int[] ReboundScrollView = { 0x7f01000c };
	public static final int ReboundScrollView_scrollFollowColorUsefull = 0;
	public static final int[] TeamStatisticView = { 0x7f01000d };
	public static final int TeamStatisticView_chart_title = 0;
	/**
	 * ToggleButton's seven attrs span 0x7f01000e..0x7f010014 in order, with indexes 0..6. Adding
	 * an attribute means inserting its ID in sorted position and shifting every later index.
	 */
	public static final int[] ToggleButton = { 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014 };
	public static final int ToggleButton_borderWidth = 0;
	public static final int ToggleButton_offBorderColor = 1;
	public static final int ToggleButton_offColor = 2;
	public static final int ToggleButton_onColor = 3;
	public static final int ToggleButton_spotColor = 4;
	public static final int ToggleButton_animate = 5;
	public static final int ToggleButton_isDefaultOn = 6;
}
