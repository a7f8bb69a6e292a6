package com.iflytek.cloud.core.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.core.util.AudioFocusUtil: takes and gives
 * back the transient audio focus while a recognizer listens, when asked to.
 */
public class AudioFocusUtil {

	public static void requestAudioFocus(Context context, boolean request, AudioManager.OnAudioFocusChangeListener listener) {
		if (request) {
			AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	public static void abandonAudioFocus(Context context, boolean request, AudioManager.OnAudioFocusChangeListener listener) {
		if (request) {
			AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			manager.abandonAudioFocus(listener);
		}
	}
}
