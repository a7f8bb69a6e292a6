package com.elvonia.yuetan.doctor;

/**
 * Class containing the application's xml resources.
 */
public final class R$xml {
	/**
	 * XML resource IDs use type byte 0x06 and are opened with Resources.getXml.
	 */
	public static final int conf = 0x7f060000;
}
