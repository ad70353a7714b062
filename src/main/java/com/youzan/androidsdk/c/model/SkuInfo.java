/*
 * Holds one SKU read from a JSON object, exposing its id, stock, property string and price.
 * Identity rests on skuId alone: two instances with the same sku_id are equal and hash alike,
 * whatever their stock or price.
 */
package com.youzan.androidsdk.c.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuInfo{

    private String outerId;//Ｓku 外部自定义id	String
    private String skuId;//Ｓku 内部唯一id	String
    private String skuUniqueCode;//Ｓku 唯一码	String
    private String numIid;//商品id	String
    private String propertiesName;//sku id:value id组成的唯一标识	String
    private String propertiesNameJson;//json 类型的sku 唯一标识	String
    private int quantity;//	库存数量	Integer
    private int withHoldQuantity;//	预占库存数量	Integer
    private double price;//	门店价格	double
    private String created;//	添加时间 	String
    private String modified;//	更新时间	String

    public SkuInfo(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
            this.outerId = jsonObject.optString("outer_id");
            this.skuId = jsonObject.optString("sku_id");
            this.skuUniqueCode = jsonObject.optString("sku_unique_code");
            this.numIid = jsonObject.optString("num_iid");
            this.propertiesName = jsonObject.optString("properties_name");
            this.propertiesNameJson = jsonObject.optString("properties_name_json");
            // optInt gives 0 for a missing count and converts numeric text, so "5" becomes 5.
            this.quantity = jsonObject.optInt("quantity");
            this.withHoldQuantity = jsonObject.optInt("with_hold_quantity");
            // A missing or non-numeric price falls back to 0.0; a string such as "12.5" parses to
            // 12.5.
            this.price = jsonObject.optDouble("price",0);
            this.created = jsonObject.optString("created");
            this.modified = jsonObject.optString("modified");
        }
    }

    public String getSkuId()
    {
        return skuId;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public String getPropertiesName()
    {
        return propertiesName;
    }

    public double getPrice()
    {
        return price;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SkuInfo skuInfo = (SkuInfo) o;
        // A missing sku_id becomes an empty string, so all such SKUs are equal. A SKU built from a
        // null object has a null skuId and throws NullPointerException here.
        return skuId.equals(skuInfo.skuId);
    }

    @Override
    public int hashCode()
    {
        // Hashes only skuId to stay consistent with equals, and likewise throws on a null skuId.
        return skuId.hashCode();
    }
}
