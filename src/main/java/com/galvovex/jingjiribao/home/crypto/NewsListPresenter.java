/*
 * Loads a column's news list into a NewsColumnListFragment. It uses the plain article endpoint,
 * or, when isRec is set, a recommendation endpoint whose big list is also stored through
 * RecommendDao. init and refresh load from the start, and loadMore passes a last document id and
 * row number. loadPage picks the URL; on a first load for the two column styles it names, it first
 * syncs sub-columns so the fragment can filter hidden ones. requestNewsList parses the reply into
 * a map, mergeArticlesAndAds turns that map into rows, and the fragment is told whether more data
 * exists and has its list replaced or appended. The isRefresh, isLoadMore and isFirstLoad flags
 * are set before each load and read when the reply arrives.
 */
package com.galvovex.jingjiribao.home.crypto;

import android.content.Context;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.model.NewsListLoader;
import com.galvovex.jingjiribao.home.model.NewsService;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.jingjiribao.provider.RecommendDao;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NewsListPresenter implements BasePresenter {
    private Context context;
    private boolean isRec;
    private RecommendDao recHelper;
    /**
     * Both constructors start recVersion as "". The longer one then overwrites it with the value
     * passed in.
     */
    private String recVersion;
    private String recType;
    private static final String TAG = NewsListPresenter.class.getSimpleName();
    private NewsColumnListFragment fragment;
    private Column column;
    private ReaderApplication app;
    /**
     * loadPage sets this to the requested id, and each reply overwrites it with the last row's
     * fileID before it goes to setHasMoreData.
     */
    public int lastDocId;
    public CacheManager cache;
    /**
     * These flags are read when the reply arrives, not when the request is made. A second refresh
     * or loadMore before a reply changes how the first reply is shown.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isFirstLoad;

    public NewsListPresenter(Context context, NewsColumnListFragment fragment, Column column, ReaderApplication app) {
        this.recVersion = "";
        this.context = context;
        this.fragment = fragment;
        this.column = column;
        this.app = app;

        // Both constructors take the cache from the application-wide context rather than the
        // context passed in.
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * The shorter constructor leaves isRec false, so that presenter always builds the plain
     * article URL.
     */
    public NewsListPresenter(Context context, NewsColumnListFragment fragment, Column column, boolean isRec, String recType, String recVersion, ReaderApplication app) {
        this.recVersion = "";
        this.context = context;
        this.fragment = fragment;
        this.column = column;
        this.isRec = isRec;
        this.recType = recType;
        this.recVersion = recVersion;
        this.app = app;

        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void init() {
        // init does not touch isLoadMore or isRefresh. On a new presenter both are false, so the
        // first reply replaces the list.
        fragment.showLoading();
        isFirstLoad = true;
        loadPage(0, 0);
    }

    /**
     * 首页列表
     *
     * @param lastDocId
     */
    public void loadPage(int lastDocId, int rowNumber) {
        Logger.verbose(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        final String urlParams;
        // recType and recVersion appear only in the recommendation URL.
        if (isRec) {
            urlParams = NewsService.buildNewsListUrl(column.getColumnId(),
                    this.lastDocId, isRec, recType, recVersion, rowNumber);
        } else {
            urlParams = NewsService.buildArticlesUrl(column.getColumnId(),
                    this.lastDocId, rowNumber);
        }

        Logger.info("=====urlParams=====", urlParams);
        // The flag is recomputed from rowNumber, overriding whatever refresh or loadMore set. A
        // loadMore with rowNumber 0 counts as a first load.
        isFirstLoad = rowNumber == 0;


        //生活和推荐栏目首次加载时先获取子栏目
        if (isFirstLoad && ("生活".equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle))) {
            WelcomeDataManager.getInstance().syncAllColumns(column.columnId + "", new ResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleSuccess((String) object);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(Object object) {
                    handleError((String) object);
                }

                public void handleSuccess(String data) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(data);
                    if (null != columnsResponse && null != columnsResponse.columns && columnsResponse.columns.size() > 0) {
                        // Only a non-empty parsed list reaches the filter; a null or empty result
                        // skips it.
                        fragment.filterHiddenColumns(columnsResponse.columns);
                    }
                    requestNewsList(isRec, urlParams);
                    Logger.info("====onSuccess.urlParams====", urlParams);
                }

                public void handleError(String errorData) {
                    requestNewsList(isRec, urlParams);
                }
            });
        } else {
            requestNewsList(isRec, urlParams);
            Logger.info("====else.urlParams====", urlParams);
        }
    }

    /**
     * 获取文章
     *
     * @param isRec
     * @param urlParams
     */
    private void requestNewsList(boolean isRec, final String urlParams) {
        Logger.verbose(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
        // isFirstLoad is read at call time and passed to the loader.
        NewsListLoader.getInstance().loadNewsList(isRec, isFirstLoad, urlParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            @Override
            public void onStart() {
                // onStart reports the current refresh and load-more flags to the fragment.
                fragment.updateLoadState(isRefresh, isLoadMore);
            }

            @Override
            public void onFail(Object object) {
                handleError((String) object);
            }

            public void handleSuccess(String data) {

                if (isRec) {
                    Logger.info("====isRec.New==result====", data);
                    HashMap<String, Object> maps = new HashMap<>();
                    // A new RecommendDao is built for each recommendation reply.
                    recHelper = new RecommendDao(context);
                    String colArticles = null;
                    String bigArticles = null;
                    String articles = null;
                    int total = 0;
                    try {
                        //判断是否推荐栏目
                        if (!StringUtils.isEmpty(data) && data.contains("colList")) {
                            JSONObject obj = new JSONObject(data);
                            String colData = obj.getString("colList");
                            Logger.info("====colJson===", colData);
                            if (!StringUtils.isEmpty(colData) && colData.contains("list")) {
                                JSONObject listObj = new JSONObject(colData);
                                colArticles = listObj.getString("list");
                                if (!StringUtils.isEmpty(colArticles)) {
                                    maps.put("version", "0");
                                    maps.put("hasMore", true);
                                    maps.put("articles", colArticles);
                                }
                            }
                            if (!StringUtils.isEmpty(colData) && colData.contains("adv")) {
                                JSONObject listObj = new JSONObject(colData);
                                String adv = listObj.getString("adv");
                                if (!StringUtils.isEmpty(adv)) {
                                    maps.put("version", "0");
                                    maps.put("hasMore", true);
                                    maps.put("adv", adv);
                                }
                            }

                            if (!StringUtils.isEmpty(colData) && colData.contains("success")) {
                                JSONObject listObj = new JSONObject(colData);
                                boolean isSuccess = listObj.getBoolean("success");
                                // Nulling colArticles affects only the join below. The "articles"
                                // entry already put in maps is left as it is.
                                if (false == isSuccess) {
                                    colArticles = null;
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(data) && data.contains("bigList")) {
                            JSONObject bigObj = new JSONObject(data);
                            String bigData = bigObj.getString("bigList");
                            Logger.info("====bigList===", bigData);
                            if (!StringUtils.isEmpty(bigData) && bigData.contains("list")) {
                                JSONObject listObj = new JSONObject(bigData);
                                bigArticles = listObj.getString("list");
                                if (!StringUtils.isEmpty(bigArticles)) {
                                    maps.put("version", "0");
                                    maps.put("hasMore", true);
                                    maps.put("articles", bigArticles);
                                    //更新本地推荐文章
                                    Long now = System.currentTimeMillis();
                                    recHelper.addRecommend(column.columnId, now, bigArticles);
                                    Logger.info("====recHelper.queryTotal()====", recHelper.getRecommendCount() + "");
                                    if (recHelper.getRecommendCount() > 10)
                                        recHelper.removeOldest();
                                    Logger.info("====recHelper.queryTotal()2====", recHelper.getRecommendCount() + "");

                                    total = recHelper.getRecommendCount();
                                }
                            }
                        }

                        //合并大小列表
                        if (null != colArticles && null != bigArticles && bigArticles.length() > 2 && colArticles.length() > 2) {
                            articles = colArticles.substring(0, colArticles.length() - 1) + "," + bigArticles.substring(1, bigArticles.length());
                        } else if (null != colArticles && colArticles.length() > 2
                                && (null == bigArticles || bigArticles.length() <= 2)) {
                            articles = null;
                        } else if ((null == colArticles || colArticles.length() <= 2)
                                && null != bigArticles && bigArticles.length() > 2) {
                            articles = null;
                        }

                        if (null != articles && articles.length() > 2) {
                            maps.put("articles", articles);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //依据首屏加载
                    ArrayList<HashMap<String, String>> dataLists = ReaderHelper
                            .mergeArticlesAndAds(maps, column.getColumnTopNum());

                    //判断列表是不是小于10条
                    int thisLoadedCount = dataLists.size();
                    // Ten or more merged rows are shown directly; fewer fall back to the stored
                    // recommendations. Whenever setHasMoreData is called with rows, a refresh or
                    // first page reports false and a load more reports true.
                    if (thisLoadedCount >= 10) {
                        if (thisLoadedCount > 0) {
                            HashMap<String, String> lastMap = dataLists
                                    .get(thisLoadedCount - 1);
                            if (lastMap != null && lastMap.containsKey("fileID")) {
                                lastDocId = Integer.parseInt(lastMap.get("fileID"));
                            }
                            if (!isLoadMore) {
                                fragment.setHasMoreData(false, lastDocId);
                            } else {
                                fragment.setHasMoreData(true, lastDocId);
                            }
                        } else {
                            fragment.setHasMoreData(false, lastDocId);
                        }
                        if (isLoadMore) {
                            fragment.appendNewsData(dataLists);
                        } else {
                            fragment.onNewsLoaded(dataLists);
                            fragment.hideLoading();
                        }

                    } else {
                        //依据数据库加载
                        if (total >= 1) {
                            // total turns from a count into an index, so with 10 stored rows the
                            // entry at index 9 is read.
                            total = total - 1;
                            String good = recHelper.getRecommendData(total);

                            // good is joined only when articles was built from both lists.
                            // Otherwise maps is unchanged, and the second merge gives the same
                            // rows as the first.
                            if (null != articles && articles.length() > 2) {
                                //截取后面的到后面数据
                                articles = articles.substring(0, articles.length() - 1) + "," + good.substring(1, good.length());
                                maps.put("version", "0");
                                maps.put("hasMore", true);
                                maps.put("articles", articles);
                            }
                            ArrayList<HashMap<String, String>> dataLists1 = ReaderHelper
                                    .mergeArticlesAndAds(maps, column.getColumnTopNum());
                            int thisLoadedCount1 = dataLists1.size();
                            // With rows, this fallback only updates lastDocId. setHasMoreData is
                            // called only when the merge returns nothing.
                            if (thisLoadedCount1 > 0) {
                                HashMap<String, String> lastMap = dataLists1
                                        .get(thisLoadedCount1 - 1);
                                if (lastMap != null && lastMap.containsKey("fileID")) {
                                    lastDocId = Integer.parseInt(lastMap.get("fileID"));
                                }
                            } else {
                                fragment.setHasMoreData(false, lastDocId);
                            }

                            // The fallback appends during load more and replaces the list
                            // otherwise.
                            if (isLoadMore) {
                                fragment.appendNewsData(dataLists1);
                            } else {
                                fragment.onNewsLoaded(dataLists1);
                                fragment.hideLoading();
                            }
                        } else {
                            if (thisLoadedCount > 0) {
                                HashMap<String, String> lastMap = dataLists
                                        .get(thisLoadedCount - 1);
                                if (lastMap != null && lastMap.containsKey("fileID")) {
                                    lastDocId = Integer.parseInt(lastMap.get("fileID"));
                                }
                                if (!isLoadMore) {
                                    fragment.setHasMoreData(false, lastDocId);
                                } else {
                                    fragment.setHasMoreData(true, lastDocId);
                                }
                            } else {
                                fragment.setHasMoreData(false, lastDocId);
                            }
                            if (isLoadMore) {
                                fragment.appendNewsData(dataLists);
                            } else {
                                fragment.onNewsLoaded(dataLists);
                                fragment.hideLoading();
                            }
                        }
                    }

                } else {
                    // Reads "list" and "adv" from the top level of the reply. A parse failure is
                    // logged and leaves the map partly filled.
                    Logger.info("====New==result====", data);
                    HashMap<String, Object> maps = new HashMap<>();

                    try {
                        if (!StringUtils.isEmpty(data) && data.contains("list")) {
                            JSONObject obj = new JSONObject(data);
                            String listData = obj.getString("list");
                            if (!StringUtils.isEmpty(listData)) {
                                maps.put("version", "0");
                                maps.put("hasMore", true);
                                maps.put("articles", listData);
                            }
                        }
                        if (!StringUtils.isEmpty(data) && data.contains("adv")) {
                            JSONObject obj = new JSONObject(data);
                            String adv = obj.getString("adv");
                            if (!StringUtils.isEmpty(adv)) {
                                maps.put("version", "0");
                                maps.put("hasMore", true);
                                maps.put("adv", adv);
                            }
                        }
                    } catch (Exception e) {
                        Logger.verbose(TAG, TAG + "-loadNewsListData-e-" + e.toString());
                    }

                    Logger.verbose(TAG, TAG + "-loadNewsListData-map-" + maps.toString());
                    ArrayList<HashMap<String, String>> dataLists = ReaderHelper
                            .mergeArticlesAndAds(maps, column.getColumnTopNum());
                    int thisLoadedCount = dataLists.size();
                    Logger.verbose(TAG, TAG + "-loadNewsListData-dataLists-" + dataLists.size());
                    if (thisLoadedCount > 0) {
                        HashMap<String, String> lastMap = dataLists
                                .get(thisLoadedCount - 1);
                        if (lastMap != null && lastMap.containsKey("fileID")) {
                            // parseInt is outside the try, so a non-numeric fileID throws out of
                            // the callback before the fragment is updated.
                            lastDocId = Integer.parseInt(lastMap.get("fileID"));
                        }
                        if (!isLoadMore) {
                            fragment.setHasMoreData(false, lastDocId);
                        } else {
                            fragment.setHasMoreData(true, lastDocId);
                        }
                    } else {
                        fragment.setHasMoreData(false, lastDocId);
                    }

                    Logger.verbose(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                    Logger.verbose(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    if (isLoadMore) {
                        fragment.appendNewsData(dataLists);
                    } else {
                        fragment.onNewsLoaded(dataLists);
                        fragment.hideLoading();
                    }

                }
            }

            // The error text is ignored. The fragment hides loading and then gets an empty string.
            public void handleError(String errorData) {
                fragment.hideLoading();
                fragment.showError("");
            }
        });
    }


    /**
     * The flags are set before loadPage, so onStart and the reply see the mode of the latest call.
     */
    public void refresh() {
        isRefresh = true;
        isLoadMore = false;
        isFirstLoad = true;
        loadPage(0, 0);
    }

    /**
     * Passing rowNumber 0 makes loadPage treat this call as a first load again.
     */
    public void loadMore(int lastDocId, int rowNumber) {
        isRefresh = false;
        isLoadMore = true;
        isFirstLoad = false;
        loadPage(lastDocId, rowNumber);
    }

}
