/*
 * Exposes the priselib table, which holds ids of praised news items, with no URI matching: any URI
 * reaches the same table, query and insert pass their arguments straight to SQLite, and delete and
 * update leave the table untouched and return 0.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PriseProvider extends ContentProvider {

    private ReaderDbHelper dbHelper;

    private SQLiteDatabase database;

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.jingjiribao.provider.priseprovider/priselib");

    @Override
    public boolean onCreate() {
        dbHelper=new ReaderDbHelper(this.getContext());
        database =dbHelper.getWritableDatabase();
        return database!=null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rows come back in SQLite's default order, because the sortOrder argument is not passed
        // on.
        return database.query("priselib", projection, selection, selectionArgs, null, null, null);
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id from insert is not returned; the caller gets back the URI it passed in.
        database.insert("priselib", null, values);
        return uri;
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
