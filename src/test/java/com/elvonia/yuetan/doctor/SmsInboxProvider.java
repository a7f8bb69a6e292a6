/*
 * Keeps received test SMS messages in one in-memory cursor: inserts append a row and notify
 * observers of the inbox URI, queries hand back that same cursor whatever their arguments, and
 * deletes and updates change nothing.
 */
package com.elvonia.yuetan.doctor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * 手机短信收件箱（content://sms）：测试里"收到"的短信放在这里。
 */
public class SmsInboxProvider extends ContentProvider {

	static final Uri INBOX = Uri.parse("content://sms/inbox");

	private final MatrixCursor messages = new MatrixCursor(new String[] { "_id", "address", "body", "read", "date" });

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return messages;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new _id is the row count before the insert plus one, so the first message gets 1 and
		// the third gets 3; read starts at 0 and date is the insert time in milliseconds.
		messages.addRow(new Object[] { messages.getCount() + 1, values.getAsString("address"), values.getAsString("body"), 0,
				System.currentTimeMillis() });
		getContext().getContentResolver().notifyChange(INBOX, null);
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
