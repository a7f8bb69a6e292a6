/*
 * Creates the local SQLite database, with its name and version 1 set in the constructor, holding
 * one my_patient table. Within that table each row is unique per pair of uid and owner.
 */
package com.elvonia.yuetan.doctor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {

	private AtomicInteger usageCount = new AtomicInteger();

	public DatabaseHelper(Context context) {
		super(context, "yuetan_doctor", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table is committed only once setTransactionSuccessful is reached, and endTransaction
		// must follow to finish the open transaction.
		db.beginTransaction();
		// UNIQUE (uid, owner) lets the same uid appear once per owner; inserting a duplicate pair
		// fails unless the insert picks a conflict strategy.
		db.execSQL(new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS ")
					.append("my_patient")
					.append("(")
					.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
					.append("uid").append(" INTEGER,")
					.append("avatar").append(" TEXT,")
					.append("patient_name").append(" TEXT,")
					.append("create_time").append(" TEXT,")
					.append("owner").append(" INTEGER  NOT NULL,")
					.append("CONSTRAINT ").append("unique_id").append(" UNIQUE (")
						.append("uid").append(",")
						.append("owner")
						.append("));")
				.toString());
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Left empty: raising the version passed to super runs this method but changes no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
