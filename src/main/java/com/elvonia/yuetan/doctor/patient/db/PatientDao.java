/*
 * Stores the signed-in account's patient list in the local SQLite table my_patient. Each row keeps
 * the account id as text in an owner column and the patient id in a uid column. Every read, write
 * and delete filters on owner, so each account sees only its own rows. saveAll upserts a batch by
 * asking exists about each patient and then updating or inserting, and it notifies observers when
 * its total is positive. Every method gets the database from getDatabase and calls close in its
 * finally block; failures print a stack trace and return an empty or default value instead of
 * throwing.
 */
package com.elvonia.yuetan.doctor.patient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.database.BaseDao;
import com.elvonia.yuetan.doctor.general.YueTanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient information database access class
 */
public class PatientDao extends BaseDao{

    /**
     * Table name shared by every query below; the columns used are id, uid, owner, patient_name,
     * avatar and create_time.
     */
    private String patientTable = "my_patient";

    private YueTanApplication app = YueTanApplication.getInstance();

    public PatientDao(Context context)
    {
        super(context);
    }

    /**
     * Check whether the patient already exists
     */
    private synchronized boolean exists(PatientListInfo info)
    {
        // A null patient is reported as already present.
        if( info == null )
            return true;
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            String owner = app.getAccount().getId()+"";
            // The lookup matches on both owner and uid, so the same patient id can have one row
            // per account; only whether a first row exists matters, so just the id column is
            // fetched.
            c = db.query(patientTable,new String[] {"id"},"owner = ? and uid = ? ",new String[]{owner, info.getId()}, null, null, null);
            if( c != null) {
                while( c.moveToNext() ) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if( c != null) {
                c.close();
            }
            close();
        }
        return false;
    }

    /**
     * Batch insert or update patient information
     */
    public synchronized long saveAll(List<PatientListInfo> patients)
    {
        // Null or empty input returns 0 without touching the database or notifying observers.
        if( patients == null || patients.size() == 0) {
            return 0;
        }

        // Adds up update's affected-row counts and insert's return values, which are the new row
        // id or -1 on failure; for example, one updated patient plus an insert that gets row id 7
        // gives 8.
        long row = 0;
        String owner = app.getAccount().getId()+"";
        try {
            SQLiteDatabase db = getDatabase();
            for (int i = 0; i < patients.size(); i++) {
               PatientListInfo info = patients.get(i);

                ContentValues values = new ContentValues();
                if(exists(info)) { // info already exists. UPDATE TABLE
                    values.put("patient_name",info.getName());
                    values.put("avatar",info.getAvatar());
                    values.put("create_time",info.getCreate_time());
                    // The update leaves uid and owner as they are and rewrites only name, avatar
                    // and create_time.
                    row += db.update(patientTable, values,"owner = ? and uid = ? ",new String[]{owner, info.getId()});
                } else { // info does not exist in the database. INSERT INTO TABLE
                    values.put("uid", info.getId());
                    values.put("avatar",info.getAvatar());
                    values.put("patient_name", info.getName());
                    values.put("create_time",info.getCreate_time());
                    values.put("owner", owner);
                    row += db.insert(patientTable, null, values);
                }
            }
            // Observers are notified once per batch, not once per row, and only when the total is
            // positive.
            if (row > 0) {
                setChanged();
                notifyObservers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return row;

    }

    /**
     * get all patient information of the current account from the database
     */
    public List<PatientListInfo> getAll() {
        List<PatientListInfo> list = new ArrayList<PatientListInfo>();
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            // The query has no ORDER BY, so the list keeps whatever order SQLite returns the
            // owner's rows in.
            c = db.query(patientTable, new String[] { "*" }, "owner = ?", new String[] {app.getAccount().getId()+""}, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    // Column indexes are looked up once before the loop rather than for every row.
                    int idColumn = c.getColumnIndex("id");
                    int uidColumn = c.getColumnIndex("uid");
                    int avatarColumn = c.getColumnIndex("avatar");
                    int nameColumn = c.getColumnIndex("patient_name");
                    int createTimeColumn = c.getColumnIndex("create_time");
                    while (c.moveToNext()) {
                        PatientListInfo patient = new PatientListInfo();
                        // The table's own id becomes the row id, while the uid column becomes the
                        // patient id.
                        patient.setRow_id(c.getInt(idColumn));
                        patient.setId(c.getString(uidColumn));
                        patient.setAvatar(c.getString(avatarColumn));
                        patient.setName(c.getString(nameColumn));
                        patient.setCreate_time(c.getString(createTimeColumn));


                        list.add(patient);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            close();
        }
        // After an error the list keeps the rows added before it; with no rows it is empty, never
        // null.
        return list;
    }

    /**
     * check whether the current account has any patient in the database
     */
    public boolean hasPatients() {
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            String owner = app.getAccount().getId()+"";
            c = db.query(patientTable, new String[] { "id" }, "owner" + " = ?", new String[]{owner}, null, null, null);
            if (c != null) {
                // Returns true as soon as the owner's first row is found.
                while (c.moveToNext()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            close();
        }
        return false;
    }

    /**
     * get the latest create time of the patients, "0" if there is none
     */
    public String getLatestCreateTime() {
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            String owner = app.getAccount().getId()+"";
            // Sorts descending on create_time and limits to offset 0, count 1, so only the owner's
            // largest create_time is fetched.
            c = db.query(patientTable, new String[] { "create_time"}, "owner" + " = ?", new String[]{owner}, null, null, "create_time" + " DESC ", "0,1");
            int createTimeColumn = c.getColumnIndex("create_time");
            if (c != null) {
                while (c.moveToNext()) {
                    return c.getString(createTimeColumn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            close();
        }
        return "0";
    }

    /**
     * delete all patient information of the current account from the database
     */
    public int deleteByOwner() {
        int row = 0;
        try {
            SQLiteDatabase db = getDatabase();
            // Takes the owner from getAccountId, unlike the other methods here; the result is the
            // number of rows deleted, or 0 if the delete throws.
            row = db.delete(patientTable, "owner" + " = ? ",new String[]{String.valueOf(app.getAccountId())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return row;
    }
}
