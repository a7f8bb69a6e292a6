/*
 * Looks up province, city and county names from a region database that AreaDbLoader opens when the
 * object is built. The list methods return id-to-name SparseArrays sorted by id. The name methods
 * return one name for a given chain of ids, or an empty string when no row matches. Every query
 * opens and closes its own cursor, while the single database handle is kept in a field and reused.
 */
package com.elvonia.yuetan.doctor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.elvonia.yuetan.doctor.util.AreaDbLoader;

public class RegionDao{
	
	/**
	 * Table and column names used by every query below; the city and area tables carry their
	 * parent ids in province_id and city_id.
	 */
	private final String provinceTable = "sys_province";
	private final String cityTable = "sys_city";
	private final String areaTable = "sys_area";
	private final String idColumn = "id";
	private final String nameColumn = "name";
	private final String provinceIdColumn = "province_id";
	private final String cityIdColumn = "city_id";
	
	private SQLiteDatabase database;
	private Context context;
	private AreaDbLoader helper;
	
	public RegionDao(Context context) {
		this.context = context;
		helper = new AreaDbLoader(); 
		database = helper.openAreaDb(context);
	}
	
	/**
	 * Rows go into a SparseArray keyed by int id, so a repeated id keeps the last row read; an
	 * empty table yields an empty array, never null.
	 */
	public SparseArray<String> getProvinces() {
		SparseArray<String> result = new SparseArray<String>();
		StringBuffer query = new StringBuffer();
		query.append("select ")
			.append(idColumn).append(",")
			.append(nameColumn).append(" from ").append(provinceTable)
			.append(" order by ").append(idColumn).append(" asc;");
		// A null cursor skips the loop, and the method still returns the empty array.
		Cursor c = database.rawQuery(query.toString(), null);
		if (c != null) 
			while (c.moveToNext())
				result.put(c.getInt(c.getColumnIndex(idColumn)), c.getString(c.getColumnIndex(nameColumn)));
		if(c != null && !c.isClosed())
			c.close();
		return result;
	}

	/**
	 * Filters sys_city by its parent; for example, getCities(3) returns only rows whose
	 * province_id is 3, each keyed by its own id.
	 */
	public SparseArray<String> getCities(int provinceId) {
		SparseArray<String> result = new SparseArray<String>();
		StringBuffer query = new StringBuffer();
		query.append("select ")
			.append(idColumn).append(",")
			.append(nameColumn).append(" from ").append(cityTable)
			.append(" where ").append(provinceIdColumn).append(" = ").append(provinceId)
			.append(" order by ").append(idColumn).append(" asc;");
		Cursor c = database.rawQuery(query.toString(), null);
		if (c != null) 
			while (c.moveToNext()) 
				result.put(c.getInt(c.getColumnIndex(idColumn)), c.getString(c.getColumnIndex(nameColumn)));
		if(c != null && !c.isClosed())
			c.close();
		return result;
	}
	
	/**
	 * Both parent ids must match, so a city id paired with the wrong province gives an empty
	 * array.
	 */
	public SparseArray<String> getAreas(int provinceId, int cityId) {
		SparseArray<String> result = new SparseArray<String>();
		StringBuffer query = new StringBuffer();
		query.append("select ")
			.append(idColumn).append(",")
			.append(nameColumn).append(" from ").append(areaTable)
			.append(" where ").append(provinceIdColumn).append(" = ").append(provinceId)
			.append(" and ").append(cityIdColumn).append(" = ").append(cityId)
			.append(" order by ").append(idColumn).append(" asc;");
		Cursor c = database.rawQuery(query.toString(), null);
		if (c != null) 
			while (c.moveToNext())
				result.put(c.getInt(c.getColumnIndex(idColumn)), c.getString(c.getColumnIndex(nameColumn)));
		if(c != null&& !c.isClosed())
			c.close();
		return result;
	}
	
	
	/**
	 * The id is bound as a string argument, and only the first matching row is read.
	 */
	public String getProvinceName(int provinceId) {
		String result = null;
		StringBuffer query = new StringBuffer();
		query.append("select ")
			.append(nameColumn)
			.append(" from ").append(provinceTable)
			.append(" where ").append(idColumn).append(" = ? ;");
		Cursor c = database.rawQuery(query.toString(), new String[]{provinceId+""});
		// On a fresh cursor, moveToNext moves to the first row, so this tests that at least one
		// row matched.
		if (c != null && c.moveToNext()) {
			result = c.getString(c.getColumnIndex(nameColumn));
			c.close();
		}
		else {
			if(c != null && !c.isClosed())
				c.close();
			// No match returns an empty string instead of the initial null, so callers always get
			// a non-null value.
			return "";
		}
		return result;
	}
	
	/**
	 * The city must belong to the given province; a mismatch falls through to the empty-string
	 * branch.
	 */
	public String getCityName(int provinceId, int cityId) {
		String result = null;
		StringBuffer query = new StringBuffer();
		query.append("select ")
			.append(nameColumn)
			.append(" from ").append(cityTable)
			.append(" where ").append(provinceIdColumn).append(" = ? ")
			.append("and ").append(idColumn).append(" = ? ;");
		Cursor c = database.rawQuery(query.toString(), new String[]{provinceId+"", cityId+""});
		if (c != null && c.moveToNext()) {
			result = c.getString(c.getColumnIndex(nameColumn));
			c.close();
		}
		else {
			if(c != null && !c.isClosed())
				c.close();
			return "";
		}
		return result;
	}
	
	
	/**
	 * Matches all three ids: (1, 2, 5) returns area 5's name only if that row has province_id 1
	 * and city_id 2, otherwise an empty string.
	 */
	public String getAreaName(int provinceId, int cityId, int areaId) {
		String result = null;
		StringBuffer query = new StringBuffer();
		query.append("select ")
			.append(nameColumn)
			.append(" from ").append(areaTable)
			.append(" where ").append(provinceIdColumn).append(" = ? ")
			.append("and ").append(cityIdColumn).append(" = ? ")
			.append("and ").append(idColumn).append(" = ? ;");
		Cursor c = database.rawQuery(query.toString(), new String[]{provinceId+"", cityId+"", areaId+""});
		if (c != null && c.moveToNext()) {
			result = c.getString(c.getColumnIndex(nameColumn));
			c.close();
		}
		else {
			if(c != null && !c.isClosed())
				c.close();
			return "";
		}
		return result;
	}
	

}
