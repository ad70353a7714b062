/*
 * Builds a goods item's promotion data from the spec reply: a list of PromotionRule made by
 * JsonListUtil and an optional GiftInfo.
 */
package com.youzan.androidsdk.model.spec;

import com.youzan.androidsdk.JsonListUtil;
import com.youzan.androidsdk.model.goods.PromotionRule;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的营销信息（goods.spec 接口）：营销规则与赠品活动。
 */
public class GoodsSpec {
    private List<PromotionRule> rules;
    private GiftInfo giftInfo;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public GoodsSpec(JSONObject json) throws JSONException {
        if (json != null) {
            rules = JsonListUtil.parseList(json, "rules", PromotionRule.class);
            // has() is true even for an explicit JSON null, and getJSONObject then throws
            // JSONException, ending the whole constructor; only a missing key leaves giftInfo
            // null.
            giftInfo = json.has("gift_info") ? new GiftInfo(json.getJSONObject("gift_info")) : null;
        }
    }

    public List<PromotionRule> getRules() {
        return rules;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }
}
