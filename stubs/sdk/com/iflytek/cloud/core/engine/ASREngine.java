package com.iflytek.cloud.core.engine;

import android.content.Context;
import android.os.HandlerThread;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.core.param.HashParam;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.core.engine.ASREngine, the dictation
 * engine: on its thread it listens to the stand-in Microphone and reports what was heard as
 * result JSON, or the no-speech error when nothing was.
 */
public class ASREngine extends BaseEngine {

	private final EngineSession session = new EngineSession();

	volatile byte[] recordedData = new byte[0];

	public ASREngine(Context context, HashParam params, HandlerThread thread) {
		super(context, params, thread);
	}

	public void startListening(RecognizerListener listener) {
		running = true;
		handler.post(new ListenTask(this, listener));
	}

	public EngineSession getSession() {
		return session;
	}

	/**
	 * The PCM recorded in the last recognition.
	 */
	public byte[] getRecordedData() {
		return recordedData;
	}
}
