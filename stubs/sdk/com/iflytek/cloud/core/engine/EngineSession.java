package com.iflytek.cloud.core.engine;

import com.iflytek.cloud.core.util.log.DebugLog;

/**
 * Stand-in for the iFlytek MSC SDK's native recognition session of an ASREngine: it takes the
 * control texts the client writes ("ui_frs", "ui_lrs"); the stand-in only logs them.
 */
public class EngineSession {

	public void appendText(String text) {
		DebugLog.debug("appendText " + text);
	}
}
