package com.iflytek.cloud.core.param;

import java.util.HashMap;

/**
 * Stand-in for the iFlytek MSC SDK's parameter store com.iflytek.cloud.core.param.HashParam:
 * string values by key.
 */
public class HashParam {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public void setParam(String key, String value) {
		values.put(key, value);
		// The engine reads the audio save path under its short name "aap".
		if ("asr_audio_path".equals(key)) {
			values.put("aap", value);
		}
	}

	public String getString(String key) {
		return values.get(key);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = values.get(key);
		if (null == value) {
			return defaultValue;
		}
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	public int getInt(String key, int defaultValue) {
		String value = values.get(key);
		try {
			return null == value ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
