/*
 * Exposes the collectlib table through a ContentProvider, addressing either the whole table or one
 * row by numeric id. One writable database is opened in onCreate and shared by every method.
 * Inserts copy the caller's values and fill defaults for missing columns. Each write notifies
 * observers of its URI, and query registers that URI on the cursor so open cursors see later
 * changes.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class CollectProvider extends ContentProvider {
	
	private ReaderDbHelper dbHelper;
	
	private SQLiteDatabase database;
	
	/**
	 * Authority and path must match the URI_MATCHER entries, and insert appends new row ids to
	 * this URI.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.jingjiribao.provider.collectprovider/collectlib");
	
	private static final UriMatcher URI_MATCHER;
	
	private static final int ITEM = 1;
	
	private static final int ITEM_ID = 2;
	
	static {
		// "#" matches only a numeric segment, so ".../collectlib/5" is ITEM_ID while
		// ".../collectlib/abc" gets NO_MATCH.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.galvovex.jingjiribao.provider.collectprovider", "collectlib", ITEM);
		URI_MATCHER.addURI("com.galvovex.jingjiribao.provider.collectprovider", "collectlib/#", ITEM_ID);
	}
	
	@Override
	public boolean onCreate() {
		dbHelper = new ReaderDbHelper(getContext());
		// Returning false reports to Android that the provider failed to start.
		database = dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowsDeleted = 0;
		String id;
		switch (URI_MATCHER.match(uri)) {
			case ITEM:
				rowsDeleted = database.delete("collectlib", selection, selectionArgs);
				break;
			case ITEM_ID:
				// Path segments are "collectlib" and the id, so index 1 is the row id.
				id = uri.getPathSegments().get(1);
				// The caller's selection is wrapped in parentheses and ANDed, so id 5 with "A OR
				// B" gives "_id=5 AND (A OR B)" and cannot reach other rows.
				rowsDeleted = database.delete("collectlib",
						CollectColumns._ID + "=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")": ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		String contentType = null;
		switch (URI_MATCHER.match(uri)) {
			case ITEM:
				// The "dir" type marks a set of rows and the "item" type marks a single row,
				// matching the two URI forms.
				contentType = "vnd.android.cursor.dir/vnd.founder.collect";
				break;
			case ITEM_ID:
				contentType = "vnd.android.cursor.item/vnd.founder.collect";
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// Inserts are accepted only on the table URI; a row URI throws.
		if (URI_MATCHER.match(uri) != ITEM) {
            throw new IllegalArgumentException("Unknown URI " + uri);  
        }  
		ContentValues contentValues ;
		if (values != null) {
			// Copying leaves the caller's ContentValues unchanged when defaults are added.
			contentValues = new ContentValues(values);
		} else {
			contentValues = new ContentValues();
		}
		Long collectTime = System.currentTimeMillis();
		// containsKey is true for a key the caller set to null, so only absent keys get the "" or
		// 0 default.
		if (contentValues.containsKey(CollectColumns.COLLECT_TITLE) == false) {
			contentValues.put(CollectColumns.COLLECT_TITLE,"");
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_ABSTRACT) == false) {
			contentValues.put(CollectColumns.COLLECT_ABSTRACT,"");
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_ICON) == false) {
			contentValues.put(CollectColumns.COLLECT_ICON,"");
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_MIDDLE) == false) {
			contentValues.put(CollectColumns.COLLECT_MIDDLE,"");
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_URL) == false) {
			contentValues.put(CollectColumns.COLLECT_URL,"");
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_TIME) == false) {
			contentValues.put(CollectColumns.COLLECT_TIME, collectTime);
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_NEWSID) == false) {
			contentValues.put(CollectColumns.COLLECT_NEWSID, 0);
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_SHARE_URL) == false) {
			contentValues.put(CollectColumns.COLLECT_SHARE_URL, "");
		}
		if (contentValues.containsKey(CollectColumns.COLLECT_ATTID) == false) {
			contentValues.put(CollectColumns.COLLECT_ATTID, 0);
		}
		long rowId = database.insert("collectlib", null, contentValues);
		// SQLite returns -1 when an insert fails, so that case returns null instead of a row URI.
		if (rowId > 0) {
			// A new row id 12 yields ".../collectlib/12".
			Uri insertUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String sortString;
		String id;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("collectlib");
		// An unmatched URI falls to default and queries the whole table, while delete, update and
		// insert throw for it.
		switch (URI_MATCHER.match(uri)) {
			case ITEM_ID:				
				id = uri.getPathSegments().get(1);
				qb.appendWhere(CollectColumns._ID + "=" + id);
				break;
			case ITEM:									
				break;
			default:
				break;
		}
		// With no sort given, rows come back by _id, which for an autoincrement key is insertion
		// order.
		if (TextUtils.isEmpty(sortOrder)) {
			sortString = CollectColumns._ID;
		} else {
			sortString = sortOrder;
		}
		Cursor queryCursor = qb.query(database, projection, selection, selectionArgs, null, null, sortString);
		queryCursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The cursor is returned already on its first row, so a caller reads that row before
		// calling moveToNext.
		queryCursor.moveToFirst();
		return queryCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int updateCount = 0;
		String id;
		switch (URI_MATCHER.match(uri)) {
			case ITEM:
				updateCount = database.update("collectlib", values, selection, selectionArgs);
				break;
			case ITEM_ID:
				id = uri.getPathSegments().get(1);
				// Same id-plus-selection rule as delete; the values apply only to rows meeting
				// both.
				updateCount = database.update("collectlib", values,
						CollectColumns._ID + "=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Notifies observers whatever the update count, including zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}
