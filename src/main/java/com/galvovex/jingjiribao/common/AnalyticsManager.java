/*
 * Every public call maps to one AppEvents constant and goes through record, which writes the event
 * through a new EventDatabase connection on the calling thread. Article ids go into the aid slot,
 * and column names or ids go into the bid slot. init and onAppExit bracket a session: each first
 * records its own event and then uploads, init on a new thread and onAppExit on the caller's
 * thread.
 */
package com.galvovex.jingjiribao.common;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.sdk.AppEvents;
import com.galvovex.sdk.EventDatabase;
import com.galvovex.sdk.EventUploader;

/**
 * 行为统计：把栏目点击、文章点击、收藏、评论、分享和应用开启/关闭记入事件库（com.galvovex.sdk），
 * 应用开启时在后台、退出时当场把积攒的事件批量上传。
 */
public class AnalyticsManager {
    public static final String TAG = "AnalyticsManager";
    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance.
     */
    private static volatile AnalyticsManager instance;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用开启：记一次开启，后台上传积攒的事件
     */
    public void init() {
        record(AppEvents.appinit, "", "");
        // A separate thread keeps application start from waiting on the upload; the appinit row is
        // written before this thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventUploader.uploadEvents(ReaderApplication.getInstace());
            }
        }).start();
    }

    /**
     * 应用退出：记一次关闭并上传（上传最多等 5 秒，之后进程结束）
     */
    public void onAppExit() {
        record(AppEvents.appclose, "", "");
        // This runs on the calling thread after record has stored appclose, so the closing event
        // is already in the database when the upload begins.
        EventUploader.uploadEvents(ReaderApplication.getInstace());
    }

    public void recordColumn(String columnName) {
        record(AppEvents.columnclick, "", columnName);
    }

    public void trackArticleClick(String columnName, String articleId) {
        record(AppEvents.articleclick, articleId, columnName);
    }

    public void commitCollectAnalysis(String columnName, String articleId) {
        record(AppEvents.articlefavorite, articleId, columnName);
    }

    public void recordComment(String columnName, String articleId) {
        record(AppEvents.articlecomment, articleId, columnName);
    }

    public void recordShare(String articleId, String columnId) {
        record(AppEvents.articleshare, articleId, columnId);
    }

    /**
     * 文章浏览（BaseActivity.commitDataShowAnalysis）
     */
    public void commitDataShowAnalysis(String columnName, String articleId) {
        record(AppEvents.articleview, articleId, columnName);
    }

    /**
     * 从文章返回（BaseActivity.commitDataBackAnalysis）
     */
    public void commitDataBackAnalysis(String columnName, String articleId) {
        record(AppEvents.articlereturn, articleId, columnName);
    }

    /**
     * 一条事件：文章 aid、栏目 bid、当前用户和时间，其余字段留空
     */
    private void record(AppEvents event, String aid, String bid) {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // An empty uid marks an event from a user who is not logged in.
        String uid = account == null ? "" : String.valueOf(account.getUid());
        EventDatabase db = new EventDatabase(ReaderApplication.getInstace());
        db.open();
        // close is in finally, so a failing insert still releases the connection.
        try {
            // There are seventeen positional values: the name, uid, aid, bid and time fill places
            // 1, 2, 6, 7 and 13, and every other place is an empty string.
            db.insertEvent(event.name(), uid, "", "", "", aid, bid,
                    "", "", "", "", "", DateUtils.currentDateTime(), "", "", "", "");
        } finally {
            db.close();
        }
        Logger.verbose(TAG, TAG + "-" + event + "-" + aid + "-" + bid);
    }
}
