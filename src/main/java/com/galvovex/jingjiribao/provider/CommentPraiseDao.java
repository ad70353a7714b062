/*
 * Stores and reads per-comment praise counts in the newscommentlib table. The constructor creates
 * the helper, and each method gets its own database from it and closes that database before
 * returning, so callers need no separate open step. addCommentPraise writes a count keyed by
 * comment id, and getCommentPraiseCount reads it back.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.jingjiribao.topicPlus.bean.TopicDiscussContentResponse;

public class CommentPraiseDao {
	private ReaderDbHelper dbHelper = null;

	private SQLiteDatabase database = null;
	
	private Context context = null;
	public CommentPraiseDao(Context context){
		this.context = context;
		dbHelper = new ReaderDbHelper(context);
	}
	/**
	 * 热门评论 点赞
	 * 
	 * @param DiscussID
	 * @param countPraise
	 * @return
	 */
	public boolean addCommentPraise(int DiscussID, int countPraise) {
		database = dbHelper.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("NEWS_COMMENT_ID", DiscussID);
		initialValues.put("NEWS_COMMENT_GREAT", countPraise);
 		
		// Rows for this id are updated in place; a new row is inserted only when none exists.
		int updated = database.update("newscommentlib", initialValues, "NEWS_COMMENT_ID = ?", new String[]{String.valueOf(DiscussID)});
		// If the update touched rows, their count becomes the result; otherwise insert returns the
		// new row id, or -1 on failure, so result > 0 means something was written.
		long result = updated > 0 ? updated : database.insert("newscommentlib", null, initialValues);
		
		database.close();
		return result > 0;
	 
	}
	

	/**
	 * 根据id查评论的点赞数
	 * @param discussId
	 * @return
	 */
	public int getCommentPraiseCount(int discussId) {

		database = dbHelper.getReadableDatabase();
		TopicDiscussContentResponse comment = new TopicDiscussContentResponse(),mComment = null;
		String selection = "NEWS_COMMENT_ID = " + discussId;
		
		Cursor cursor = database.query("newscommentlib",
				CommentColumns.COMMENT_COLUMNS, selection, null, null, null, null);
		
		if (cursor != null) {
			// Only the first matching row is read. With no match mComment stays null and the
			// method returns 0, so a missing row and a zero count look the same.
			if (cursor.getCount() > 0) {
			   cursor.moveToFirst();

			   comment.setDiscussID(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_ID")));
			   comment.setPraiseCount(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_GREAT")));
			   mComment = comment;
			} 
		}
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		
		int count = 0;
		if(mComment != null)
			count = mComment.getPraiseCount();
		return count;
	}
}
