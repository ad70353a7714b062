/*
 * Stores column layout records keyed by site and type in newscolumnattlib, mapping ColumnLayout's
 * index, count and timestamp to NEWS_SITEID, NEWS_COLUMN_ATT_TYPE and NEWS_COLUMN_ATT_VERSION.
 * Unlike the other DAOs here, it keeps one database across calls. open() must run before any
 * insert, delete, update or query, and close() releases both the database and the helper.
 * saveColumnAtt looks up the existing row and then inserts, updates or replaces it.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.jingjiribao.bean.ColumnLayout;

public class NewsColumnAttDao {

private ReaderDbHelper dbHelper = null;
	
	private SQLiteDatabase database = null;
	

	private Context context = null;
	public NewsColumnAttDao(Context context){
		this.context = context;
	}
	/**
	 * 打开数据库
	 */
	public void open(){
		// Each field is created only when it is null, so calling open again reuses the existing
		// helper and connection.
		if(dbHelper == null){
			dbHelper = new ReaderDbHelper(context);
		}
		if(database == null){
			database = dbHelper.getWritableDatabase();
		}
	}
	
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		if(database != null){
			database.close();
			// Setting both fields to null lets a later open() build a fresh helper and connection.
			database = null;
		}
		if(dbHelper != null){
			dbHelper.close();
			dbHelper = null;
		}
	}
	/**
	 * 加入
	 * @param column
	 * @return
	 */
	public boolean insertColumnAtt(ColumnLayout column) {
		
		ContentValues initialValues = new ContentValues();
		initialValues.put("NEWS_SITEID", column.getIndex());
		initialValues.put("NEWS_COLUMN_ATT_TYPE", column.getCount());
		initialValues.put("NEWS_COLUMN_ATT_VERSION", column.getTimestamp());
 		
		long result = database.insert("newscolumnattlib", null, initialValues);
		return result > 0;
	 
	}
	
	/**
	 * 删
	 * 
	 * @param siteId
	 * @param type
	 * @return
	 */
	public boolean deleteColumnAtt(int siteId,int type) {
		String whereClause = "NEWS_COLUMN_ATT_TYPE = " + type + " and " + "NEWS_SITEID" + " = " + siteId ;
		long intResult = database.delete("newscolumnattlib", whereClause, null);
		return intResult > 0;
	}
	
	public boolean updateColumnAtt(ColumnLayout column,long TimeStamp){
		
		ContentValues updateValues = new ContentValues();
		updateValues.put("NEWS_SITEID", column.getIndex());
		updateValues.put("NEWS_COLUMN_ATT_TYPE", column.getCount());
		updateValues.put("NEWS_COLUMN_ATT_VERSION", column.getTimestamp());
		
		// The where clause also matches on the old version, so the update returns false when the
		// stored version differs from TimeStamp.
		String whereClause = "NEWS_SITEID = " + column.getIndex() + " and " + "NEWS_COLUMN_ATT_TYPE" + " = " + column.getCount() 
				+ " and " + "NEWS_COLUMN_ATT_VERSION" + " = " + TimeStamp;
		
		int updateResult = database.update("newscolumnattlib", updateValues, whereClause, null);
		return updateResult > 0;
	}

	/**
	 * 根据siteId和type查询栏目属性对象
	 * @param siteId
	 * @param type
	 * @return
	 */
	public ColumnLayout getColumnAtt(int siteId,int type) {
		ColumnLayout column = new ColumnLayout();
		ColumnLayout mColumn = null;
		String selection = null;
		
			selection = "NEWS_COLUMN_ATT_TYPE = " + type + " and " + "NEWS_SITEID"
					+ " = " + siteId;
		
		Cursor cursor = database.query("newscolumnattlib",
				TableColumns.COLUMN_ATT_COLUMNS, selection, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.getCount() > 0) {
			   cursor.moveToFirst();

			   // Indices follow COLUMN_ATT_COLUMNS: 0 is _ID, 1 is NEWS_SITEID, 2 is
			   // NEWS_COLUMN_ATT_TYPE and 3 is NEWS_COLUMN_ATT_VERSION.
			   column.setCount(cursor.getInt(2));
				column.setIndex(cursor.getInt(1));
				// The version is read as a long, so a millisecond timestamp comes back intact.
				column.setTimestamp(cursor.getLong(3));
	
			   mColumn = column;
			} 
		}
		if(cursor != null){
			cursor.close();
		}
		// Returns null when no row matches the site and type; if several rows match, only the
		// first is used.
		return mColumn;
	}
	
	/**
	 * 保存栏目属性到数据库
	 * @param column
	 * @param timeStamp
	 */
	public void saveColumnAtt(ColumnLayout column,long timeStamp){
		
		if(column == null){
			return;
		}
		ColumnLayout origColumn = getColumnAtt(column.getIndex(), column.getCount());
		
		if(origColumn == null){//保存
			
			insertColumnAtt(column);
			
		}
		else{
			
			long origTimeStamp = origColumn.getTimestamp();
			// Example: if the stored version is 100 and timeStamp is 100, nothing changes. If
			// timeStamp is 200, the row is rewritten from column, matched on version 100, and only
			// if that update fails is the old row deleted and column inserted again.
			if (origTimeStamp == timeStamp)
				return;
			else
			if (!updateColumnAtt(column, origTimeStamp))
				if (deleteColumnAtt(origColumn.getIndex(), origColumn.getCount()))
					insertColumnAtt(column);
			
			//已经存在该栏目属性数据
		}
	}
}
