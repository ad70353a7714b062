/*
 * Gives the article detail screens one shared object for both loads: getNewsDetail fetches a URL
 * as text through RequestHelper, and getNewsSimpleDetail hands the ids to NewsDetailLoader. Each
 * returns the pending Call, so the caller can cancel it, and results arrive through the callback.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;

import retrofit2.Call;

/**
 * 新闻详情数据：文章脚本（contentUrl 的 article.js 正文）和简要详情（getArticle 的 JSON）
 */
public class NewsDetailModel {
    private volatile static NewsDetailModel instance;

    private NewsDetailModel() {
    }

    public static NewsDetailModel getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from creating two instances. volatile on
        // instance makes the finished object visible to every thread.
        if (instance == null) {
            synchronized (NewsDetailModel.class) {
                if (instance == null) {
                    instance = new NewsDetailModel();
                }
            }
        }
        return instance;
    }

    /**
     * Delivers the text of the article script at contentUrl ("var gArticleJson = {...}").
     */
    public Call getNewsDetail(String contentUrl, int newsId, int newsType, String version, ResponseCallback<String> callback) {
        return RequestHelper.getInstance().getRequest(contentUrl, callback);
    }

    /**
     * Delivers the article's JSON, whose contentUrl leads to the script; cache first, as
     * NewsDetailLoader does. NewsDetailPresenter passes the column id, then the article id.
     */
    public Call getNewsSimpleDetail(int columnId, int articleId, ResponseCallback<String> callback) {
        return NewsDetailLoader.getInstance().getNewsDetail(columnId, articleId, callback);
    }
}
