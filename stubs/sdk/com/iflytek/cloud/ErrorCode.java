package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ErrorCode: only the codes the stand-in
 * recognizer reports.
 */
public class ErrorCode {
	public static final int SUCCESS = 0;
	/**
	 * No speech was heard before the front silence limit (vad_bos) ran out.
	 */
	public static final int MSP_ERROR_NO_DATA = 10118;
}
