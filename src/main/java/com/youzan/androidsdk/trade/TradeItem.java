/*
 * Reads one order item from JSON, keeping the price as text, and builds the item's shop as a
 * nested ShopInfo.
 */
package com.youzan.androidsdk.trade;

import com.youzan.androidsdk.shop.ShopInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单里的一件商品。
 */
public class TradeItem {
    private String title;
    private String thumbUrl;
    private String skuDesc;
    private String price;
    private int num;
    private ShopInfo shop;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public TradeItem(JSONObject json) throws JSONException {
        if (json != null) {
            title = json.optString("title");
            thumbUrl = json.optString("thumb_url");
            skuDesc = json.optString("sku_desc");
            // Read with optString, unlike CartGoods' long count of fen, so a numeric price becomes
            // its decimal text, e.g. 19.9 becomes "19.9".
            price = json.optString("price");
            num = json.optInt("num");
            // optJSONObject gives null for a missing shop and ShopInfo accepts null, so shop is
            // never null after a non-null json; its id and name are then null.
            shop = new ShopInfo(json.optJSONObject("shop"));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public ShopInfo getShop() {
        return shop;
    }
}
