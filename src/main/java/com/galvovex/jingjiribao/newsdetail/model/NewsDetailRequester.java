/*
 * Wraps the Retrofit ApiService behind a lazily created singleton. For each request it logs the
 * URL and returns an unsent Call for the news detail or the article endpoint. Each request method
 * first creates a new ApiService through ServiceFactory and stores it in the static field.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.core.network.api.ApiService;
import com.galvovex.jingjiribao.core.network.api.ServiceFactory;
import com.galvovex.jingjiribao.util.Logger;

import retrofit2.Call;

public class NewsDetailRequester {
    private volatile static NewsDetailRequester instance;

    /**
     * Static, so every caller shares it. It is first set in getInstance and then replaced on each
     * request.
     */
    private static ApiService newsService;

    private NewsDetailRequester() {
    }

    public static NewsDetailRequester getInstance() {
        if (instance == null) {
            synchronized (NewsDetailRequester.class) {
                if(instance == null){
                    instance = new NewsDetailRequester();

                    newsService = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 请求新闻详情数据
     */
    public Call getNewsDetail(String urlParams) {

        Logger.verbose("getNewsDetail","--getNewsDetail--urlParams:"+urlParams);
        newsService = ServiceFactory.create(ApiService.class);

        // The Call is returned unsent; the caller enqueues or executes it.
        return newsService.getNewsDetail(urlParams);
    }

    public Call getArticle(String urlParams) {

        Logger.verbose("getNewsDetail","--getNewsDetail--urlParams:"+urlParams);
        newsService = ServiceFactory.create(ApiService.class);

        return newsService.getArticle(urlParams);
    }


}
