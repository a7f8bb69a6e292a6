package com.iflytek.cloud.core.util;

import com.iflytek.cloud.core.util.log.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.core.util.FileUtil: writes recorded audio
 * to a file.
 */
public class FileUtil {

	public static boolean saveFile(byte[] data, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (null != dir && !dir.exists()) {
			dir.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			DebugLog.debug("saveFile failed: " + e);
			return false;
		}
	}
}
