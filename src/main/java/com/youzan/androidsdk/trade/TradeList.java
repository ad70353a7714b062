/*
 * Wraps a trade query result, holding a reported total and the trades parsed from the trades array
 * via JsonListUtil.
 */
package com.youzan.androidsdk.trade;

import com.youzan.androidsdk.JsonListUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易列表信息
 * */
public class TradeList {
    private int totalResults; //查询的记录数
    private List<Trade> trades; //返回交易记录的数组

    /**
     * totalResults is read on its own, so it need not equal trades.size(); a null json leaves 0
     * and a null list.
     */
    public TradeList(JSONObject json) throws JSONException {
        if (json != null) {
            totalResults = json.optInt("total_results");
            trades = JsonListUtil.parseList(json, "trades", Trade.class);
        }
    }

    public int getTotalResults() {
        return totalResults;
    }

    public List<Trade> getTrades() {
        return trades;
    }
}
