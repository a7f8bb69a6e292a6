package com.iflytek.cloud.core.engine;

import android.text.TextUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One recognition of the stand-in ASREngine, run on the engine's thread.
 */
class ListenTask implements Runnable {

	/**
	 * Characters per result part after the first, which has one: so a name comes back in more
	 * than one part.
	 */
	static final int PART_LENGTH = 2;

	final ASREngine engine;
	final RecognizerListener listener;

	ListenTask(ASREngine engine, RecognizerListener listener) {
		this.engine = engine;
		this.listener = listener;
	}

	@Override
	public void run() {
		String heard = Microphone.take();
		if (engine.canceled) {
			return;
		}
		listener.onBeginOfSpeech();
		if (TextUtils.isEmpty(heard)) {
			// Silence until the front silence limit runs out.
			engine.recordedData = Microphone.record(engine.params.getInt("vad_bos", 5000));
			listener.onVolume(0);
			if (engine.canceled) {
				return;
			}
			engine.running = false;
			listener.onFailure(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
			return;
		}
		listener.onVolume(15);
		engine.recordedData = Microphone.record(heard.length() * 250 + engine.params.getInt("vad_eos", 1800));
		listener.onEndOfSpeech();

		ArrayList<String> parts = new ArrayList<String>();
		for (int start = 0; start < heard.length(); ) {
			int end = start;
			for (int n = 0; n < (parts.isEmpty() ? 1 : PART_LENGTH) && end < heard.length(); n++) {
				end += Character.charCount(heard.codePointAt(end));
			}
			parts.add(heard.substring(start, end));
			start = end;
		}
		// asr_ptt on: the punctuation comes as the last part.
		if (engine.params.getBoolean("asr_ptt", true)) {
			parts.add("。");
		}
		for (int i = 0; i < parts.size(); i++) {
			if (engine.canceled) {
				return;
			}
			boolean last = i == parts.size() - 1;
			if (last) {
				engine.running = false;
			}
			listener.onResult(new RecognizerResult(toJson(i + 1, parts.get(i), last)), last);
		}
	}

	/**
	 * {"sn":1,"ls":false,"ws":[{"cw":[{"w":"张"}]},{"cw":[{"w":"三"}]}]}, one ws item a character.
	 */
	static String toJson(int sn, String text, boolean last) {
		StringBuilder json = new StringBuilder();
		json.append("{\"sn\":").append(sn).append(",\"ls\":").append(last).append(",\"ws\":[");
		for (int i = 0; i < text.length(); ) {
			int end = i + Character.charCount(text.codePointAt(i));
			if (i > 0) {
				json.append(',');
			}
			json.append("{\"cw\":[{\"w\":").append(JSONObject.quote(text.substring(i, end))).append("}]}");
			i = end;
		}
		return json.append("]}").toString();
	}
}
