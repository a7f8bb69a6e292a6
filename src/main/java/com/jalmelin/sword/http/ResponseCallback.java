package com.jalmelin.sword.http;

/**
 * Receives request outcomes, with cache results reported apart from network results, each with the
 * time the request took.
 */
public interface ResponseCallback {

	void onCacheFailure(String message, long timeCost, RequestException exception);

	void onCacheSuccess(String message, long timeCost, HttpResponseData response);

	void onFailure(String message, long timeCost, RequestException exception);

	void onSuccess(String message, long timeCost, HttpResponseData response);
}
