/*
 * Assembles the paid-order reply into one object: a TradeInfo that is always built from a non-null
 * json, and optional blocks that exist only when their key is present. Several blocks come with a
 * separate boolean from its own key, so a block and its flag are independent; promotion may be
 * non-null while promotionEnabled is false, and a caller must check both. The nested static
 * classes each read their own small JSON object, and their package-private constructors mean only
 * code in this package creates them.
 */
package com.youzan.androidsdk.trade;

import com.youzan.androidsdk.c.detail.ItemDetail;
import com.youzan.androidsdk.c.model.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付完成的订单（trade.paid 接口）：交易信息与支付后页面上的各块内容，没有的块为 null。
 */
public class OrderData {
    private TradeInfo tradeInfo;
    private ItemDetail orderInfo;
    private ItemSummary itemSummary;
    private Promotion promotion;
    private boolean promotionEnabled;
    private Coupon couponInfo;
    private boolean couponEnabled;
    private LinkCount paidCoupon;
    private CardInfo couponCard;
    private boolean hasCouponCard;
    private ShareData shareData;
    private boolean shareable;
    private boolean needsSuggestion;

    public OrderData(JSONObject json) throws JSONException {
        if (json != null) {
            // optJSONObject gives null for a missing or non-object trade_info and TradeInfo
            // accepts null, so getTradeInfo is non-null whenever json was non-null.
            tradeInfo = new TradeInfo(json.optJSONObject("trade_info"));
            // ItemDetail receives the object's JSON text rather than the object, so order_info is
            // turned back into a string here.
            orderInfo = json.has("order_info") ? new ItemDetail(json.getJSONObject("order_info").toString()) : null;
            // For every optional block, has() is true even for an explicit JSON null, and
            // getJSONObject then throws JSONException, which ends the whole constructor; only a
            // missing key leaves the field null.
            itemSummary = json.has("item_summary") ? new ItemSummary(json.getJSONObject("item_summary")) : null;
            promotion = json.has("promotion") ? new Promotion(json.getJSONObject("promotion")) : null;
            promotionEnabled = json.optBoolean("promotion_enabled");
            couponInfo = json.has("coupon") ? new Coupon(json.getJSONObject("coupon")) : null;
            couponEnabled = json.optBoolean("coupon_enabled");
            paidCoupon = json.has("paid_coupon") ? new LinkCount(json.getJSONObject("paid_coupon")) : null;
            couponCard = json.has("coupon_card") ? new CardInfo(json.getJSONObject("coupon_card")) : null;
            // Read from its own key, not from whether coupon_card was present, so this can be true
            // while getCouponCard returns null.
            hasCouponCard = json.optBoolean("has_coupon_card");
            shareData = json.has("share_data") ? new ShareData(json.getJSONObject("share_data")) : null;
            shareable = json.optBoolean("shareable");
            needsSuggestion = json.optBoolean("needs_suggestion");
        }
    }

    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public ItemDetail getOrderInfo() {
        return orderInfo;
    }

    public ItemSummary getItemSummary() {
        return itemSummary;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public boolean isPromotionEnabled() {
        return promotionEnabled;
    }

    public Coupon getCouponInfo() {
        return couponInfo;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public LinkCount getPaidCoupon() {
        return paidCoupon;
    }

    public CardInfo getCouponCard() {
        return couponCard;
    }

    public boolean hasCouponCard() {
        return hasCouponCard;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean needsSuggestion() {
        return needsSuggestion;
    }

    /**
     * 交易信息：状态（5 为已完成）及其文字、订单类型、实付金额（分）、支付方式、订单详情页。
     */
    public static class TradeInfo {
        private int status;
        private String statusText;
        private int orderType;
        /**
         * A long count of fen: 2550 stands for 25.50.
         */
        private long payAmount;
        private String payWay;
        private String detailUrl;

        /**
         * With a null json every number stays 0 and every string stays null, not "", unlike a
         * present object with missing keys, whose strings read as "".
         */
        TradeInfo(JSONObject json) {
            if (json != null) {
                status = json.optInt("status");
                statusText = json.optString("status_text");
                orderType = json.optInt("order_type");
                payAmount = json.optLong("pay_amount");
                payWay = json.optString("pay_way");
                detailUrl = json.optString("detail_url");
            }
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public int getOrderType() {
            return orderType;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }

    /** 订单商品的件数 */
    public static class ItemSummary {
        private final int itemCount;

        /**
         * ItemSummary, Promotion and Coupon read json with no null check; here they are built only
         * after has() and getJSONObject succeed, which never hand over null.
         */
        ItemSummary(JSONObject json) {
            itemCount = json.optInt("item_count");
        }

        public int getItemCount() {
            return itemCount;
        }
    }

    /** 支付后的推广：说明、图片和链接 */
    public static class Promotion {
        private final String desc;
        private final String imageUrl;
        private final String url;

        Promotion(JSONObject json) {
            desc = json.optString("desc");
            imageUrl = json.optString("image_url");
            url = json.optString("url");
        }

        public String getDesc() {
            return desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 领到的优惠：给用户看的提示 */
    public static class Coupon {
        private final String message;

        Coupon(JSONObject json) {
            message = json.optString("message");
        }

        public String getMessage() {
            return message;
        }
    }
}
