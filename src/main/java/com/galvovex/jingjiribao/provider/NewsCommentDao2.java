/*
 * Saves and loads full comment entries in the newscommentlib table. The constructor builds the
 * helper, and addComment and getComment each get a database, run one insert or one query, and
 * close it before returning. The fields of NewsComment.ListEntity map one-to-one onto five
 * NEWS_COMMENT_* columns; the article id, title and attr columns are neither written nor read
 * here.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.jingjiribao.comment.bean.NewsComment;

public class NewsCommentDao2 {
	private ReaderDbHelper dbHelper = null;
	
	private SQLiteDatabase database = null;
	
	private Context context = null;
	public NewsCommentDao2(Context context){
		this.context = context;
		dbHelper = new ReaderDbHelper(context);
	}
	
	/**
	 * 添加评论
	 * 
	 * @param entity
	 * @return
	 */
	public boolean addComment(NewsComment.ListEntity entity) {
		database = dbHelper.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("NEWS_COMMENT_ID", entity.getCommentID());
		initialValues.put("NEWS_COMMENT_CONTENT", entity.getContent());
		initialValues.put("NEWS_COMMENT_USERNAME", entity.getUserName());
		initialValues.put("NEWS_COMMENT_COMMENTTIME", entity.getCreateTime());
		initialValues.put("NEWS_COMMENT_GREAT", entity.getCountPraise());
 		
		// Unlike addCommentPraise, no update is tried first; insert returns the new row id or -1
		// on failure.
		long result = database.insert("newscommentlib", null, initialValues);
		
		database.close();
		return result > 0;
	 
	}
	

	/**
	 * 根据id查评论对象
	 * @param commentId
	 * @return
	 */
	public NewsComment.ListEntity getComment(int commentId) {

		database = dbHelper.getReadableDatabase();
		NewsComment.ListEntity comment = new NewsComment.ListEntity(),mComment = null;
		String selection = "NEWS_COMMENT_ID = " + commentId;
		
		Cursor cursor = database.query("newscommentlib",
				CommentColumns.COMMENT_COLUMNS, selection, null, null, null, null);
		
		if (cursor != null) {
			// Only the first row matching the id is mapped, and with no match the method returns
			// null. Columns are looked up by name, so their order in COMMENT_COLUMNS does not
			// matter here.
			if (cursor.getCount() > 0) {
			   cursor.moveToFirst();

			   comment.setCommentID(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_ID")));
			   comment.setContent(cursor.getString(cursor.getColumnIndex("NEWS_COMMENT_CONTENT")));
			   comment.setUserName(cursor.getString(cursor.getColumnIndex("NEWS_COMMENT_USERNAME")));
			   comment.setCreateTime(cursor.getString(cursor.getColumnIndex("NEWS_COMMENT_COMMENTTIME")));
			   comment.setCountPraise(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_GREAT")));
			   
			   mComment = comment;
			} 
		}
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return mComment;
	}

}
