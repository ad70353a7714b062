/*
 * Fetches an article detail and its statistics for an ArticleView. Each article response that
 * parses to a non-null result is stored in CacheManager under its request URL. loadArticle drives
 * the loading state and, on failure, replays the cached copy before reporting the error; loadStat
 * delivers counters or null. detach cancels the stored article request and drops the view, and
 * every view call is guarded by a null check, so responses that arrive after detach are discarded.
 */
package com.galvovex.jingjiribao.newsdetail.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.jingjiribao.newsdetail.view2.ArticleView;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class ArticlePresenter implements BasePresenter {

    private ArticleView view;

    /**
     * Shared cache obtained from the application; articles are keyed by the request URL itself.
     */
    private CacheManager cache;

    /**
     * Only the article request is kept here, and it is the only request detach can cancel.
     */
    private Call call;

    public ArticlePresenter(ArticleView articleView) {
        this.view = articleView;
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    @Override
    public void init() {

    }

    /**
     * load Article
     *
     * @param url Article
     */
    public void loadArticle(String url) {
        call = RequestHelper.getInstance().getRequest(url, new ResponseCallback() {
            @Override
            public void onFail(Object data) {
                handleError((String) data);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            public void handleSuccess(String data) {
                if (view != null) {

                    if (data != null && !data.equals("")) {

                        // Parsing comes before caching, so a payload that parses to null is not
                        // stored and cannot replace an earlier good copy, though the view still
                        // receives the null result.
                        ImageViewDetailResponse detailImageResponse = ImageViewDetailResponse.objectFromData(data);

                        if (null != detailImageResponse && null != cache) {
                            cache.put(url, data);
                        }

                        view.getImageViewData(detailImageResponse);
                    } else {
                        // For a null or empty body, the view gets that same empty value as its
                        // error text.
                        view.showError(data);
                    }

                    // Runs on both branches, so the loading indicator set in onStart is cleared
                    // whenever the view is still attached.
                    view.hideLoading();
                }
            }

            public void handleError(String data) {
                // fall back to the cached article when the request fails
                if (cache != null) {
                    String cacheData = cache.getAsString(url);
                    if (!StringUtils.isEmpty(cacheData)) {
                        ImageViewDetailResponse detailImageResponse = ImageViewDetailResponse.objectFromData(cacheData);

                        if (view != null) {
                            if (detailImageResponse != null) {
                                view.getImageViewData(detailImageResponse);
                            }
                        }
                    }
                }
                // Reached whether or not cached data was shown, so after a fallback the view holds
                // the article and an error message at the same time.
                if (view != null) {
                    view.showError(data);
                    view.hideLoading();
                }
            }
        });

    }

    /**
     * build Article Url Interface
     */
    public String buildArticleUrl(int aid, int cid) {
        String url = "";
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        if (cid > 0) {
            // The sid resource is appended directly after the question mark, so it must already be
            // a key=value fragment. For aid 12 and cid 3 this gives getArticle?<sid>&aid=12&cid=3,
            // and a cid of 0 or below leaves out the cid parameter.
            url = "https://h5.newsapi.example/api/getArticle?" + sid + "&aid=" + aid + "&cid=" + cid;
        } else {
            url = "https://h5.newsapi.example/api/getArticle?" + sid + "&aid=" + aid;
        }

        return url;
    }

    public void detach() {
        if (call != null) {
            call.cancel();
            call = null;
        }

        if (view != null) {
            view = null;
        }
    }

    public void loadStat(String aid) {
        // The returned Call is not stored, so detach cannot cancel this request; a late result is
        // ignored by the view checks instead.
        RequestHelper.getInstance().getRequest(buildStatUrl(aid), new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object data) {
                handleError((String) data);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data) {

                if (!StringUtils.isEmpty(data) && null != view) {

                    // A Gson syntax error in the body is not caught here, and an empty body skips
                    // the view entirely.
                    ArticalStatCountBean articalStatCountBean = ArticalStatCountBean.objectFromData(data);

                    view.getArticleStatCount(articalStatCountBean);
                }
            }

            public void handleError(String data) {
                if (null != view) {
                    // Null tells the view that no counters are available.
                    view.getArticleStatCount(null);
                }
            }
        });
    }

    private String buildStatUrl(String aid) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        String url = "https://h5.newsapi.example/api/getArticleStat?" + sid + "&aid=" + aid;
        return url;
    }
}
