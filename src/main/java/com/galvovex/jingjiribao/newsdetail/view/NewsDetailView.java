/*
 * Callbacks a presenter uses to drive a news detail screen: loading and error states, content
 * visibility, the parsed article, article statistics and short messages.
 */
package com.galvovex.jingjiribao.newsdetail.view;

import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;

/**
 * 新闻详情视图层：文章、电子报文章、外链共用
 */
public interface NewsDetailView {
    void setLoading(boolean isLoading);

    /**
     * isError shows or hides the error state; e may be null.
     */
    void showError(boolean isError, Throwable e);

    void showContentLayout(boolean show);

    /**
     * Gets the parsed article, a NewsDetailResponse for the article pages.
     */
    void refreshView(Object data);

    /**
     * Gets null when the stat request failed.
     */
    void getArticleStatCount(ArticalStatCountBean data);

    void showToast(String msg);
}
