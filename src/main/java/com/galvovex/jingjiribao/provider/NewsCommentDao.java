/*
 * Keeps a local copy of each comment's praise count in the newscommentlib table. The constructor
 * only builds the helper, and each method opens the database, does one insert or lookup, and
 * closes it again.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;

public class NewsCommentDao {
    private ReaderDbHelper dbHelper = null;
    private SQLiteDatabase database = null;
    private Context context = null;

    public NewsCommentDao(Context context) {
        this.context = context;
        dbHelper = new ReaderDbHelper(this.context);
    }

    public boolean insertComment(AskBarPlusQuestListResponse.ListEntity comment) {
        // The database is opened per call and closed before returning.
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the id and praise count are stored; the table's other columns stay null.
        values.put("NEWS_COMMENT_ID", comment.getQid());
        values.put("NEWS_COMMENT_GREAT", comment.getPraiseCount());
        long rowId = database.insert("newscommentlib", null, values);
        database.close();
        // SQLite insert returns -1 on failure, giving false.
        return rowId > 0;
    }

    /**
     * Returns null when no row has this id; when several do, the first row the cursor returns is
     * used.
     */
    public AskBarPlusQuestListResponse.ListEntity queryComment(int commentId) {
        database = dbHelper.getReadableDatabase();
        AskBarPlusQuestListResponse.ListEntity comment = new AskBarPlusQuestListResponse.ListEntity();
        AskBarPlusQuestListResponse.ListEntity entity = null;
        String where = "NEWS_COMMENT_ID = " + commentId;
        // COMMENT_COLUMNS must include both columns read below, because getColumnIndex returns -1
        // for a column outside the projection.
        Cursor cursor = database.query("newscommentlib", CommentColumns.COMMENT_COLUMNS, where, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            comment.setQid(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_ID")));
            comment.setPraiseCount(cursor.getInt(cursor.getColumnIndex("NEWS_COMMENT_GREAT")));
            entity = comment;
        }
        if (cursor != null)
            cursor.close();
        database.close();
        return entity;
    }
}
