/*
 * Holds one coupon read from a JSON object through opt getters. Missing keys give 0 or empty
 * strings instead of errors, and a null object leaves every field at its Java default.
 */
package com.youzan.androidsdk.c.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfo{

    private int id;//		优惠券ID
    private String name;//		优惠券名称
    private String desc;//		优惠券使用说明
    private String created;//		优惠券创建时间
    private String type;//		优惠券类型 （discount:折扣券， decrease:现金减免券， weixin:微信立减券）
    private String discount;//		优惠券折扣，当type为discount时有效。
    private String decrease;//		优惠券减免金额，当type为decrease或weixin时有效。
    private String linkUrl;//		短链接 （页面中显示的短链接）
    private String weixinQrcodeUrl;//		微信立减二维码,微信立减优惠券使用时。

    public CouponInfo(JSONObject couponJson) throws JSONException
    {
        if (couponJson != null)
        {
            // optInt converts numeric text, so "12" gives 12; a non-numeric value gives 0.
            this.id = couponJson.optInt("id");
            this.name = couponJson.optString("name");
            this.desc = couponJson.optString("desc");
            this.created = couponJson.optString("created");
            this.type = couponJson.optString("type");
            this.discount = couponJson.optString("discount");
            this.decrease = couponJson.optString("decrease");
            // JSON keys are snake_case, so link_url fills linkUrl.
            this.linkUrl = couponJson.optString("link_url");
            this.weixinQrcodeUrl = couponJson.optString("weixin_qrcode_url");
        }
    }
}
