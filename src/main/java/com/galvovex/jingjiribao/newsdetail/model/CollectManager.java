/*
 * Keeps the user's collected news items in the collect content provider, matched by news id in
 * COLLECT_NEWSID. One lazily created instance inserts, deletes and looks up rows through the
 * application's ContentResolver. Each call opens and closes its own cursor, so no state is kept
 * between calls.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.provider.CollectColumns;
import com.galvovex.jingjiribao.provider.CollectProvider;

public class CollectManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static CollectManager instance;

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        if (instance == null) {
            synchronized (CollectManager.class) {
                if(instance == null){
                    instance = new CollectManager();
                }
            }
        }
        return instance;
    }

    public boolean insertCollect(String title, String icon, String newsId, String dataType) {

        Uri uri = CollectProvider.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", title);
        values.put("COLLECT_ICON", icon);
        values.put("COLLECT_NEWSID", newsId);
        values.put("COLLECT_DATATYPE", dataType);
        // Success means the provider returned a row Uri. A null Uri reports false.
        return ReaderApplication.getInstace().getContentResolver().insert(uri, values) != null;
    }

    public boolean deleteCollect(String newsId) {
        Uri uri = CollectProvider.CONTENT_URI;
        boolean isCollect = false;
        ContentValues values = new ContentValues();

        // String.valueOf turns a null newsId into the text "null", so the query and the delete
        // then match that literal.
        Cursor cursor = ReaderApplication.getInstace().getContentResolver().query(uri,
                CollectColumns.COLUMNS, "COLLECT_NEWSID = ?",
                new String[]{String.valueOf(newsId)}, null);
        // The delete runs only when the query found a row. With no match or a null cursor, the
        // method returns false without calling delete.
        if (cursor != null && cursor.getCount() > 0) {
            isCollect = ReaderApplication.getInstace().getContentResolver().delete(uri, "COLLECT_NEWSID = ?",
                    new String[]{String.valueOf(newsId)}) > 0;

        }

        // Closed after the count has been used, whether or not a delete ran.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return isCollect;
    }

    public boolean isCollected(String newsId) {
        boolean isCollect = false;
        // Any exception from the query is swallowed and reported as not collected.
        try {
            Cursor cursor = ReaderApplication.getInstace().getContentResolver().query(CollectProvider.CONTENT_URI,
                    CollectColumns.COLUMNS, "COLLECT_NEWSID = ?",
                    new String[]{String.valueOf(newsId)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                isCollect = true;
            } else {
                isCollect = false;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }

        return isCollect;
    }

}
