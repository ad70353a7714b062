/*
 * Records and checks article likes on this device through the app's content resolver, so likes
 * outlast the process. savePraise inserts a row holding the article id, and isPraised counts the
 * rows with that id.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.provider.PriseProvider;

/**
 * 本机点过赞的文章，存在点赞库（PriseProvider 的 priselib 表）里
 */
public class PraiseManager {
    private volatile static PraiseManager instance;

    private PraiseManager() {
    }

    public static PraiseManager getInstance() {
        if (instance == null) {
            synchronized (PraiseManager.class) {
                if (instance == null) {
                    instance = new PraiseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记下已点赞；记下后返回 true
     */
    public boolean savePraise(String newsId) {
        ContentValues values = new ContentValues();
        values.put("PRISED_NEWSID", newsId);
        // insert returns the new row's URI, or null when the provider stored nothing, which
        // becomes false here.
        return ReaderApplication.getInstace().getContentResolver().insert(PriseProvider.CONTENT_URI, values) != null;
    }

    public boolean isPraised(String newsId) {
        Cursor cursor = ReaderApplication.getInstace().getContentResolver().query(PriseProvider.CONTENT_URI,
                new String[]{"PRISED_NEWSID"}, "PRISED_NEWSID = ?", new String[]{newsId}, null);
        // ContentResolver.query may return null; that is treated as not praised.
        if (cursor == null) {
            return false;
        }
        // The finally block closes the cursor even when getCount throws.
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
