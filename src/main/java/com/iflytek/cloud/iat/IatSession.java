package com.iflytek.cloud.iat;

import android.content.Context;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.core.engine.ASREngine;
import com.iflytek.cloud.core.session.BaseSession;
import com.iflytek.cloud.core.util.AudioFocusUtil;

/**
 * Iat session, provides some operations on the background iat engine instance.
 */
public class IatSession extends BaseSession {
	
	/**
	 * Read by ListenerProxy.finishSession and stop() so focus is abandoned with the same flag it
	 * was requested with.
	 */
	boolean requestAudioFocus = false;
	
	public IatSession(Context context) {
		super(context);
	}
	
	/**
	 * Start recognition session.
	 */
	public int start(RecognizerListener listener) {
		synchronized (lock) {
			// Defaults to true, so audio focus is requested unless the caller's params disable it.
			requestAudioFocus = params.getBoolean("request_audio_focus", true);
			
			// A new engine replaces any previous one on every start; the lock keeps writeText and
			// cancel from seeing a half-built engine.
			engine = new ASREngine(context, params, getHandlerThread("iat"));
			
			AudioFocusUtil.requestAudioFocus(context, requestAudioFocus, null);
					
			((ASREngine)engine).startListening(new ListenerProxy(this, listener));
			
			// Always returns 0.
			return 0;
		}			
	}
	
	@Override
	public void stop(boolean userCanceled) {
		// Focus is abandoned before the base stop runs, using the flag captured at the last start.
		AudioFocusUtil.abandonAudioFocus(context, requestAudioFocus, null);
		super.stop(userCanceled);
	}
		
	/**
	 * Write control text into iat engine.
	 */
	public void writeText(String text) {
		synchronized (lock) {
			if (null != engine) {
				((ASREngine)engine).getSession()
						.appendText(text);
			}
		}
	}
	
	/**
	 * Cancel iat session.
	 */
	public void cancel() {
		synchronized (lock) {
			if (null != engine) {
				((ASREngine)engine).cancel(true);
			}
		}
	}
	
	/**
	 * @return true if in the middle of listening.
	 */
	public boolean isListening() {
		return isRunning();
	}

}
