package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's style resources.
 */
public final class R$style {
	/**
	 * Style IDs use type byte 0x0b and are applied as themes or dialog styles. They are not view
	 * IDs.
	 */
	public static final int AppBaseTheme = 0x7f0b0002;
	public static final int AppTheme = 0x7f0b0003;
	public static final int ListView_Tip = 0x7f0b0009;
	public static final int Followed_Record_Hint = 0x7f0b0006;
	public static final int ListView_Title = 0x7f0b000a;
	public static final int ActivityAnimation = 0x7f0b0000;
	public static final int WelcomePageStyle = 0x7f0b000c;
	public static final int FollowedVisitNatigation = 0x7f0b0004;
	public static final int Followed_Record = 0x7f0b0005;
	public static final int ListView_Content = 0x7f0b0007;
	public static final int ElvoniaDialog = 0x7f0b0001;
	public static final int StartAppTheme = 0x7f0b000b;
	public static final int ListView_Small = 0x7f0b0008;
}
