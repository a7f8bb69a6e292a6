/*
 * Wraps the caller's RecognizerListener: each engine callback is re-posted as a message to a
 * UiHandler on the main looper, which calls the listener there. On the last result or on a failure
 * it first finishes the session on the calling thread, saving recorded audio when asked and
 * releasing audio focus.
 */
package com.iflytek.cloud.iat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.core.engine.ASREngine;
import com.iflytek.cloud.core.util.AudioFocusUtil;
import com.iflytek.cloud.core.util.FileUtil;
import com.iflytek.cloud.core.util.log.DebugLog;

final class ListenerProxy implements RecognizerListener {
	final IatSession session;
	/**
	 * May be null; UiHandler then drops every message.
	 */
	RecognizerListener listener = null;
	boolean frsSent = false;

	public ListenerProxy(IatSession session, RecognizerListener listener) {
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void onBeginOfSpeech() {
		DebugLog.debug("onBeginOfSpeech");
		Message message = handler.obtainMessage(UiHandler.MSG_BEGIN_OF_SPEECH, 0, 0, null);
		handler.sendMessage(message);
	}

	@Override
	public void onVolume(int volume) {
		Message message = handler.obtainMessage(UiHandler.MSG_VOLUME, volume, 0, null);
		handler.sendMessage(message);
	}

	@Override
	public void onEvent(int type, int arg1, int arg2, String obj) {
		// The event values travel in a separate Message as obj, because the outer message's what
		// must be MSG_EVENT.
		Message msg = new Message();
		msg.what = type;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		
		Message message = handler.obtainMessage(UiHandler.MSG_EVENT, 0, 0, msg);
		handler.sendMessage(message);
	}

	private Handler handler = new UiHandler(this, Looper.getMainLooper());

	@Override
	public void onResult(RecognizerResult result, boolean islast) {
		// Finishing before posting means the audio file is written and focus released before the
		// listener gets the final result.
		if (islast) {
			this.finishSession();
		}
		Message message = handler.obtainMessage(UiHandler.MSG_RESULT, islast?1:0, 0, result);
		handler.sendMessage(message);
	}

	@Override
	public void onFailure(SpeechError error) {
		this.finishSession();
		Message message = handler.obtainMessage(UiHandler.MSG_ERROR, error);
		handler.sendMessage(message);
	}

	@Override
	public void onEndOfSpeech() {
		Message message = handler.obtainMessage(UiHandler.MSG_END_OF_SPEECH, 0, 0, null);
		handler.sendMessage(message);
	}
	
	protected void finishSession() {
		// The aap parameter names a file for the recorded audio; nothing is saved when it is null
		// or empty.
		final String audioPath = session.engine.getParams().getString("aap");
		if(!TextUtils.isEmpty(audioPath))
			FileUtil.saveFile(((ASREngine)session.engine).getRecordedData(), audioPath);
		AudioFocusUtil.abandonAudioFocus(session.context, session.requestAudioFocus, null);
	}
}
