/*
 * Reads one JSON page into a Paginator and a list of Review objects, which the getters then return
 * unchanged.
 */
package com.youzan.androidsdk.pagination;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedItems {
    private List<Review> items;
    private Paginator paginator;

    /**
     * A null data leaves both fields null; otherwise the paginator is always built, even when its
     * key is absent, and items stays null when the array is missing or empty.
     */
    public PagedItems(JSONObject data) throws JSONException {
        if (data != null) {
            paginator = new Paginator(data.optJSONObject("paginator"));
            JSONArray dataArray = data.optJSONArray("items");
            if (dataArray != null && dataArray.length() > 0) {
                int len = dataArray.length();
                items = new ArrayList<Review>(len);
                for (int i = 0; i < len; i++) {
                    items.add(new Review(dataArray.optJSONObject(i)));
                }
            }
        }
    }

    public List<Review> getItems() {
        return items;
    }

    public Paginator getPaginator() {
        return paginator;
    }
}
