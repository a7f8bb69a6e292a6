package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.RecognizerResult: one part of a
 * recognition as JSON, {"sn":1,"ls":false,"ws":[{"cw":[{"w":"..."}]}]}.
 */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
