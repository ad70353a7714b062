/*
 * Loads a special-topic page for a SpecialView and splits its JSON into the column value and the
 * article list, handed to the view as a map with keys parentColumn and columnDataList. Responses
 * are stored raw in CacheManager under "news_special" plus the URL, and onStart reads that same
 * key so cached content appears before the network answers. The URL builders only produce request
 * strings; they issue no request.
 */
package com.galvovex.jingjiribao.newsdetail.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.newsdetail.view2.SpecialView;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SpecialPresenter implements BasePresenter {

    private SpecialView view;

    /**
     * Its key for this screen is always news_special followed by the request URL.
     */
    public CacheManager cache;

    private Call call;

    public SpecialPresenter(SpecialView specialView) {
        this.view = specialView;

        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void init() {

    }

    /**
     * load Special
     *
     * @param url Special
     */
    public void loadSpecial(final boolean showLoading, String url) {
        // With showLoading false, onStart does nothing, so neither the spinner nor cached data
        // appears and only the network result updates the view.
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
                // show cached data while the request is running
                if (showLoading && view != null) {
                    view.showLoading();
                    String cacheData = cache.getAsString("news_special" + url);
                    HashMap<String, String> dataList = new HashMap<>();
                    // Both keys are read before either is stored, so if column or list is missing
                    // the map stays empty, an error is shown, and the view still receives the
                    // empty map.
                    if (null != cacheData && !cacheData.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(cacheData);
                            String columnListString = jsonObject.getString("column");
                            String artList = jsonObject.getString("list");
                            dataList.put("parentColumn", columnListString);
                            dataList.put("columnDataList", artList);
                        } catch (JSONException jsonException) {
                            view.showError("no data");
                        }
                        view.getSpecialData(dataList);
                    }
                }
            }

            public void handleSuccess(String data) {

                if (view != null) {

                    if (data != null && !data.equals("")) {
                        // The raw body is cached before it is checked for column and list, so a
                        // response missing them still replaces the earlier cached copy.
                        cache.put("news_special" + url, data);
                        HashMap<String, String> dataList = new HashMap<>();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String columnListString = jsonObject.getString("column");
                            String artList = jsonObject.getString("list");
                            dataList.put("parentColumn", columnListString);
                            dataList.put("columnDataList", artList);
                        } catch (JSONException jsonException) {
                            view.showError("no data");
                        }

                        // Called even after a JSONException, with an empty map in that case.
                        view.getSpecialData(dataList);
                    } else {
                        view.showError("no data");
                    }

                    view.hideLoading();
                }
            }

            public void handleError(String data) {
                if (view != null) {
                    // A failure only clears loading; any cached content already shown in onStart
                    // stays on screen and no error is raised.
                    view.hideLoading();
                }
            }
        });
    }

    public void detach() {
        // The Call is cancelled but kept, and the view is nulled so callbacks still in flight skip
        // all UI work.
        if (call != null) {
            call.cancel();
        }

        if (view != null) {
            view = null;
        }
    }

    /**
     * build columns url
     */
    public String buildColumnsUrl(String cid) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // cid is appended as given after the sid fragment, so cid 5 gives getColumns?<sid>&cid=5.
        String url = "https://h5.newsapi.example/api/getColumns?" + sid + "&cid=" + cid;
        return url;
    }


    /**
     * @param cid        栏目ID
     * @param rowNumber  每次请求的条数
     */
    public String buildArticlesUrl(String cid, int lastFileId, int rowNumber) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // For cid 5, lastFileId 0 and rowNumber 20 the result is
        // getArticles?<sid>&cid=5&lastFileID=0&rowNumber=20.
        String url = "https://h5.newsapi.example/api/getArticles?" + sid + "&cid=" + cid + "&lastFileID=" + lastFileId + "&rowNumber=" + rowNumber;
        return url;
    }

    /**
     * @return 获取子栏目的URL
     */
    public String buildSubColumnsUrl(String cid, int type) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // type is sent as a plain integer query value alongside cid.
        String url = "https://h5.newsapi.example/api/getSubColumns?" + sid + "&cid=" + cid + "&type=" + type;
        return url;
    }
}
