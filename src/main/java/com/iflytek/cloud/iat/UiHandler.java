/*
 * Runs on the looper it is given and maps each message code back to a call on the wrapped
 * listener. It also reports to the session once after the first result and again after the last.
 */
package com.iflytek.cloud.iat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class UiHandler extends Handler {
	static final int MSG_ERROR = 0;
	static final int MSG_VOLUME = 1;
	static final int MSG_BEGIN_OF_SPEECH = 2;
	static final int MSG_END_OF_SPEECH = 3;
	static final int MSG_RESULT = 4;
	static final int MSG_EVENT = 6;
	
	final ListenerProxy proxy;

	UiHandler(ListenerProxy proxy, Looper looper) {
		super(looper);
		this.proxy = proxy;
	}

	@Override
	public void handleMessage(android.os.Message message) {		
		// With no listener every message is dropped, and ui_frs and ui_lrs are not written either.
		if (null == proxy.listener) {
			return;
		}
		switch (message.what) {
		case MSG_BEGIN_OF_SPEECH:
			proxy.listener.onBeginOfSpeech();
			break;
		case MSG_END_OF_SPEECH:
			proxy.listener.onEndOfSpeech();
			break;
		case MSG_RESULT:
			proxy.listener.onResult((RecognizerResult) message.obj, message.arg1 == 1);
			
			// frsSent makes ui_frs go to the session only for the first result this proxy
			// delivers; arg1 of 1 marks the last result, which also sends ui_lrs.
			if (!proxy.frsSent) {
				proxy.session.writeText("ui_frs");
				proxy.frsSent = true;
			}
			
			if (1 == message.arg1) {
				proxy.session.writeText("ui_lrs");
			}
			break;
		case MSG_VOLUME:
			proxy.listener.onVolume(message.arg1);
			break;
		case MSG_ERROR:
			proxy.listener.onFailure((SpeechError) message.obj);
			break;
		case MSG_EVENT:
			Message msg = (Message)message.obj;
			proxy.listener.onEvent(msg.what, msg.arg1, msg.arg2, (String)msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
