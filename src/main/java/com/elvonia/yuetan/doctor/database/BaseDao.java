/*
 * Gives data-access subclasses the shared, reference-counted database from DatabaseManager. Each
 * getDatabase call must be matched by a close call, because the connection closes only when the
 * count returns to zero.
 */
package com.elvonia.yuetan.doctor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Observable;

public abstract class BaseDao extends Observable {
	
	private DatabaseManager dbManager;
	
	public BaseDao(Context context)
	{
		dbManager = DatabaseManager.getInstance(context);
		
	}
	
	public SQLiteDatabase getDatabase()
	{
		return dbManager.openDatabase();
	}
	
	public void close()
	{
		dbManager.closeDatabase();
	}
	

}
