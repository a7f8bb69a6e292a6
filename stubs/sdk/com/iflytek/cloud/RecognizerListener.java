package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.RecognizerListener, in the form the tree's
 * own iat classes (IatSession, ListenerProxy, UiHandler) use it.
 */
public interface RecognizerListener {
	public void onBeginOfSpeech();

	public void onVolume(int volume);

	public void onEvent(int type, int arg1, int arg2, String obj);

	public void onResult(RecognizerResult result, boolean islast);

	public void onFailure(SpeechError error);

	public void onEndOfSpeech();
}
