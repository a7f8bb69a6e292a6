/*
 * Watches SMS content changes for an activity. On each change it reads the newest unread inbox
 * message. If the body contains either of two app-defined code prefixes, it passes the first run
 * of at least four digits or dots to the registered CodeListener.
 */
package com.elvonia.yuetan.doctor.database;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.elvonia.yuetan.doctor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {
	
	private Activity activity = null;
	private CodeListener listener;

	public SmsObserver(Activity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	/**
	 * Example: "Code 12, pin 4821 now" yields "4821", because "12" is too short; text with no
	 * qualifying run yields "".
	 */
	public static String extractCode(String content) {
		String result = "";
		Matcher m = Pattern.compile("[0-9\\.]+").matcher(content);
		while (m.find())
			if (m.group().length() >= 4) {
				result = m.group();
				break;
			}
		return result;
	}

	public void setListener(CodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		// 读取收件箱中最新的未读短信
		String[] projection = { "_id", "address", "body", "read", "date" };
		String[] selections = { "0" };

		try {
			// Filtering on read = 0 and sorting by date descending makes moveToFirst land on the
			// newest unread message.
			cursor = activity.managedQuery(Uri.parse("content://sms/inbox"), projection, "read = ? ", selections, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String smsBody = cursor.getString(cursor.getColumnIndex("body"));
				if (smsBody.contains(activity.getString(R.string.device_switch_pin_code_prefix)) || smsBody.contains(activity.getString(R.string.find_password_pin_code_prefix)))
					if (listener != null)
						listener.onCodeReceived(extractCode(smsBody));
			}
		} catch (Exception e) {
			// Any failure in the query or in the listener is printed and swallowed, so onChange
			// does not throw.
			e.printStackTrace();
		} 
	}

	
}
