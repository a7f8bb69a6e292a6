/*
 * Reads app settings from the bundled XML resource config into public fields, in one pass of a
 * pull parser. Each recognised start tag has its text read and trimmed, and numeric fields are
 * parsed as ints; unknown tags are skipped. The server and websocket URLs are chosen by debug
 * mode, so which ones apply depends on where the debug tag sits in the file.
 */
package com.elvonia.yuetan.doctor.general;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.elvonia.yuetan.doctor.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppConfig {

	public String serverUrl;

	public String websocketUrl;

	public String xunfeiApiKey;

	public int connectTimeout;

	public int connectionCapacity;

	public int connectionWaitTime;

	public int connectionMaxTry;

	public String cacheDir;

	public String voiceCacheDir;

	public String imageCacheDir;

	public String downloadCacheDir;

	public int maxMethod;

	private int debugMode;

	private Context context;

	public AppConfig(Context context) {
		this.context = context;
	}

	public void load() {
		XmlResourceParser xml = context.getResources().getXml(R.xml.config);

		try {
			// Loops until END_DOCUMENT. An XmlPullParserException or IOException is printed and
			// the fields keep whatever was read so far. A non-numeric int value throws
			// NumberFormatException out of load after finally closes the parser.
			while (true) {
				int tag = xml.getEventType();
				switch (tag) {
				case XmlPullParser.END_DOCUMENT:
					return;
				case XmlPullParser.START_TAG: {
					String name = xml.getName();
					if ("debug".equals(name)) {
						debugMode = Integer.parseInt(xml.nextText().trim());
					} else if ("max_method".equals(name)) {
						maxMethod = Integer.parseInt(xml.nextText().trim());
					} else if ("xunfei_api-key".equals(name)) {
						xunfeiApiKey = xml.nextText().trim();
					} else if ("connect_timeout".equals(name)) {
						connectTimeout = Integer.parseInt(xml.nextText().trim());
					} else if ("connection_capacity".equals(name)) {
						connectionCapacity = Integer.parseInt(xml.nextText()
								.trim());
					} else if ("connection_wait_time".equals(name)) {
						connectionWaitTime = Integer.parseInt(xml.nextText()
								.trim());
					} else if ("connection_max_try".equals(name)) {
						connectionMaxTry = Integer.parseInt(xml.nextText()
								.trim());
					} else if ("cache".equals(name)) {
						cacheDir = xml.nextText().trim();
					} else if ("voice_cache".equals(name)) {
						voiceCacheDir = xml.nextText().trim();
					} else if ("image_cache".equals(name)) {
						imageCacheDir = xml.nextText().trim();
					} else if ("download_cache".equals(name)) {
						downloadCacheDir = xml.nextText().trim();
					} else {
						// debug 模式下读取线下地址，否则读取线上地址
						if (debugMode == 1) {
							// debugMode holds whatever was read before this tag. If debug is set
							// to 1 earlier in the file, offline_server_url and offline_websocket
							// are taken and the online tags are ignored. If debug comes later or
							// is missing, debugMode is still 0 and only the online tags apply.
							if ("offline_server_url".equals(name)) {
								serverUrl = xml.nextText().trim();
							} else if ("offline_websocket".equals(name)) {
								websocketUrl = xml.nextText().trim();
							}
						} else {
							if ("online_server_url".equals(name)) {
								serverUrl = xml.nextText().trim();
							} else if ("online_websocket".equals(name)) {
								websocketUrl = xml.nextText().trim();
							}
						}
					}
					break;
				}
				}
				// After nextText the parser sits on the matching end tag, so this steps past it to
				// the next event.
				xml.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xml.close();
		}
	}

	public boolean isDebug() {
		return debugMode == 1;
	}
}
