/*
 * Stores recommendation payloads with their id and time in recommendlib, counts them, removes the
 * oldest and reads one back by position. Each call gets a database from the helper built in the
 * constructor. addRecommend and removeOldest close it afterwards, while the count and read methods
 * leave it open.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RecommendDao {
	private ReaderDbHelper dbHelper = null;
	
	private SQLiteDatabase database = null;
	
	private Context context = null;
	public RecommendDao(Context context){
		this.context = context;
		dbHelper = new ReaderDbHelper(context);
	}
	
	/**
	 * 添加推荐
	 * 
	 * @param RecID
	 * @param RecTime
	 * @param RecData
	 * @return
	 */
	public boolean addRecommend(int RecID, Long RecTime, String RecData) {
		database = dbHelper.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("REC_ID", RecID);
		initialValues.put("REC_DATA", RecData);
		initialValues.put("REC_TIME", RecTime);
 		
		long result = database.insert("recommendlib", null, initialValues);
		
		database.close();
		return result > 0;
	 
	}
	
	public int getRecommendCount(){
		database = dbHelper.getReadableDatabase();
		int count = 0;
		Cursor cursor = database.rawQuery("select count(*) from recommendlib", null);
		
		if (null != cursor && cursor.getCount() > 0) {
			// 如果有数据
			cursor.moveToFirst();
			Long countLong = cursor.getLong(0);
			count = new Long(countLong).intValue();
		}
		return count;
	}
	
	public boolean removeOldest(){
		database = dbHelper.getWritableDatabase();
		// Deletes every row whose REC_TIME equals the smallest time, so ties remove several rows
		// at once.
		String whereClause = "REC_TIME in (select min(REC_TIME) from recommendlib)";
		long intResult = database.delete("recommendlib", whereClause, null);
		database.close();
		return intResult > 0;
	}
	
	public String getRecommendData(int offset){
		database = dbHelper.getWritableDatabase();
		String resultStr = "";
		
		// Rows are ordered newest first. For offset 3 the query is "limit 3 OFFSET 2", and the
		// first row read from it is the third newest; offset 1 gives the newest.
		String rawSql = "select * from recommendlib order by REC_TIME DESC limit "+offset+" OFFSET "+(offset-1) ;
        Cursor cursor = database.rawQuery(rawSql,null);
        if(null != cursor && cursor.getCount() > 0){
        	cursor.moveToNext(); 
        	resultStr += cursor.getString(cursor.getColumnIndex("REC_DATA")); 
        }
		
		// Returns an empty string when no row exists at that position.
		return resultStr;
	}
	
}
