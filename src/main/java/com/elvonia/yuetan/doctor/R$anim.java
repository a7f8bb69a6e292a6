package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's animation resources.
 */
public final class R$anim {
	/**
	 * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte,
	 * then a 16-bit entry index. Here the type byte is 0x05, so side_bottom_enter is entry 0 of
	 * the anim type. The values must equal those in the packaged resource table, or a lookup
	 * returns the wrong animation or throws Resources.NotFoundException.
	 */
	public static final int side_bottom_enter = 0x7f050000;
	public static final int side_bottom_exit = 0x7f050001;
	public static final int side_left_enter = 0x7f050002;
	public static final int side_left_exit = 0x7f050003;
	public static final int side_right_enter = 0x7f050004;
	public static final int side_right_exit = 0x7f050005;
}
