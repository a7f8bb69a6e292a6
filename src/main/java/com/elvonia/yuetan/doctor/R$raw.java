package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's raw resources.
 */
public final class R$raw {
	/**
	 * Raw IDs use type byte 0x07, and the resources are read via openRawResource. The new_msg0..3
	 * entries are consecutive, 0x0001..0x0004.
	 */
	public static final int beep = 0x7f070000;
	public static final int new_msg0 = 0x7f070001;
	public static final int new_msg1 = 0x7f070002;
	public static final int new_msg2 = 0x7f070003;
	public static final int new_msg3 = 0x7f070004;
	public static final int voice_play_over = 0x7f070005;
}
