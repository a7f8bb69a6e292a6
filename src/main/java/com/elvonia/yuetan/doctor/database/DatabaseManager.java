/*
 * Keeps one process-wide DatabaseHelper and hands out a single writable database. Opens are
 * counted, so the connection is opened on the first open and closed when the last caller closes.
 * The Context matters only on the first getInstance call; later calls return the same instance.
 * All three methods are synchronized, keeping the count and the database field consistent.
 */
package com.elvonia.yuetan.doctor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	
	private static DatabaseManager instance;
	private static DatabaseHelper helper;
	private SQLiteDatabase database;
	private AtomicInteger referenceCount = new AtomicInteger();
	
	private DatabaseManager(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	public synchronized static DatabaseManager getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseManager(context);	 
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		// Example: two opens take the count to 2; the first close leaves 1 and keeps the database
		// open; the second reaches 0 and closes it.
		if (referenceCount.incrementAndGet() == 1) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		if (referenceCount.decrementAndGet() == 0) {
			if(database != null)
				database.close();
		}
	}
	
}
