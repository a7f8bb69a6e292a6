package com.iflytek.cloud.core.engine;

/**
 * Stand-in for the device microphone. There is no sound here: a run or test hands it the words
 * "heard" (RecognizerDialog.setHeardText), which the next recognition takes; with none handed it
 * hears silence.
 */
public class Microphone {

	/**
	 * 16 kHz, 16 bit mono PCM.
	 */
	static final int BYTES_PER_MS = 32;

	private static String heardText = null;

	public static synchronized void hear(String text) {
		heardText = text;
	}

	/**
	 * The words heard since the last recognition, null for none; each is taken once.
	 */
	static synchronized String take() {
		String text = heardText;
		heardText = null;
		return text;
	}

	/**
	 * What it records in the given time: silence.
	 */
	static byte[] record(int ms) {
		return new byte[ms * BYTES_PER_MS];
	}
}
