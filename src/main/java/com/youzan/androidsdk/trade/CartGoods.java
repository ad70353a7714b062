/*
 * Represents one cart line read from JSON, with two pieces of state that can change afterwards:
 * whether it is picked and its quantity. Every other field is fixed at construction. Whatever way
 * an instance is built, picked starts true.
 */
package com.youzan.androidsdk.trade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车里的一件商品，价格以分计。
 */
public class CartGoods {
    private long goodsId;
    private long skuId;
    private String title;
    private String thumbUrl;
    private String skuDesc;
    private long price;
    private int num;
    private int limitNum;
    private int totalNum;
    private String unavailableDesc;
    private String itemMessage;
    private String activityAlias;
    /** Listed goods start picked, as CartMainView checks both pick-all boxes when it lists them. */
    private boolean picked = true;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public CartGoods(JSONObject json) throws JSONException {
        if (json != null) {
            // Both ids use optLong, so values beyond int range keep their full value; a missing id
            // reads as 0.
            goodsId = json.optLong("goods_id");
            skuId = json.optLong("sku_id");
            title = json.optString("title");
            thumbUrl = json.optString("thumb_url");
            skuDesc = json.optString("sku_desc");
            // A long count of fen: 1999 stands for 19.99.
            price = json.optLong("price");
            num = json.optInt("num");
            // limit_num and total_num are stored as sent; num is not capped by them here.
            limitNum = json.optInt("limit_num");
            totalNum = json.optInt("total_num");
            unavailableDesc = json.optString("unavailable_desc");
            itemMessage = json.optString("item_message");
            activityAlias = json.optString("activity_alias");
        }
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getSkuId() {
        return skuId;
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

    public long getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getUnavailableDesc() {
        return unavailableDesc;
    }

    public String getItemMessage() {
        return itemMessage;
    }

    public String getActivityAlias() {
        return activityAlias;
    }

    public boolean isPicked() {
        return picked;
    }

    /**
     * The flag lives only on this object, so a new reply builds fresh items that are all picked
     * again.
     */
    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    /**
     * Only this object's num changes; no request is made and no range is checked, so 0 or a value
     * above limitNum is kept as given.
     */
    public void setQuantity(int quantity) {
        this.num = quantity;
    }
}
