/*
 * Builds a goods record once, in the constructor, from a goods-detail JSON object, and afterwards
 * only hands the parsed values out through getters. Scalars are read with org.json's opt methods.
 * The images, skus and messages arrays go through JsonListUtil.parseList into typed lists, while
 * sku_tree is kept as raw JSON text for a caller to parse. There are no setters, so a record never
 * changes after it is constructed.
 */
package com.youzan.androidsdk.c.model;

import com.youzan.androidsdk.JsonListUtil;
import com.youzan.androidsdk.model.message.MessageField;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情（goods.detail 接口），价格 price 为文本，sku_tree 为规格维度的 JSON 数组。
 */
public class GoodsDetail {
    private String kdtId;
    private String itemId;
    private String goodsId;
    private String alias;
    private String title;
    private int goodsType;
    private String url;
    private String detailUrl;
    private String imageUrl;
    private String pictureUrl;
    private String content;
    /**
     * The same price key is read twice, as text here and as a number into priceValue, so "12.50"
     * gives "12.50" and 12.5.
     */
    private String price;
    private double priceValue;
    private String priceText;
    private int priceType;
    private String priceRange;
    private String postFee;
    private int stock;
    private int soldCount;
    private int quotaCount;
    private int saleStatus;
    private boolean onShelf;
    private long startTime;
    private long limitStart;
    private long limitEnd;
    private List<ImageInfo> images;
    private List<SkuInfo> skuList;
    private String skuDimensionsJson;
    private List<MessageField> messageList;

    /**
     * Missing keys read as 0, "" or false (a missing post_fee as null); a null json leaves every
     * field at its default.
     */
    public GoodsDetail(JSONObject json) throws JSONException {
        // With a null json nothing is assigned, so strings and lists stay null rather than taking
        // the empty values that the opt reads give.
        if (json != null) {
            // optString turns a non-string value into its text, so a numeric kdt_id of 123 reads
            // as "123".
            kdtId = json.optString("kdt_id");
            itemId = json.optString("item_id");
            goodsId = json.optString("goods_id");
            alias = json.optString("alias");
            title = json.optString("title");
            goodsType = json.optInt("goods_type");
            url = json.optString("url");
            detailUrl = json.optString("detail_url");
            imageUrl = json.optString("image_url");
            pictureUrl = json.optString("picture_url");
            content = json.optString("content");
            price = json.optString("price");
            // A price that is absent or is not numeric text reads as 0 through this fallback,
            // while price itself still keeps the text.
            priceValue = json.optDouble("price", 0);
            priceText = json.optString("price_text");
            priceType = json.optInt("price_type");
            priceRange = json.optString("price_range");
            // The null fallback keeps an absent post_fee apart from an empty one: an absent key
            // gives null, and "" stays "".
            postFee = json.optString("post_fee", null);
            stock = json.optInt("stock");
            soldCount = json.optInt("sold_count");
            quotaCount = json.optInt("quota_count");
            saleStatus = json.optInt("sale_status");
            // Any value other than a boolean or its text form reads as false.
            onShelf = json.optBoolean("on_shelf");
            startTime = json.optLong("start_time");
            limitStart = json.optLong("limit_start");
            limitEnd = json.optLong("limit_end");
            images = JsonListUtil.parseList(json, "images", ImageInfo.class);
            skuList = JsonListUtil.parseList(json, "skus", SkuInfo.class);
            // has() chooses between null and the array's compact text, so an empty array gives
            // "[]". If the key is present but its value is not an array, getJSONArray throws. The
            // JSONException then leaves the constructor and no record is built.
            skuDimensionsJson = json.has("sku_tree") ? json.getJSONArray("sku_tree").toString() : null;
            messageList = JsonListUtil.parseList(json, "messages", MessageField.class);
        }
    }

    public String getKdtId() {
        return kdtId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public String getPriceText() {
        return priceText;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getPostFee() {
        return postFee;
    }

    public int getStock() {
        return stock;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public int getQuotaCount() {
        return quotaCount;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public boolean isOnShelf() {
        return onShelf;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLimitStart() {
        return limitStart;
    }

    public long getLimitEnd() {
        return limitEnd;
    }

    /**
     * The lists are returned as held, without copying, so changes a caller makes to them show up
     * in this record.
     */
    public List<ImageInfo> getImages() {
        return images;
    }

    public List<SkuInfo> getSkuList() {
        return skuList;
    }

    public String getSkuDimensionsJson() {
        return skuDimensionsJson;
    }

    public List<MessageField> getMessageList() {
        return messageList;
    }
}
