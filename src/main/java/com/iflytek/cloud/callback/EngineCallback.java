package com.iflytek.cloud.callback;

import com.iflytek.cloud.SpeechError;

/**
 * An callback interface for speech engine
 * called when the engine has some output for the recognizer client
 */
public interface EngineCallback{
	/**
	 * Engine has some error happened
	 */
	public void onError(SpeechError error);
	/**
	 * The engine cancel
	 */
	public void onCancel();
	/**
	 * Engine detect same region as an utterance ended
	 */
	public void onSpeechEnd(boolean b);
	
	/**
	 * Engine has gotten some audio data 
	 */
	public void onAudio(byte[] data, int index, int length);
}
