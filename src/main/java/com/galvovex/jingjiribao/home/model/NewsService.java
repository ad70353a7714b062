/*
 * Builds article-list URLs and issues the news list request through a Retrofit ApiService. Both
 * static builders join a fixed endpoint, the sid string resource and query parameters, then log
 * the result. requestNewsList passes such a URL to getNewsList and returns a Call that has not
 * started; the caller must enqueue or execute it, as NewsListLoader does.
 */
package com.galvovex.jingjiribao.home.model;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.api.ApiService;
import com.galvovex.jingjiribao.core.network.api.ServiceFactory;
import com.galvovex.jingjiribao.util.Logger;

import retrofit2.Call;

public class NewsService {
    private static volatile NewsService instance;
    /**
     * Static and assigned both in getInstance and on every requestNewsList call, so it holds the
     * most recently created service.
     */
    private static ApiService api;

    private NewsService() {}

    public static NewsService getInstance() {
        if (instance == null) {
            synchronized (NewsService.class) {
                if (instance == null) {
                    instance = new NewsService();
                    api = ServiceFactory.create(ApiService.class);
                }
            }
        }

        return instance;
    }


    public Call requestNewsList(String url) {
        // A new ApiService is created from ServiceFactory on each call, replacing the one set in
        // getInstance.
        api = ServiceFactory.create(ApiService.class);
        return api.getNewsList(url);
    }



    /**
     * The sid resource is appended directly after "?" with no key of its own, so its text must
     * already be written as a query parameter. With cID 5, lastFileID 0 and rowNumber 20, the tail
     * reads &cid=5&lastFileID=0&rowNumber=20.
     */
    public static String buildArticlesUrl(int cID, int lastFileID, int  rowNumber) {
        StringBuffer urlSB = new StringBuffer();
        urlSB.append("https://h5.news.example/api/getArticles?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid))
                .append("&cid=")
                .append(cID)
                .append("&lastFileID=")
                .append(lastFileID)
                .append("&rowNumber=")
                .append(rowNumber)
                .append("");
        Logger.verbose("AAA","AAA:urlSB:"+urlSB);

        return urlSB.toString();
    }


    /**
     * Adds isRec, dev and uid to the same parameters as buildArticlesUrl. The boolean prints as
     * "true" or "false", and a null dev or uid prints as "null". No value is URL-encoded, so
     * reserved characters in dev or uid are sent unchanged.
     */
    public static String buildNewsListUrl(int columnId, int lastFileId, boolean isread, String dev, String uid, int rows) {

        StringBuffer newsListUrl = new StringBuffer();
        newsListUrl.append("https://h5.news.example/api/getArticles?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid))
                .append("&cid=")
                .append(columnId)
                .append("&lastFileID=")
                .append(lastFileId)
                .append("&rowNumber=")
                .append(rows)
                .append("&isRec=")
                .append(isread)
                .append("&dev=")
                .append(dev)
                .append("&uid=")
                .append(uid)
                .append("");

        Logger.info("=====getNewsListUrl=====", newsListUrl.toString());
        return newsListUrl.toString();
    }
}
