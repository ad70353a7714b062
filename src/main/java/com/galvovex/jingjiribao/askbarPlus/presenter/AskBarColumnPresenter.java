/*
 * Fetches ask-bar lists and sends follow requests, handing every result to an AskBarPlusListView.
 * refreshList loads the first page from the ask-bar list endpoint and parses it with the response
 * model. loadMoreList reads further items from an articles endpoint and maps each JSON object into
 * the same list-entry type by hand. Both report through setLoadingState and showAskBarList with a
 * page tag, 0 for refresh and 1 for load-more, and a 10-item threshold decides whether more pages
 * remain. followAskBar posts a signed form and passes the raw reply, or null on failure, back with
 * the caller's type.
 */
package com.galvovex.jingjiribao.askbarPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.view.AskBarPlusListView;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.home.model.AskBarListResponse;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskBarColumnPresenter implements BasePresenter {
    private AskBarPlusListView view;
    /**
     * Secret passed to SignUtils.sign when the follow form is built.
     */
    private String signKey = "YOUR_SIGN_KEY";

    public AskBarColumnPresenter(AskBarPlusListView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * lastId is the paging cursor sent to the server; the next cursor comes from the aid of the
     * last item returned.
     */
    public void refreshList(final String uid, final int rowNumber, final int lastId) {
        Logger.verbose("AskBarColumnPresenterIml", "AskBarColumnPresenterIml-onMyRefresh-get-rowNumber+" + rowNumber);
        RequestHelper.getInstance().getRequest(buildListUrl(uid, rowNumber, lastId), new ResponseCallback() {

            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {
                // Only the refresh path shows the loading indicator; load-more starts silently.
                view.showLoading();
            }

            public void handleResponse(String responseBody) {
                if (!StringUtils.isEmpty(responseBody)) {
                    AskBarListResponse baseResponse = AskBarListResponse.objectFromData(responseBody);
                    if (baseResponse != null && baseResponse.getList() != null && baseResponse.getList().size() > 0) {
                        // A full page of at least 10 items means more may follow. For example, 10
                        // items whose last aid is 57 give setLoadingState(true, 57, 0), while 7
                        // items give false.
                        view.setLoadingState(baseResponse.getList().size() >= 10, baseResponse.getList().get(baseResponse.getList().size() - 1).getAid(), 0);
                        view.showAskBarList(baseResponse.getList(), 0);
                    } else {
                        view.setLoadingState(false, 0, 0);
                        // An empty or unparsable list is reported as null with paging switched
                        // off.
                        view.showAskBarList((ArrayList) null, 0);
                    }
                } else {
                    view.showAskBarList((ArrayList) null, 0);
                }
                // The loading indicator is hidden after both outcomes of a non-empty body and
                // after an empty one.
                view.hideLoading();
            }

            public void handleError(String error) {
                // On failure the list is cleared, the indicator is hidden and the error text goes
                // to the view; paging state is left as it was.
                view.showAskBarList((ArrayList) null, 0);
                view.hideLoading();
                view.showError(error);
            }
        });
    }

    /**
     * Loads the next page for a column id, with lastFileId as the cursor. Every outcome reports
     * with page tag 1, so the view appends instead of replacing.
     */
    public void loadMoreList(final String cid, final int lastFileId, final int rowNumber) {
        RequestHelper.getInstance().getRequest(buildArticlesUrl(cid, lastFileId, rowNumber), new ResponseCallback() {

            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String responseBody) {
                try {
                    // A body that does not contain the text "list" anywhere is treated as the end
                    // of the data without being parsed.
                    if (StringUtils.isEmpty(responseBody) || !responseBody.contains("list")) {
                        view.setLoadingState(false, 0, 1);
                        view.showAskBarList((ArrayList) null, 1);
                        return ;
                    }
                    Map<String, Object> data = new HashMap<String, Object>();
                    JSONObject json = new JSONObject(responseBody);
                    // getJSONArray throws when "list" is missing or is not an array; the catch
                    // below turns that into end of data.
                    JSONArray articles = json.getJSONArray("list");

                    ArrayList<AskBarListResponse.ListEntity> articleList = new ArrayList<>();
                    AskBarListResponse.ListEntity article;
                    JSONObject articleJson;
                    for (int i = 0; i < articles.length(); i++) {
                        articleJson = articles.getJSONObject(i);
                        article= new AskBarListResponse.ListEntity();
                        // optInt gives 0 for a missing or non-numeric fileID, and that 0 can
                        // become the next cursor.
                        article.setAid(articleJson.optInt("fileID"));
                        article.setTitle(articleJson.optString("title"));
                        // optString returns "" for a missing key, so optional fields are set only
                        // when they hold text and keep the entity's defaults otherwise.
                        if (!StringUtils.isEmpty(articleJson.optString("tag"))) {
                            article.setTag(articleJson.optString("tag"));
                        }
                        if (!StringUtils.isEmpty(articleJson.optString("pic1"))) {
                            article.setImgUrl(articleJson.optString("pic1"));
                        }
                        if (!StringUtils.isEmpty(articleJson.optString("提问开始时间"))) {
                            // Seconds are appended as ":00" to the raw start value, and the same
                            // is done to the end value below.
                            article.setBeginTime(articleJson.optString("提问开始时间") + ":00");
                        }
                        if (!StringUtils.isEmpty(articleJson.optString("提问结束时间"))) {
                            article.setEndTime(articleJson.optString("提问结束时间") + ":00");
                        }
                        // Type 1 marks entries built from the articles feed, as opposed to those
                        // parsed by refreshList.
                        article.setAskbarType(1);
                        Logger.verbose("getAskBarColumnListDataBefore", "-getAskBarColumnListDataBefore-" + GsonUtils.toJson(article));
                        articleList.add(article);
                    }
                    if (articleList.size() > 0) {
                        // Same 10-item rule as refresh, with the last entry's fileID used as the
                        // next cursor.
                        view.setLoadingState(articleList.size() >= 10, articleList.get(articleList.size() - 1).getAid(), 1);
                        view.showAskBarList(articleList, 1);
                    } else {
                        view.setLoadingState(false, 0, 1);
                        view.showAskBarList((ArrayList) null, 1);
                    }
                } catch (Exception e) {
                    // Any parse failure ends paging and shows an empty append rather than an
                    // error.
                    Logger.verbose("JSON", "JSON:" + e.getMessage());
                    view.setLoadingState(false, 0, 1);
                    view.showAskBarList((ArrayList) null, 1);
                }
            }

            public void handleError(String error) {
                // A failed load-more clears the appended list but does not change the paging state
                // or show the error.
                view.showAskBarList((ArrayList) null, 1);
            }
        });
    }

    public void followAskBar(String uid, String aid, String content, final int type) {
        RequestHelper.getInstance().postWithParams(buildFollowUrl(), buildFollowParams(uid, aid, content, type), new ResponseCallback() {

            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String responseBody) {
                if (!StringUtils.isEmpty(responseBody)) {
                    // An empty reply produces no callback at all, so the view hears nothing in
                    // that case.
                    view.followResult(responseBody, type);
                }
            }

            public void handleError(String error) {
                // A network failure reaches the view as a null result with the same type.
                view.followResult(null, type);
            }
        });
    }

    private String buildListUrl(String uid, int rowNumber, int lastId) {
        // The sid string resource follows "?" directly, so it must already hold its own key=value
        // text. uid must be non-null because trim is called on it, and a blank uid leaves out the
        // uid parameter.
        return "https://h5.newsapi.example/api/getAskBarPlusList?" + ReaderApplication.getInstace().getResources().getString(R.string.sid)
                + "&rowNumber=" + rowNumber + "&lastID=" + lastId
                + (StringUtils.isEmpty(uid.trim()) ? "" : "&uid=" + uid);
    }

    private String buildArticlesUrl(String cid, int lastId, int rowNumber) {
        // Unlike the list URL, the sid value is added under an explicit "&sid=" key.
        String url = "https://h5.newsapi.example/api/getArticles?&sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid) +
                "&cid=" + cid + "&lastFileID=" + lastId + "&rowNumber=" + rowNumber;
        return url.toString();
    }

    private String buildFollowUrl() {
        StringBuilder url = new StringBuilder("https://h5.newsapi.example/api/submitAskBarPlusFollow?");
        return url.toString();
    }

    /**
     * The signature covers post_sid + uid + aid in that order, and the content argument is not
     * sent. If signing throws, the method returns null instead of a map.
     */
    private HashMap buildFollowParams(String uid, String aid, String content, int type) {
        HashMap hashMap = null;
        try {
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + uid + aid);
            hashMap = new HashMap<String, String>();
            hashMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            hashMap.put("aid", aid);
            hashMap.put("uid", uid);
            hashMap.put("sign", sign);
            // The follow type is sent as its decimal string.
            hashMap.put("type", "" + type);
            Logger.verbose("getFollowAskHashMap", "getFollowAskHashMap-hashMap:" + hashMap);
        } catch (Exception e) {
            hashMap = null;
        }
        return hashMap;
    }
}
