/*
 * Keeps reminders in a SQLite table so they can be rescheduled after a reboot. One shared instance
 * is reached through getInstance. Inserts and the query both go through getDatabase, and
 * queryReminders turns each row into a ReminderBean. The database file and its single table share
 * one name built from a string resource.
 */
package com.galvovex.jingjiribao.common.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReminderDbHelper    extends SQLiteOpenHelper {

    // Database fields

    private static final String TABLE_NAME = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+ "_remind_db";


    /**
     * Only fileId, title and alarm have columns; linkID is not stored, so reminders read back have
     * linkID 0.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(fileId int,title varchar(100),alarm varchar(100))";


    // Singleton instance
    private static ReminderDbHelper sInstance = null;
    private SQLiteDatabase database;
    private final Context context;

    public static synchronized ReminderDbHelper getInstance() {
        return getInstance(ReaderApplication.getInstace().getApplicationContext());
    }

    /**
     * The context from the first call is kept, and later calls get the same instance whatever
     * context they pass.
     */
    public static synchronized ReminderDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReminderDbHelper(context);
        }
        return sInstance;
    }

    public ReminderDbHelper(Context context) {
        // The table name also serves as the database file name; with version 501 and an empty
        // onUpgrade, raising the version runs no migration.
        super(context, TABLE_NAME, null, 501);
        this.context = context;
    }
    public SQLiteDatabase getDatabase() {
        return openDatabase(false);
    }
    /**
     * The writeable flag only checks the readable handle and throws when it is read-only; an
     * IllegalStateException falls back to the database field.
     */
    public SQLiteDatabase openDatabase(boolean writeable) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            if (writeable && db.isReadOnly()) {
                throw new SQLiteReadOnlyDatabaseException("Required writable database, obtained read-only");
            }
        } catch (IllegalStateException e) {
            db = database;
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.verbose("ReminderDbHelper-onCreate", "Database creation");
        // The only table for the moment.
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrade is not supported at the moment, this method stays empty.
    }

    /**
     * Adds a reminder to the database.
     */
    public ReminderBean insertReminder(ReminderBean reminder) {
        SQLiteDatabase db = this.getDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("fileId", reminder.getFileID());
        values.put("title", reminder.getTitle());
        values.put("alarm", reminder.getAlarm());
        // The nullColumnHack only matters for empty values, which never happens here because three
        // columns are always put.
        db.insertWithOnConflict(TABLE_NAME, "creation",values, SQLiteDatabase.CONFLICT_REPLACE);

        db.setTransactionSuccessful();
        db.endTransaction();
        return reminder;
    }
    public List<ReminderBean> getAllReminders() {

        // Rows with fileId 0 or a null title are left out; the clause starts with a space because
        // it is appended straight after the table name.
        return queryReminders(" WHERE fileId IS NOT "
                + 0 + " AND "
                + "title" +" IS NOT NULL");
    }
    public List<ReminderBean> queryReminders(String query) {
        Cursor c = null;
        List<ReminderBean> reminderList = new ArrayList<ReminderBean>();
        // The given clause is appended to the query as is.

        String sql_reminder = "SELECT " + "fileId" + "," + "title" +","+"alarm"
                +" "+"FROM" +" "+ TABLE_NAME + query;
        try {
            c = getDatabase().rawQuery(sql_reminder,null);

            if (c != null && c.moveToFirst()) {
                do {
                    ReminderBean reminder = new ReminderBean();
                    //  Set the reminder DB id field.
                    reminder.setFileId(c.getInt(0));

                    //  Set the reminder title.
                    reminder.setTitle(c.getString(1));
                    // Columns are read by position, matching the order in the SELECT list.
                    reminder.setAlarm(c.getLong(2));
                    reminderList.add(reminder);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Logger.error("getNotes", "Query: Retrieval finished!");
        return reminderList;
    }
    public boolean deleteReminder(ReminderBean reminder) {
        SQLiteDatabase db = openDatabase(true);
        // The result is true only when exactly one row matched; with duplicate fileIds, all
        // matching rows are deleted but the result is false.
        boolean result = db.delete(TABLE_NAME, "fileId" + " = ?", new String[]{String.valueOf(reminder.getFileID())}) == 1;
        return result;
    }
}
