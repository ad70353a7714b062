/*
 * Builds the request URLs for the welcome screen's config and column list, and turns them into
 * Retrofit calls through an ApiService made by ServiceFactory. The caller must enqueue or execute
 * each returned Call. Each fetch method builds a fresh ApiService into the shared static field
 * before using it.
 */
package com.galvovex.jingjiribao.welcome.sync;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.api.ServiceFactory;
import com.galvovex.jingjiribao.core.network.api.ApiService;
import com.galvovex.jingjiribao.util.Logger;

import retrofit2.Call;

public class WelcomeApi {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile WelcomeApi instance;
    private static ApiService api;

    private WelcomeApi() {

    }

    public static WelcomeApi getInstance() {
        if (instance == null) {
            synchronized (WelcomeApi.class) {
                if (instance == null) {
                    instance = new WelcomeApi();
                    api = ServiceFactory.create(ApiService.class);
                }
            }
        }

        return instance;
    }

    public Call fetchConfig(String url) {
        api = ServiceFactory.create(ApiService.class);
        return api.getData(url);
    }

    public String configUrl() {
        // The query string is the app's sid string resource, with nothing else added.
        String url = "https://h5.portal.example/api/getConfig?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        return url;
    }


    public Call fetchAllColumns(String url) {
        Logger.verbose("getAllColumns", "-getAllColumns-:" + url);
        api = ServiceFactory.create(ApiService.class);
        return api.getData(url);
    }

    public String columnsUrl(String cid) {
        // The cid is appended unencoded; with cid "5" the query ends in "&cid=5".
        String url = "https://h5.portal.example/api/getColumns?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&cid=" + cid;
        return url;
    }

    public Call downloadTemplate(String url, String templateName) {
        Logger.info("dTemplateFileUrl:", "url: " + url);
        api = ServiceFactory.create(ApiService.class);
        return api.download(url);
    }

}
