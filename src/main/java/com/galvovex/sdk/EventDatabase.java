/*
 * Queues analytics events in a local SQLite table, dataanaly, until they are uploaded in a batch.
 * open() must run before insertEvent, deleteEvent or queryEvents, since only it sets the database
 * field, and close() releases the connection through the helper. The upload code reads rows back
 * with queryEvents and removes them one id at a time with deleteEvent.
 */
package com.galvovex.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EventDatabase {

	/**
	 * Appending AppConfig.appId gives each app id its own database file.
	 */
	private static final String dbName = "db_founder" + AppConfig.appId;

	final Context context;

	/**
	 * Null until open() is called.
	 */
	protected SQLiteDatabase database;

	protected EventDbHelper dbHelper;

	public EventDatabase(Context ctx) {
		this.context = ctx;
		dbHelper = new EventDbHelper(this.context);
	}

	public EventDatabase open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * 
	 * @param urlsign 事件：x栏目
	 * @param uid 用户id
	 * @param v 推荐引擎标识
	 * @param mainVersion 接口版本
	 * @param cname 渠道
	 * @param aid 文章id
	 * @param bid 栏目id或标签id
	 * @param rt type 请求类型
	 * @param rule_view 推荐规则视图
	 * @param param_view 请求参数视图
	 * @param row 当前栏位置容器在停留时间内记录材料数
	 * @param rtype 当前所在栏位置
	 * @param etime 事件发生时间
	 * @param rule 栏目规则
	 * @param attrs 自定义事件attr
	 * @param separator 分隔符
	 * @param debug 是否开启测试模式
	 * @return 新插入记录的行id
	 */
	public long insertEvent(String urlsign, String uid, String v, String mainVersion, String cname, String aid, 
			String bid, String rt, String rule_view, String param_view,
			String row, String rtype, String etime, String rule, String attrs, String separator, String debug) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("urlsign", urlsign);
		initialValues.put("uid", uid);
		initialValues.put("v", v);
		initialValues.put("mainVersion", mainVersion);
		initialValues.put("cname", cname);
		initialValues.put("aid", aid);
		initialValues.put("bid", bid);
		initialValues.put("rt", rt);
		initialValues.put("rule_view", rule_view);
		initialValues.put("param_view", param_view);
		initialValues.put("row", row);
		initialValues.put("rtype", rtype);
		initialValues.put("etime", etime);
		initialValues.put("rule", rule);
		initialValues.put("attrs", attrs);
		initialValues.put("separator", separator);
		initialValues.put("debug", debug);
		
		Log.i("REC", "已将事件[" + urlsign + "]存入SQLite数据库，等待批量发送。");
		// SQLiteDatabase.insert returns the new _id, or -1 when the insert fails.
		return database.insert("dataanaly", null, initialValues);
	}

	public boolean deleteEvent(long rowId) {
		// The id is concatenated into the where clause; the result is true only when at least one
		// row matched, so an id already deleted gives false.
		return database.delete("dataanaly", "_id=" + rowId, null) > 0;
	}

	public Cursor queryEvents() {
		// No selection or ordering: every queued row comes back, and these column names must stay
		// in step with the table created in onCreate.
		return database.query("dataanaly", new String[] { "_id", "urlsign", "uid", "v", "mainVersion", "cname", "aid", "bid","rt",
				"rule_view", "param_view", "row", "rtype", "etime", "rule", "attrs", "separator", "debug" }, null, null, null, null, null);
	}

	private static class EventDbHelper extends SQLiteOpenHelper {

		/**
		 * Raising this number makes onUpgrade run on existing installs, which drops every queued
		 * event.
		 */
		private static final int dbVersion = 3;

		EventDbHelper(Context context) {
			super(context, dbName, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// The autoincrement _id gives each event the row id used for deletion; every other
				// column is text, so numeric values such as row come back as strings.
				db.execSQL("create table dataanaly( _id integer primary key autoincrement, "
						+ "urlsign text,uid text,v text,mainVersion text,cname text,"
						+ "aid text,bid text,rt text,rule_view text,param_view text,row text,rtype text,"
						+ "etime text,rule text,attrs text,separator text,debug text)");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int fromVersion, int toVersion) {
			Log.wtf("REC", "Upgrading database from version " + fromVersion
					+ "to " + toVersion + ", which will destroy all old data");

			db.execSQL("DROP TABLE IF EXISTS dataanaly");
			onCreate(db);
		}

	}
}
