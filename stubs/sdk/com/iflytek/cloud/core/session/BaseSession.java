package com.iflytek.cloud.core.session;

import android.content.Context;
import android.os.HandlerThread;

import com.iflytek.cloud.core.engine.BaseEngine;
import com.iflytek.cloud.core.param.HashParam;

import java.util.HashMap;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.core.session.BaseSession: holds the
 * parameters and the engine of a session (the tree's iat.IatSession builds on it).
 */
public class BaseSession {

	/**
	 * One worker thread per name, shared by all sessions, so a dialog shown again does not start
	 * another thread.
	 */
	private static final HashMap<String, HandlerThread> threads = new HashMap<String, HandlerThread>();

	public final Object lock = new Object();
	public HashParam params = new HashParam();
	public BaseEngine engine = null;
	public Context context;

	public BaseSession(Context context) {
		this.context = context;
	}

	public HandlerThread getHandlerThread(String name) {
		synchronized (threads) {
			HandlerThread thread = threads.get(name);
			if (null == thread || !thread.isAlive()) {
				thread = new HandlerThread(name);
				thread.start();
				threads.put(name, thread);
			}
			return thread;
		}
	}

	/**
	 * The stand-in microphone hands over all it heard at once, so stopping has nothing left to
	 * wait for and ends the engine.
	 */
	public void stop(boolean userCanceled) {
		synchronized (lock) {
			if (null != engine) {
				engine.cancel(userCanceled);
			}
		}
	}

	public boolean isRunning() {
		synchronized (lock) {
			return null != engine && engine.isRunning();
		}
	}
}
