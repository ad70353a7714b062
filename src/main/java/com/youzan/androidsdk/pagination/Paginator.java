/*
 * Holds the paging numbers read from a JSON pager object.
 */
package com.youzan.androidsdk.pagination;

import org.json.JSONException;
import org.json.JSONObject;

public class Paginator {
    private int pageSize;
    private int page;
    private int totalCount;

    /**
     * A null pager, or any key that is missing or not numeric, leaves its field at 0, so page 0
     * with totalCount 0 is what an absent pager looks like.
     */
    public Paginator(JSONObject pager) throws JSONException {
        if (pager != null) {
            pageSize = pager.optInt("pageSize");
            page = pager.optInt("page");
            totalCount = pager.optInt("totalCount");
        }
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
