/*
 * Runs keyword searches for a SearchView. search builds the request URL and starts a request with
 * this presenter as its callback. The success callback parses the reply and the failure callback
 * reports an error back to the view. A page of exactly 20 rows is read as a sign that more pages
 * exist. cancel clears the shared view reference, so later callbacks touch no view, and it aborts
 * the pending call that search kept.
 */
package com.galvovex.jingjiribao.search.presenter;

import android.content.Context;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.search.view.SearchView;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class SearchPresenter implements ResponseCallback,BasePresenter {

    private static final String TAG = SearchPresenter.class.getSimpleName();
    private Context context;
    private SearchView view;
    private Call call = null;

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((String) obj);
    }

    @Override
    public void onFail(Object e) {
        handleError((String) e);
    }

    public SearchPresenter(Context context, SearchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * 搜索请求
     */
    public void search(String keyword, int offset) {
        // A blank or whitespace-only keyword sends no request and only shows the input prompt as
        // an error.
        if(!keyword.trim().equals("")){
            String url = buildUrl(keyword, offset);
            // Only the latest call is kept, so cancel aborts just the most recent request.
            call = RequestHelper.getInstance().getRequest(url, this);
        }else{
            if (view != null) {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
        }
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     *搜索请求成功，数据解析，将搜索结果返回
     */
    public void handleSuccess(String obj) {
        ArrayList<HashMap<String, String>> result = parseResults(obj);
        boolean mHasMore = true;
        // Page size is taken as 20: a reply with 20 rows sets hasMore, while a reply with 7 rows
        // or none marks the last page.
        if (result == null || result.size() != 20) {
            mHasMore = false;
        }
        if (view != null) {
            view.hideLoading();
            view.loadSearchData(result, mHasMore);
        }
    }

    /**
     * 搜索结果解析
     */
    private ArrayList<HashMap<String, String>> parseResults(String sourceStr) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            // Null or empty input yields an empty list. A reply without a "list" array, or with a
            // non-object entry, ends parsing and returns whatever rows were already added.
            if (sourceStr != null && !sourceStr.equals("")) {
                JSONObject rss = new JSONObject(sourceStr);
                JSONArray listArray = rss.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    JSONObject listObj = (JSONObject) listArray.get(i);
                    Iterator iterator = listObj.keys();

                    while (iterator.hasNext()) {
                        String name = iterator.next().toString();
                        Object value = listObj.get(name);
                        // Every value is flattened with toString, so numbers and nested objects
                        // become strings in the row map.
                        map.put(name, value.toString());
                    }
                    list.add(map);
                }
            } else {
                list.clear();
            }
        } catch (Exception e) {

        }

        return list;
    }

    /**
     *搜索请求发生错误
     */
    public void handleError(String result) {
        if (view != null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    private String buildUrl(String keyword, int offset) {
        StringBuilder api = new StringBuilder();
        api.append("https://h5.reader-api.example/api/searchAll?");
        // The sid resource follows "?" directly, so it forms the first query parameter; keyword
        // and offset are then appended exactly as given.
        api.append(context.getResources().getString(R.string.sid));
        api.append("&keyword=");
        api.append(keyword);
        api.append("&rowNumber=");
        api.append(offset);

        return api.toString();

    }

    public void cancel() {
        if (view != null) {
            view = null;
        }
        if (call != null) {
            call.cancel();
        }

    }

}
