package com.iflytek.cloud.core.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.iflytek.cloud.core.param.HashParam;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.core.engine.BaseEngine: an engine working
 * on the given thread with the session's parameters.
 */
public class BaseEngine {

	protected final Context context;
	protected final HashParam params;
	protected final Handler handler;

	volatile boolean running = false;
	volatile boolean canceled = false;

	public BaseEngine(Context context, HashParam params, HandlerThread thread) {
		this.context = context;
		this.params = params;
		this.handler = new Handler(thread.getLooper());
	}

	public HashParam getParams() {
		return params;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * After a cancel the engine calls its listener no more.
	 */
	public void cancel(boolean userCanceled) {
		canceled = true;
		running = false;
	}
}
