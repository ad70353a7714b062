/*
 * Fetches one page of a column's articles over the network and hands the rows to a
 * ServiceNewsView. loadArticles builds the request URL and stores the returned Call so that detach
 * can cancel it. The callback reads the "list" and "adv" fields from the JSON reply, and
 * ReaderHelper.mergeArticlesAndAds turns them into row maps. The view is then told whether another
 * page exists, given the rows, and has its loading state hidden. Once detach clears the view, a
 * late callback makes no view calls.
 */
package com.galvovex.jingjiribao.home.crypto;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.view.ServiceNewsView;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ArticleListPresenter implements BasePresenter {

    private ServiceNewsView view;
    /**
     * Holds only the most recent request. Each loadArticles call overwrites it, so detach cancels
     * just the latest one.
     */
    private Call call;
    /**
     * Supplies getTopCount, which the merge step takes as its second argument.
     */
    private Column column;

    public ArticleListPresenter(ServiceNewsView view, Column column) {
        this.view = view;
        this.column = column;
    }

    @Override
    public void init() {
    }

    /**
     * lastFileId and rowNumber go into the query string as they are, and a failed request is not
     * retried.
     */
    public void loadArticles(int columnId, int lastFileId, int rowNumber) {

        call = RequestHelper.getInstance().getRequest(buildArticlesUrl(columnId, lastFileId, rowNumber), new ResponseCallback() {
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

                HashMap<String, Object> maps = new HashMap<>();

                // Any parse error is swallowed and keeps whatever keys were already put. An empty
                // map still goes on to the merge step.
                try {
                    // The contains test is a plain text check. If "list" appears only inside some
                    // other value, getString throws and the catch also skips the "adv" block.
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
                }

                ArrayList<HashMap<String, String>> dataLists = ReaderHelper.mergeArticlesAndAds(maps, column.getTopCount());
                int thisLoadedCount = dataLists.size();

                if (view != null) {
                    // With 12 rows whose last fileID is "5031", the view gets (true, 5031). With
                    // exactly 10 rows it gets (false, 0), because only more than ten rows counts
                    // as a further page.
                    if (thisLoadedCount > 0) {
                        HashMap<String, String> lastMap = dataLists.get(thisLoadedCount - 1);
                        int lastDocId = 0;
                        if (lastMap != null && lastMap.containsKey("fileID")) {
                            // parseInt is outside the try, so a non-numeric fileID throws out of
                            // the callback before any view call.
                            lastDocId = Integer.parseInt(lastMap.get("fileID"));
                        }
                        if (thisLoadedCount > 10) {
                            view.isHashNextPager(true, lastDocId);
                        } else {
                            view.isHashNextPager(false, 0);
                        }
                    } else {
                        view.isHashNextPager(false, 0);
                    }
                    view.getServiceNewListData(dataLists);
                    view.hideLoading();
                }
            }

            public void handleError(String errorData) {
                if (view != null) {
                    view.showError(errorData);
                    view.hideLoading();
                }
            }
        });


    }

    /**
     * Joins columnServer, "getArticles?", the sid resource text and the three parameters without
     * encoding. The sid text follows the question mark directly, with no key of its own.
     */
    private String buildArticlesUrl(int columnId, int lastFileId, int rowNumber) {
        StringBuffer articlesUrl = new StringBuffer();
        articlesUrl.append(ReaderApplication.getInstace().columnServer)
                .append("getArticles?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid))
                .append("&cid=")
                .append(columnId)
                .append("&lastFileID=")
                .append(lastFileId)
                .append("&rowNumber=")
                .append(rowNumber);
        return articlesUrl.toString();
    }

    /**
     * The view is cleared first, so a callback that still arrives skips every view call. Cancel
     * then stops the stored request.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }
    }
}
