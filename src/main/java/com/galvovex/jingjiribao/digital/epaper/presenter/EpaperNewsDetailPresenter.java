/*
 * Shows an e-paper article in a NewsDetailView once a local article template is ready. loadArticle
 * chooses the path: when the cached flag says a template was downloaded and the template named by
 * the configured URL is ready, it goes straight to fetchArticle. Otherwise it downloads the
 * template first, and that download's success sets the flag and then calls fetchArticle.
 * fetchArticle copies the downloaded article file into article.js in the template folder and
 * parses it back into a NewsDetailResponse for the view. Callbacks check the view for null, and
 * detachView clears it and cancels stored calls that have started.
 */
package com.galvovex.jingjiribao.digital.epaper.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.model.NewsDetailLoader;
import com.galvovex.jingjiribao.newsdetail.view.NewsDetailView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import java.io.File;

import retrofit2.Call;

/**
 * 数字版新闻详情
 */
public class EpaperNewsDetailPresenter {

    private NewsDetailView view;
    private Call templateCall;
    /**
     * Set by downloadTemplate so that detachView can cancel the template download.
     */
    private Call downloadCall;

    private int newsType;
    private int articleId;
    private String articleUuid;
    private String articleTag;
    /**
     * Last value of the cached "newsTemplateDown" flag, as read by loadArticle. downloadTemplate
     * writes "true" under that cache key on success.
     */
    private String newsTemplateDown;

    /**
     * Private, so a presenter can only be built with the article identity the public constructor
     * takes.
     */
    private EpaperNewsDetailPresenter() {
    }

    /**
     * Stores the identity that fetchArticle passes unchanged to NewsDetailLoader.downloadArticle.
     * If setView is not called before loading, results reach no screen.
     */
    public EpaperNewsDetailPresenter(int newsType, int articleId, String articleUuid, String articleTag) {
        this.newsType = newsType;
        this.articleId = articleId;
        this.articleUuid = articleUuid;
        this.articleTag = articleTag;
    }

    public void loadArticle() {
        String config_cache = WelcomeDataManager.getInstance().cache.getAsString("cache_config");
        // A missing cache entry leaves configResponse null, and loadArticle then goes to the error
        // state instead of downloading.
        ConfigResponse configResponse = config_cache != null ? ConfigResponse.objectFromData(config_cache) : null;

        String templateStr = "";
        String templateUrl = (configResponse != null) ? configResponse.templateUrl : "";
        // Keeps only the text after the last slash as the template name, so "files/tpl/news.zip"
        // gives "news.zip". A URL with no slash is kept whole, because lastIndexOf returns -1 and
        // the start becomes 0.
        if (templateUrl != null && templateUrl.length() > 1) {
            templateStr = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
        }
        // Holds true when the named template is not ready.
        boolean templateYesOrNo = !WelcomeDataManager.getInstance().isTemplateReady(templateStr);
        newsTemplateDown = WelcomeDataManager.getInstance().cache.getAsString("newsTemplateDown");

        // The flag alone is not enough: the template named by the current config must also report
        // ready, or it is downloaded again.
        if ("true".equalsIgnoreCase(newsTemplateDown) && !templateYesOrNo) {
            fetchArticle();
        } else {
            if (configResponse != null) {
                //本地模板未下载或者模板需要更新
                downloadTemplate(configResponse.templateUrl);
            } else {
                //加载文章失败、出错显示
                if (view != null) {
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        }
    }

    /**
     * 获取文章
     */
    public void fetchArticle() {
        NewsDetailLoader.getInstance().downloadArticle(articleUuid, newsType, articleId, articleTag, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(String newsDetail) {
                // All of the article writes and reads below use this folder under the app's files
                // directory.
                String sdCardDir = ReaderApplication.getInstace().getFilesDir() + File.separator + "PaperApp" + File.separator + "localClientTemplate";
                String folderName = sdCardDir + "/article.js";
                Logger.info("folderName: ", folderName);
                try {
                    // Removes any earlier article.js before writing. The delete's result is only
                    // logged and any exception is ignored, so a failed delete does not stop the
                    // write.
                    boolean s = new File(sdCardDir + "/article.js").delete();
                    Logger.info("onSuccess: ", "" + s);
                } catch (Exception e) {
                }
                // newsDetail is the path of the downloaded article file; its text is what goes
                // into article.js.
                if (FileUtils.writeFile(FileUtils.readFile(new File(newsDetail)), sdCardDir + "/article.js", true)) {
                    Logger.verbose("AAA-article.json", "AAAA-article.json:" + newsDetail);

                    //数据为真实正文直接显示Epaper
                    File file = new File(sdCardDir + "/article.js");
                    String articleJS = FileUtils.readFile(file);
                    NewsDetailResponse newsDetailBean = null;
                    if (!StringUtils.isEmpty(articleJS)) {
                        // The file holds a JavaScript assignment, and dropping the "var
                        // gArticleJson = " prefix leaves the JSON text that Gson parses. For
                        // example, "var gArticleJson = {...}" becomes "{...}".
                        String articalString = articleJS.replace("var gArticleJson = ", "");
                        Logger.verbose("AAA-article.json", "AAAA-article-articalString:" + articalString);
                        newsDetailBean = NewsDetailResponse.objectFromData(articalString);
                        Logger.verbose("AAA-article.json", "AAAA-article-real-content:" + newsDetailBean.content);
                    }

                    // If article.js reads back empty, the view receives null.
                    if (view != null) {
                        view.refreshView(newsDetailBean);
                    }
                } else {
                    // Calls this callback's own onFail, so a failed write shows the same error
                    // state as a failed request.
                    onFail("");
                }
            }

            @Override
            public void onFail(String error) {
                // Both request failures and failed writes end here. Loading stops, content is
                // hidden and the error state is shown.
                if (view != null) {
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        });
    }

    public void setView(NewsDetailView view) {
        this.view = view;
    }

    /**
     * Clearing the view first makes any callback still in flight skip its UI updates. A call is
     * cancelled only when isExecuted reports that it was started.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
        if (templateCall != null) {
            if (templateCall.isExecuted()) {
                templateCall.cancel();
            }
        }
        if (downloadCall != null) {
            if (downloadCall.isExecuted()) {
                downloadCall.cancel();
            }
        }
    }

    public void downloadTemplate(String templateUrl) {
        Logger.info("EpaperNewsDetailPresenter", "开始下载模板");
        // The returned Call is kept so that detachView can cancel the download.
        downloadCall = WelcomeDataManager.getInstance().downloadTemplate(templateUrl, new ResponseCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(Object result) {
                Logger.info("EpaperNewsDetailPresenter", "下载模板成功");
                // Writing the flag before fetchArticle lets later loadArticle calls skip the
                // download for as long as the template reports ready.
                WelcomeDataManager.getInstance().cache.put("newsTemplateDown", "true");
                fetchArticle();
            }

            @Override
            public void onFail(Object error) {
                if (view != null) {
                    // Unlike the other failures, this one also shows a toast with the
                    // template_down_fail string.
                    view.showToast(ReaderApplication.getInstace().getString(R.string.template_down_fail));
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        });
    }

    /**
     * 获取文章点赞、转发、阅读数
     */
    public void loadArticleStat(String articleId) {
        String articleStatUrl = buildArticleStatUrl(articleId);
        RequestHelper.getInstance().getRequest(articleStatUrl, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonData) {
                // An empty response leaves the view untouched, while onFail passes null to the
                // view.
                if (StringUtils.isEmpty(jsonData)) {
                    return;
                }
                if (view != null) {
                    ArticalStatCountBean articleStatBean = ArticalStatCountBean.objectFromData(jsonData);
                    view.getArticleStatCount(articleStatBean);
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the view receives null counts.
                if (view != null) {
                    view.getArticleStatCount(null);
                }
            }
        });
    }

    /**
     * 拼接文章点赞、转发、阅读数
     */
    private String buildArticleStatUrl(String articleId) {
        StringBuilder sb = new StringBuilder();
        // The sid string resource is appended directly after the '?', ahead of aid. For example,
        // articleId "123" makes the URL end in "&aid=123".
        sb.append("https://h5.paperstats.example/api/getArticleStat?");
        sb.append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        sb.append("&aid=");
        sb.append(articleId);
        return sb.toString();
    }
}
