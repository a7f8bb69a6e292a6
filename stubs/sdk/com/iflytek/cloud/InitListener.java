package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.InitListener: told the init code of a
 * recognizer, 0 (ErrorCode.SUCCESS) when it is ready.
 */
public interface InitListener {
	public void onInit(int code);
}
