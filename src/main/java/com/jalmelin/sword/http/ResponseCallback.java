package com.jalmelin.sword.http;

/**
 * Receives request outcomes, with cache results reported apart from network results, each with the
 * request's URL and the id of the thread that ran it.
 */
public interface ResponseCallback {

	void onCacheFailure(String url, long threadId, RequestException exception);

	void onCacheSuccess(String url, long threadId, HttpResponseData response);

	void onFailure(String url, long threadId, RequestException exception);

	void onSuccess(String url, long threadId, HttpResponseData response);
}
