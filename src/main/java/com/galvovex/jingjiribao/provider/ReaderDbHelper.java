/*
 * Creates and upgrades the reader.db SQLite database shared by the providers and DAO here.
 * onCreate builds eleven tables. onUpgrade walks old databases forward step by step to the current
 * version and rebuilds the schema from scratch when the chain does not end there. dropAllTables
 * drops the same eleven tables and calls onCreate again.
 */
package com.galvovex.jingjiribao.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvovex.jingjiribao.util.Logger;

public class ReaderDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "reader.db";
	/**
	 * Raising this needs a matching step in onUpgrade; going to 22 without one leaves
	 * currentVersion at 21, which differs from 22, so every table is dropped and rebuilt.
	 */
	private static final int DATABASE_VERSION = 21;

	public ReaderDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.verbose("DBHelper", "DBHelper执行了onCreate方法");
		// Column names come from CollectColumns so the table matches the provider's defaults and
		// the COLUMNS projection.
		String collectTable = "CREATE TABLE collectlib ("
				+ CollectColumns._ID + " integer primary key autoincrement,"
				+ CollectColumns.COLLECT_TITLE + " text,"
				+ CollectColumns.COLLECT_ABSTRACT + " text,"
				+ CollectColumns.COLLECT_ICON + " text,"
				+ CollectColumns.COLLECT_MIDDLE + " text,"
				+ CollectColumns.COLLECT_URL + " text,"
				+ CollectColumns.COLLECT_TIME + " timestamp,"
				+ CollectColumns.COLLECT_NEWSID + " integer,"
				+ CollectColumns.COLLECT_SHARE_URL + " text,"
				+ CollectColumns.COLLECT_ATTID + " integer,"
				+ CollectColumns.COLLECT_ACTIVE_TIME + " text,"
				+ CollectColumns.COLUMN_ID + " text,"
				+ CollectColumns.COLLECT_DATATYPE + " text,"
                + CollectColumns.COLLECT_EXTRADATA + " text"
                + ")";
		// SQLiteOpenHelper runs onCreate only when the database file has no schema version yet.
		db.execSQL(collectTable);
		String accessInfoTable = "CREATE TABLE accessinfo (_id integer primary key autoincrement,USERID text,ACCESS_TOKEN text,ACCESS_SECRET text,ACCESS_TYPE integer)";
		db.execSQL(accessInfoTable);
		String columnLibTable = "CREATE TABLE columnlib (_id integer primary key autoincrement,COLUMN_ID integer,COLUMN_NAME text,COLUMN_VERSION integer )";
		db.execSQL(columnLibTable);
		String newsLibTable = "CREATE TABLE newslib (_id integer primary key autoincrement,NEWS_ID integer,NEWS_COLUMN_ID integer,NEWS_TITLE text,NEWS_ABSTRACT text,NEWS_URL text,NEWS_SAMLLPIC_PATH text,NEWS_BIGPIC_PATH text,NEWS_PUB_TIME text,NEWS_COMMENT_COUNTER integer,NEWS_IS_READ integer,NEWS_VERSION integer)";
		db.execSQL(newsLibTable);
		String newsReadLibTable = "CREATE TABLE newsreadlib (_id integer primary key autoincrement,NEWS_READ_ID integer,NEWS_READ_TIME timestamp)";
		db.execSQL(newsReadLibTable);
		String completeTable = "CREATE TABLE autocompletelib (_id integer primary key autoincrement,AUTO_COMPLETE_TYPE integer,AUTO_COMPLETE_TEXT text,AUTO_COMPLETE_CREATE_TIME timestamp)";
		db.execSQL(completeTable);
		String columnAttTable = "CREATE TABLE newscolumnattlib (_id integer primary key autoincrement, NEWS_SITEID integer, NEWS_COLUMN_ATT_TYPE integer, NEWS_COLUMN_ATT_VERSION integer )";
		db.execSQL(columnAttTable);
		String templateTable = "CREATE TABLE newsclienttemplatelib (_id integer primary key autoincrement, NEWSTEMPLATE_APP_ID integer, NEWSTEMPLATE_SITE_ID integer, NEWSTEMPLATE_VERSION long )";
		db.execSQL(templateTable);
		String commentlibTable = "CREATE TABLE newscommentlib (_id integer primary key autoincrement,NEWS_COMMENT_ID integer,NEWS_COMMENT_CONTENT text,NEWS_COMMENT_USERNAME text,NEWS_COMMENT_COMMENTTIME text,NEWS_COMMENT_GREAT integer,NEWS_COMMENT_ARTICLEID text,NEWS_COMMENT_ARTICLETITLE text,NEWS_COMMENT_ATTR text)";
		db.execSQL(commentlibTable);

		//点赞要使用一个表来存放 文章的 新闻id
		String priseTablr = "CREATE TABLE priselib (_id integer primary key autoincrement,PRISED_NEWSID integer)";
		db.execSQL(priseTablr);

		//创建推荐列表表
		String recommendTableSql = "CREATE TABLE IF NOT EXISTS recommendlib (_id integer primary key autoincrement,REC_ID long, REC_DATA text, REC_TIME long)";
		db.execSQL(recommendTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps form a chain: each raises currentVersion by one so the next if takes over;
		// upgrading from 18 runs 18 to 19, 19 to 20 and 20 to 21.
		int currentVersion = oldVersion;
		// Databases older than 17 are wiped and rebuilt, losing saved collects and history; the
		// rebuild already yields the full current schema, so the steps after that are skipped.
		if (currentVersion < 17) {
			dropAllTables(db);
			currentVersion = DATABASE_VERSION;
		}
		if (currentVersion == 17) {
			// A database rebuilt from under 17 already has these columns and does not reach this
			// step.
			String alterSql = "ALTER TABLE collectlib"
					+ " ADD COLUMN " + CollectColumns.COLLECT_DATATYPE + " text";
			// ADD COLUMN leaves existing rows with NULL in the new columns.
			db.execSQL(alterSql);
			alterSql = "ALTER TABLE collectlib"
					+ " ADD COLUMN " + CollectColumns.COLLECT_EXTRADATA + " text";
			db.execSQL(alterSql);
			currentVersion = 18;
		}
		if (currentVersion == 18) {
			String commentlibTable = "CREATE TABLE newscommentlib (_id integer primary key autoincrement,NEWS_COMMENT_ID integer,NEWS_COMMENT_CONTENT text,NEWS_COMMENT_USERNAME text,NEWS_COMMENT_COMMENTTIME text,NEWS_COMMENT_GREAT integer,NEWS_COMMENT_ARTICLEID text,NEWS_COMMENT_ARTICLETITLE text,NEWS_COMMENT_ATTR text)";
			// Plain CREATE TABLE would fail if newscommentlib already existed at version 18.
			db.execSQL(commentlibTable);
			currentVersion = 19;
		}
		if (currentVersion == 19) {
			//增加点赞列表
			String deleteTable = "DROP TABLE IF EXISTS priselib";
			// Dropping first replaces any older priselib, losing the ids stored in it.
			db.execSQL(deleteTable);
			String priseTablr = "CREATE TABLE priselib (_id integer primary key autoincrement,PRISED_NEWSID integer)";
			db.execSQL(priseTablr);

			currentVersion = 20;
		}
		if (currentVersion == 20) {
			//修改推荐列表
			String deleteTable = "DROP TABLE IF EXISTS recommendlib";
			// Rebuilding recommendlib discards all cached recommendation rows.
			db.execSQL(deleteTable);

			String recommendTableSql = "CREATE TABLE IF NOT EXISTS recommendlib (_id integer primary key autoincrement,REC_ID long, REC_DATA text, REC_TIME long)";
			db.execSQL(recommendTableSql);

			currentVersion = 21;
		}

		// a version the steps above did not reach gets a fresh schema
		if (currentVersion != newVersion) {
			dropAllTables(db);
		}
	}
	
	/**
	 * IF EXISTS lets each drop succeed even when a table was never created.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		String deleteTable = "DROP TABLE IF EXISTS collectlib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS accessinfo";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS columnlib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS newslib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS newsreadlib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS autocompletelib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS newscolumnattlib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS newsclienttemplatelib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS newscommentlib";
		db.execSQL(deleteTable);
		deleteTable = "DROP TABLE IF EXISTS priselib";
		db.execSQL(deleteTable);

		deleteTable = "DROP TABLE IF EXISTS recommendlib";
		db.execSQL(deleteTable);

		// Recreates every table at the current schema, so callers need no further steps.
		onCreate(db);
	}

}
