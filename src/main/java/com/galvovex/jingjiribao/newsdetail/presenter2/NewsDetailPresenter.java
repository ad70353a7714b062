/*
 * Drives the news detail screen: it makes sure the article template is present, then fetches the
 * article content and pushes it into a NewsDetailView; it also fetches article stats separately.
 * checkTemplate either loads at once or downloads the template first, and a successful download
 * sets a cache flag and then loads. loadNewsDetail either fetches the content JSON from contentUrl
 * or, lacking one, fetches a simple detail that supplies contentUrl and calls itself again. The
 * callbacks touch view only after a null check, so detach, which clears view and cancels executed
 * calls, silences late results.
 */
package com.galvovex.jingjiribao.newsdetail.presenter2;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.jingjiribao.newsdetail.model.NewsDetailModel;
import com.galvovex.jingjiribao.newsdetail.view.NewsDetailView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import java.io.File;

import retrofit2.Call;

public class NewsDetailPresenter {
    boolean hasLoaded = false;
    /**
     * Replaced by the simple-detail response when it is empty, so later loads skip that lookup.
     */
    public String contentUrl;
    private int newsId;
    public int newsType;
    private String extraParam;
    private NewsDetailView view;
    private Call detailCall;
    private Call templateCall;
    /**
     * The cached "newsTemplateDown" flag, read in checkTemplate; downloadTemplate sets it to
     * "true" on success.
     */
    private String templateDownConfig;

    public NewsDetailPresenter(){}

    public NewsDetailPresenter(int newsId, int newsType, String contentUrl,String extraParam){

        this.newsId = newsId;
        this.newsType = newsType;
        this.contentUrl = contentUrl;
        this.extraParam = extraParam;
    }

    /**
     * 判断模板是否已经下载
     */
    public void checkTemplate(){
        templateDownConfig = WelcomeDataManager.getInstance().cache.getAsString("newsTemplateDown");
        String configInfo = WelcomeDataManager.getInstance().cache.getAsString("cache_config");
        ConfigResponse configResponse = null;
        if (configInfo != null) {
            configResponse = ConfigResponse.objectFromData(configInfo);
        }
        String templateUrl = "";
        if (configResponse != null) {
            String url = configResponse.templateUrl;
            // Keeps only the part after the last slash, the template's file name: a templateUrl of
            // "a/b/tpl.zip" gives index 3 and "tpl.zip". Without a config, or with a URL of length
            // one or less, the name stays empty.
            if (url!=null && url.length() > 1) {
                int index =  url.lastIndexOf("/");
                templateUrl = (String) url.subSequence(index + 1, url.length());
            }
        }

        boolean templateNotExist =  !WelcomeDataManager.getInstance().isTemplateReady(templateUrl);
        // Loads only when the flag reads "true" in any case and isTemplateReady accepts the name;
        // otherwise it downloads. With no cached config, neither branch runs, so the view receives
        // no callback.
        if ("true".equalsIgnoreCase(templateDownConfig) &&!templateNotExist) {//判断模板是否存在

            loadNewsDetail();
        } else {//下载模板
            if(configResponse!=null){
                downloadTemplate(configResponse.templateUrl);
            }
        }
    }

    /**
     * 设置view
     * @param newsDetailActivity
     */
    public void setView(NewsDetailView newsDetailActivity) {
        this.view = newsDetailActivity;
    }

    /**
     * 取消正在进行的网络请求
     */
    public void detach(){
        // Clearing view first means callbacks still in flight find it null and change no UI; only
        // calls that were executed are cancelled.
        if(this.view != null)
            this.view = null;

        if(detailCall!=null && detailCall.isExecuted())
            detailCall.cancel();

        if(templateCall!=null && templateCall.isExecuted())
            templateCall.cancel();
    }

    /**
     * 加载详情网页内容
     */
    public void loadNewsDetail() {
        // A usable contentUrl is non-null, non-empty and not the text "null" in any case.
        if(contentUrl!=null && !contentUrl.equals("") && !contentUrl.equalsIgnoreCase("null")){

            NewsDetailModel.getInstance().getNewsDetail(contentUrl, newsId, newsType, extraParam, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The response is saved to a fixed article.js under the app's files directory,
                    // replacing the earlier article, and then read back.
                    String localJsonPath= ReaderApplication.getInstace().getFilesDir() + File.separator +"FounderReader"+ File.separator+"localClientTemplate"; //本地json目录
                    String localJsonFilePath = localJsonPath+ "/article.js"; //本地json文件
                    Logger.info("folderName: ",localJsonFilePath); //本地json文件路径

                    try {
                        // The old file is deleted first; a failed delete is only logged, and an
                        // exception here is ignored.
                        File file = new File(localJsonFilePath);
                        boolean isDelete =  file.delete();//删除文件
                        Logger.info("onSuccess: ",""+isDelete);
                    } catch (Exception e) {
                    }

                    // Any failure to write is routed through onFail, so the view shows its
                    // error state.
                    boolean isSave = FileUtils.writeFile(result, localJsonFilePath, true);

                    if(isSave) {

                        Logger.verbose("AAA-article.json", "AAAA-article.json:" + result);
                        Logger.verbose("AAA-article.json", "AAAA-AAAA-1:" + result);


                        String articalString = "";
                        articalString = FileUtils.readFile(new File(localJsonFilePath));//读取本地js文件并返回字符串类型
                        NewsDetailResponse newsDetailResponse = null;
                        if (!StringUtils.isEmpty(articalString)) {
                            Logger.verbose("AAA-article.json", "AAAA-article-articalString-0:" + articalString);
                            // The file holds a script assignment; stripping the "var gArticleJson
                            // = " prefix and trimming leaves the JSON object for parsing, so "var
                            // gArticleJson = {...}" becomes "{...}".
                            articalString = articalString.replace("var gArticleJson = ", "");
                            Logger.verbose("AAA-article.json", "AAAA-article-articalString-1:" + articalString);
                            newsDetailResponse = NewsDetailResponse.objectFromData(articalString.trim());
                        }
                        // If the file reads empty or parsing gives null, the view is neither
                        // refreshed nor taken out of loading.
                        if(view!=null&&newsDetailResponse!=null) view.refreshView(newsDetailResponse);
                    }else{
                        onFail("");
                    }
                }
                @Override
                public void onFail(String errorEvent) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }
                @Override
                public void onStart() {
                    // Each request start shows loading and clears any earlier error.
                    if (view != null) {
                        view.setLoading(true);
                        view.showError(false, null);
                    }
                }
            });

        }else {
            // Without a usable contentUrl, the simple detail is fetched to obtain one.
            NewsDetailModel.getInstance().getNewsSimpleDetail(newsId, newsType, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    NewsSimpleDetail newsSimpleDetail = NewsSimpleDetail.objectFromData(result);
                    if (newsSimpleDetail != null && newsSimpleDetail.contentUrl!=null
                            && (!newsSimpleDetail.contentUrl.equals(""))&&!newsSimpleDetail.contentUrl.equalsIgnoreCase("null")) {
                        // Storing contentUrl before recursing makes the next loadNewsDetail take
                        // the content branch, so the recursion runs once; it happens only while a
                        // view is attached.
                        contentUrl = newsSimpleDetail.contentUrl;
                        // The view is cast to NewsDetailService.NewsDetailActivity, so any other
                        // NewsDetailView here throws ClassCastException.
                        if (view != null) {
                            ((NewsDetailService.NewsDetailActivity) view).setNewsSimpleDetail(newsSimpleDetail);
                            loadNewsDetail();
                        }
                    } else {
                        // A missing or unusable contentUrl in the response is treated as a
                        // failure.
                        onFail(null);
                    }
                }

                @Override
                public void onFail(String errorEvent) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }
                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);
                        view.showError(false, null);
                    }
                    Logger.verbose("loadNewsDetail", "-loadNewsDetail-onStart");
                }
        });
    }
    }

    /**
     * 下载模板
     */
    public void downloadTemplate(String url) {
        Logger.info("NewsDetailPresenter", "准备下载模板");

        // The returned call is kept so detach can cancel it.
        templateCall = WelcomeDataManager.getInstance().downloadTemplate(url, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.info("NewsDetailPresenter", "下载模板成功");
                // Setting the flag lets the next checkTemplate skip the download, provided
                // isTemplateReady also accepts the file.
                WelcomeDataManager.getInstance().cache.put("newsTemplateDown", "true");
                loadNewsDetail();
            }

            @Override
            public void onFail(Object errorEvent) {
                // Failure adds a toast from the template_down_fail string to the usual error
                // state.
                if (view != null) {
                    String template_down_fail = ReaderApplication.getInstace().getResources().getString(R.string.template_down_fail);
                    view.showToast(template_down_fail);
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }

            @Override
            public void onStart() {
                if (view != null){
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }
        });
    }


    public void loadArticleStat(String articleId) {
        String url = buildArticleStatUrl(articleId);
        RequestHelper.getInstance().getRequest(url, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String responseString) {
                // An empty response leaves the view untouched, while a failure passes null, so
                // getArticleStatCount must accept null.
                if (!StringUtils.isEmpty(responseString) && view != null) {
                    ArticalStatCountBean artical = ArticalStatCountBean.objectFromData(responseString);
                    view.getArticleStatCount(artical);
                }
            }

            @Override
            public void onFail(String message) {
                if(view != null) view.getArticleStatCount(null);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The sid string resource is appended right after the question mark, then "&aid=" and
     * articleId as given; for articleId "42" the query is that resource text followed by
     * "&aid=42".
     */
    private String buildArticleStatUrl(String articleId) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://h5.newsplatform.example");
        urlBuilder.append("/api/getArticleStat?");
        urlBuilder.append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        urlBuilder.append("&aid=");
        urlBuilder.append(articleId);

        return urlBuilder.toString();
    }
}
