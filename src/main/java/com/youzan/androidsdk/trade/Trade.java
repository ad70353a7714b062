/*
 * Turns one trade record, given as a JSON object, into a holder whose fields are all set in the
 * constructor and only read afterwards by the getters. Scalar keys go through optInt, optString
 * and optBoolean, so a missing key yields 0, an empty string or false instead of an exception. The
 * items, buyer_permissions and order_tags arrays are handed to JsonListUtil.parseList together
 * with their element class. getFirstItem is the one method that does more than return a field,
 * picking the head of the parsed item list.
 */
package com.youzan.androidsdk.trade;

import com.youzan.androidsdk.JsonListUtil;
import com.youzan.androidsdk.c.detail.BuyerPermission;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易信息
 * */
public class Trade {
    private int feedback;   //维权状态
    private String orderNo;     //订单号
    private int giftDrawbackNum;
    private String shopId;  //店铺Id
    private String createdTime; //交易创建时间
    private String useTime; //使用时间
    private int refundState;    //退款状态
    private int hasFenxaoGoods;
    private String tourist;     //游客信息
    private String expressName; //物流名称
    /**
     * customer_sex and sex are read into two separate fields, and nothing here reconciles them.
     */
    private String customerSex;
    private String orderState;
    /**
     * Money values such as real_pay, pay and original_real_pay stay as the raw strings from the
     * JSON, so any sum or comparison needs parsing first.
     */
    private String realPay; //实付款
    private String successTime; //交易完成时间
    private String expressTime; //发货时间
    private String refundTime;
    private String tel; //买家电话
    private int stockState;
    private String isFreePostage;   //是否包邮
    private String sex; //买家性别
    private int num;
    private String payNoPostage;
    /**
     * Read from the camelCase key isAllowLaterReceive, unlike the snake_case keys around it; a
     * missing key gives false.
     */
    private boolean allowLaterReceive;
    private String payTime; //付款时间
    private String expressState;
    private String expressType; //物流方式
    private String bookTime;    //预约时间
    private int expressId;
    private int changeExpress;
    private int state;  //交易状态
    private String customerId;
    private String hasChild;
    private int giftDrawbackOpen;
    private String shopType;
    private String confirmTime; //确认收货时间
    private int giftDrawbackPrice;
    private String paymentId;
    private String isFans;
    private String closeStateStr;
    private List<TradeItem> items;
    private String stateStr;    //交易状态的文本描述
    private String expressNo;   //快递单号
    private String useUmp;
    private String activityType;
    private String features;
    private String decrease;
    /**
     * customer_name, user_name and customer each fill their own field even though all are
     * described as the buyer nickname; none is derived from another.
     */
    private String customerName;    //买家昵称
    private String customerProvince;
    private String innerTransactionNumber;  //内部交易号
    private String kdtId;
    private String outerTransactionNumber;  //外部交易号
    private String userName;    //买家昵称
    private String refundPay;
    private String postage; //邮费
    private String bankPay;
    private String customer;    //买家昵称
    private int kind;
    private String customerType;
    private int refundType; //维权类型
    /**
     * The only time kept as an int; a missing or non-numeric server_time becomes 0, while the
     * other times stay as text.
     */
    private int serverTime;
    private String storeId;
    private String originalRealPay;
    private String currency;
    private String tradeId; //交易Id
    private String closeTime;   //订单关闭时间
    private String buyWay;  //购买方式
    private String orderType;
    private int giftOrderStatus;
    private String customerCity; //买家市
    private List<BuyerPermission> buyerPermissions; //订单相关的权限信息
    private String updateTime;
    private String normal;
    private String buyerPhone;  //买家手机
    private String feedbackStr; //维权状态
    private String expireTime;
    private boolean allowConfirmReceive;
    private String feedbackTime;
    private String buyWayStr;   //购买方式
    private int closeState;
    private String payState;
    private String pay; //实付款
    private String acquireNo;   //取货编号
    private String buyerId;     //买家ID
    private List<String> orderTags; //订单标签
    private String buyerDetailUrl;  //买家详细信息Url

    /**
     * A null json leaves every field at its Java default: null for strings and lists, and 0 or
     * false otherwise. By contrast an empty object {} gives empty strings, 0 and false from the
     * opt calls, because none of those calls throws on a missing key.
     */
    public Trade(JSONObject json) throws JSONException {
        if (json != null) {
            feedback = json.optInt("feedback");
            orderNo = json.optString("order_no");
            giftDrawbackNum = json.optInt("gift_drawback_num");
            shopId = json.optString("shop_id");
            createdTime = json.optString("created_time");
            useTime = json.optString("use_time");
            refundState = json.optInt("refund_state");
            hasFenxaoGoods = json.optInt("has_fenxao_goods");
            tourist = json.optString("tourist");
            expressName = json.optString("express_name");
            customerSex = json.optString("customer_sex");
            orderState = json.optString("order_state");
            realPay = json.optString("real_pay");
            successTime = json.optString("success_time");
            expressTime = json.optString("express_time");
            refundTime = json.optString("refund_time");
            tel = json.optString("tel");
            stockState = json.optInt("stock_state");
            isFreePostage = json.optString("is_free_postage");
            sex = json.optString("sex");
            num = json.optInt("num");
            payNoPostage = json.optString("pay_no_postage");
            allowLaterReceive = json.optBoolean("isAllowLaterReceive");
            payTime = json.optString("pay_time");
            expressState = json.optString("express_state");
            expressType = json.optString("express_type");
            bookTime = json.optString("book_time");
            expressId = json.optInt("express_id");
            changeExpress = json.optInt("change_express");
            state = json.optInt("state");
            customerId = json.optString("customer_id");
            hasChild = json.optString("has_child");
            giftDrawbackOpen = json.optInt("gift_drawback_open");
            shopType = json.optString("shop_type");
            confirmTime = json.optString("confirm_time");
            giftDrawbackPrice = json.optInt("gift_drawback_price");
            paymentId = json.optString("payment_id");
            isFans = json.optString("is_fans");
            closeStateStr = json.optString("close_state_str");
            // Items are parsed by JsonListUtil with TradeItem as the element class; getItems and
            // getFirstItem both read whatever it returns.
            items = JsonListUtil.parseList(json, "items", TradeItem.class);
            stateStr = json.optString("state_str");
            expressNo = json.optString("express_no");
            useUmp = json.optString("use_ump");
            activityType = json.optString("activity_type");
            features = json.optString("features");
            decrease = json.optString("decrease");
            customerName = json.optString("customer_name");
            customerProvince = json.optString("customer_province");
            innerTransactionNumber = json.optString("inner_transaction_number");
            kdtId = json.optString("kdt_id");
            outerTransactionNumber = json.optString("outer_transaction_number");
            userName = json.optString("user_name");
            refundPay = json.optString("refund_pay");
            postage = json.optString("postage");
            bankPay = json.optString("bank_pay");
            customer = json.optString("customer");
            kind = json.optInt("kind");
            customerType = json.optString("customer_type");
            refundType = json.optInt("refund_type");
            serverTime = json.optInt("server_time");
            storeId = json.optString("store_id");
            originalRealPay = json.optString("original_real_pay");
            currency = json.optString("currency");
            // The trade id comes from the plain id key, not a trade_id key.
            tradeId = json.optString("id");
            closeTime = json.optString("close_time");
            buyWay = json.optString("buy_way");
            orderType = json.optString("order_type");
            giftOrderStatus = json.optInt("gift_order_status");
            customerCity = json.optString("customer_city");
            // Same helper, with BuyerPermission from the detail package as the element type.
            buyerPermissions = JsonListUtil.parseList(json, "buyer_permissions", BuyerPermission.class);
            updateTime = json.optString("update_time");
            normal = json.optString("normal");
            buyerPhone = json.optString("buyer_phone");
            feedbackStr = json.optString("feedback_str");
            expireTime = json.optString("expire_time");
            // Also a camelCase key; absent means false, so callers see confirmation as not
            // allowed.
            allowConfirmReceive = json.optBoolean("isAllowConfirmReceive");
            feedbackTime = json.optString("feedback_time");
            buyWayStr = json.optString("buy_way_str");
            closeState = json.optInt("close_state");
            payState = json.optString("pay_state");
            pay = json.optString("pay");
            acquireNo = json.optString("acquire_no");
            buyerId = json.optString("buyer_id");
            // The tag list goes through the same helper, with String as the element class.
            orderTags = JsonListUtil.parseList(json, "order_tags", String.class);
            buyerDetailUrl = json.optString("buyer_detail_url");
        }
    }

    /**
     * 靠它获取订单号
     * */
    public String getFeedback() {
        return orderNo;
    }

    /**
     * 实收款
     * */
    public String getRealPay() {
        // Holds the same text as real_pay in the JSON, or an empty string if that key was missing.
        return realPay;
    }

    /**
     * 是否允许延迟收货
     * */
    public boolean isAllowLaterReceive() {
        return allowLaterReceive;
    }

    /**
     * 订单条目集合
     * */
    public List<TradeItem> getItems() {
        // Returns the stored list itself, so changes a caller makes to it also show in later
        // getItems and getFirstItem calls.
        return items;
    }

    /**
     * 订单状态描述
     * */
    public String getStateStr() {
        return stateStr;
    }

    /**
     * 店铺Id
     * */
    public String getKdtId() {
        return kdtId;
    }

    public List<BuyerPermission> getBuyerPermissions() {
        // Returns the list exactly as JsonListUtil produced it in the constructor.
        return buyerPermissions;
    }

    public TradeItem getFirstItem() {
        // Both checks are needed, because items may be null when json was null and an empty list
        // has no index 0. For a two-item list [a, b] this returns a; for an empty or null list it
        // returns null.
        if (items != null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public List<String> getOrderTags() {
        return orderTags;
    }

    public String getBuyerDetailUrl() {
        // Gives an empty string when buyer_detail_url was absent, and null when the whole json was
        // null.
        return buyerDetailUrl;
    }
}
