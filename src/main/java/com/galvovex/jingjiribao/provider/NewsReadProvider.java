/*
 * Exposes the newsreadlib table, the record of news items the user has read, through a
 * ContentProvider. URIs address the whole table or one row by numeric _id, and all methods share
 * the writable database opened in onCreate. Insert fills a zero news id and the current time when
 * they are missing. Every write notifies observers of its URI, and query ties the returned cursor
 * to that URI.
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

public class NewsReadProvider extends ContentProvider {
	
	private ReaderDbHelper dbHelper;
	
	private SQLiteDatabase database;
	
	/**
	 * Must agree with the authority and path registered in URI_MATCHER; insert builds row URIs
	 * from it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.jingjiribao.provider.newsreadprovider/newsreadlib");
	
	private static final UriMatcher URI_MATCHER;
	
	private static final int ITEM = 1;
	
	private static final int ITEM_ID = 2;
	
	static {
		// Anything other than the table path or the table path plus a numeric id gives NO_MATCH.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.galvovex.jingjiribao.provider.newsreadprovider", "newsreadlib", ITEM);
		URI_MATCHER.addURI("com.galvovex.jingjiribao.provider.newsreadprovider", "newsreadlib/#", ITEM_ID);
	}
	
	@Override
	public boolean onCreate() {
		dbHelper = new ReaderDbHelper(getContext());
		// One writable database is kept for the provider's lifetime.
		database = dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowsDeleted = 0;
		String id;
		switch (URI_MATCHER.match(uri)) {
			case ITEM:
				rowsDeleted = database.delete("newsreadlib", selection, selectionArgs);
				break;
			case ITEM_ID:
				// Segment 0 is "newsreadlib", and segment 1 is the numeric id.
				id = uri.getPathSegments().get(1);
				// The caller's selection can only narrow the row chosen by id, because it is
				// parenthesised and ANDed.
				rowsDeleted = database.delete("newsreadlib",
						"_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")": ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		String contentType = null;
		switch (URI_MATCHER.match(uri)) {
			case ITEM:
				contentType = "vnd.android.cursor.dir/vnd.founder.newsreadlib";
				break;
			case ITEM_ID:
				contentType = "vnd.android.cursor.item/vnd.founder.newsreadlib";
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// Only the table URI accepts inserts; a row URI throws.
		if (URI_MATCHER.match(uri) != ITEM) {
            throw new IllegalArgumentException("Unknown URI " + uri);  
        }

		ContentValues contentValues ;
		if (values != null) {
			contentValues = new ContentValues(values);
		} else {
			contentValues = new ContentValues();
		}
		// A missing news id is stored as 0, while an explicit null key is kept as given.
		if (contentValues.containsKey("NEWS_READ_ID") == false) {
			contentValues.put("NEWS_READ_ID", 0);
		}
		// Read time defaults to the current time in milliseconds when the caller does not supply
		// one.
		Long readTime = System.currentTimeMillis();
		if (contentValues.containsKey("NEWS_READ_TIME") == false) {
			contentValues.put("NEWS_READ_TIME", readTime);
		}
		long rowId = database.insert("newsreadlib", null, contentValues);
		// A failed insert gives -1 and makes the method return null.
		if (rowId > 0) {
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
		qb.setTables("newsreadlib");
		// NO_MATCH is not rejected here; it reads the whole table.
		switch (URI_MATCHER.match(uri)) {
			case ITEM_ID:
				id = uri.getPathSegments().get(1);
				qb.appendWhere("_id=" + id);
				break;
			case ITEM:
				break;
			default:				
				break;
		}
		// An empty sort order sorts by _id, giving oldest reads first.
		if (TextUtils.isEmpty(sortOrder)) {
			sortString = "_id";
		} else {
			sortString = sortOrder;
		}
		Cursor queryCursor = qb.query(database, projection, selection, selectionArgs, null, null, sortString);
		queryCursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The cursor comes back on its first row, or past the end when empty.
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
				updateCount = database.update("newsreadlib", values, selection, selectionArgs);
				break;
			case ITEM_ID:
				// Uses the same id-and-selection where clause as delete.
				id = uri.getPathSegments().get(1);
				updateCount = database.update("newsreadlib", values,
						"_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers are notified even when nothing changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}
