/*
 * Turns a goods spec into promotion rows, tags and gift details for display. load builds one
 * PromotionItem per promotion rule, then one more for the gift if there is one, and
 * createPromotion classifies each by its numeric type. The first visible item decides the shared
 * link and clears noPromotion. Tags gather while items are built; methods here only add to them
 * and never clear them.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;

import com.youzan.androidsdk.model.spec.GiftInfo;
import com.youzan.androidsdk.model.spec.GoodsSpec;
import com.youzan.androidsdk.model.goods.PromotionRule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PromotionModel {

    /**
     * Null until a load produces at least one item.
     */
    private List<PromotionItem> promotions;
    private List<String> tags;
    private String link;
    /**
     * Starts true. A load with items sets it false only when some item is visible, and leaves it
     * unchanged when every item is hidden.
     */
    private Boolean noPromotion = true;
    private String giftName;
    private String giftDesc;
    private String giftTip;
    private int giftType;

    public void load(GoodsSpec goodsSpec, String link) {
        buildPromotions(goodsSpec, link);
    }

    private void buildPromotions(GoodsSpec spec, String link) {
        List<PromotionItem> items = new ArrayList<>();

        List<PromotionRule> rules = spec.getRules();
        int count = rules == null ? 0 : rules.size();
        if (count > 0) {
            for (PromotionRule rule : rules) {
                items.add(createPromotion(rule.getType(), rule.getName(), rule.getTarget(),
                        rule.getBeginAt(), rule.getEndAt(), link, null));
            }
        }

        // The gift row goes after all rule rows, so a visible rule wins the shared link over it.
        GiftInfo giftInfo = spec.getGiftInfo();
        if (giftInfo != null) {
            applyGift(giftInfo);
            items.add(createPromotion(giftInfo.getType(), giftInfo.getName(), giftInfo.getTarget(),
                    giftInfo.getBeginAt(), giftInfo.getEndAt(), link, giftInfo.getActivityId()));
        }

        // Only the first visible item's link is kept. For example, with rows of types 10 (hidden),
        // 3 and 6, the link comes from the type 3 row.
        if (items.size() > 0) {
            promotions = items;
            for (PromotionItem item : items) {
                if (!item.isHidden) {
                    this.noPromotion = false;
                    this.link = item.link;
                    break;
                }

            }
        } else {
            this.noPromotion = true;
            this.link = null;
        }
    }

    /**
     * Copies the gift fields and stores the activity id as the gift tip.
     */
    private void applyGift(GiftInfo giftInfo) {
        this.giftName = giftInfo.getName();
        this.giftDesc = giftInfo.getDesc();
        this.giftType = giftInfo.getType();
        this.giftTip = giftInfo.getActivityId();
    }

    /**
     * Starts every item hidden with the caller's link, then sets visibility and discount by
     * ruleType. Types 3, 6 and any unlisted type are shown, and type 4 is shown only inside its
     * date range. Types 2, 101 and 102 are hidden discounts.
     */
    private PromotionItem createPromotion(int ruleType, String name, String target,
                                          String beginAt, String endAt, String link, String activeId) {
        PromotionItem promotion = new PromotionItem();
        promotion.isHidden = true;
        promotion.shopName = target;
        promotion.title = name;
        promotion.link = link;

        switch (ruleType) {
            case 10: {
                promotion.isHidden = true;
                promotion.isDiscount = false;
                break;
            }

            case 7: {
                promotion.isHidden = true;
                promotion.isDiscount = false;
                break;
            }

            case 4: {
                Date now = new Date();
                Date startDate = parseDate(beginAt);
                Date endDate = parseDate(endAt);

                boolean hidden = true;
                if (startDate != null && endDate != null) {
                    // Shown when now is at or after the start and strictly before the end; a date
                    // that fails to parse keeps the row hidden.
                    hidden = !(now.compareTo(startDate) >= 0 && now.before(endDate));
                }

                promotion.isHidden = hidden;
                promotion.isDiscount = false;
                break;
            }

            case 5: {
                promotion.isHidden = true;
                promotion.isDiscount = false;
                break;
            }

            case 11: {
                promotion.isHidden = true;
                promotion.isDiscount = false;
                break;
            }

            case 3: {
                promotion.isHidden = false;
                promotion.isDiscount = false;
                break;
            }

            case 6: { // 秒杀
                promotion.isHidden = false;
                promotion.isDiscount = false;

                // The seckill link replaces the caller's link only when both that link and
                // activeId are non-empty. Rule rows pass a null activeId, so they keep the
                // caller's link.
                if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(activeId)) {
                    promotion.link = "https://h5.shop.example/v2/seckill/" + activeId;
                }
                break;
            }

            case 2: {
                promotion.isHidden = true;
                promotion.isDiscount = true;
                promotion.description = String.format("活动规则: %s至%s期间, 在本店%s;\n%s", beginAt, endAt, target,
                        "1、通过【微信支付】付款，返现金额将通过 【微信退款】发放，请注意查收；\n" +
                                "2、通过【银行卡】付款，返现金额将在3天内，原路发放至银行卡账户；\n" +
                                "3、最高返现金额不超过您的现金支付金额；\n" +
                                "4、如订单使用红包，返现金额将扣除相应比例的红包金额（红包作废）；");
                break;
            }

            case 101: {
                promotion.isHidden = true;
                promotion.isDiscount = true;
                addTag("满减");
                // Adds at most one extra tag from the target text, testing the first marker before
                // the second.
                addTagsFromText(target);
                promotion.description = String.format("活动规则: %s至%s期间, 在本店%s.", beginAt, endAt, target);
                break;
            }

            case 102: { //hasCouponReturn.
                promotion.isHidden = true;
                promotion.isDiscount = true;
                addTag("返现");
                promotion.description = String.format("活动规则: %s至%s期间, 在本店%s;\n%s", beginAt, endAt, target,
                        "1、通过【微信支付】付款，返现金额将通过 【微信退款】发放，请注意查收；\n" +
                                "2、通过【银行卡】付款，返现金额将在3天内，原路发放至银行卡账户；\n" +
                                "3、最高返现金额不超过您的现金支付金额；\n" +
                                "4、如订单使用红包，返现金额将扣除相应比例的红包金额（红包作废）；");
                break;
            }

            default: {
                promotion.isHidden = false;
                promotion.isDiscount = false;
            }
        }

        return promotion;
    }

    /**
     * Null or empty text adds nothing.
     */
    private void addTagsFromText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("包邮")) {
                addTag("包邮");
            } else if (text.contains("赠")) {
                addTag("赠");
            }
        }
    }

    /**
     * Creates the list lazily and ignores duplicates, so repeated loads keep adding to the same
     * list.
     */
    private void addTag(String tag) {
        if (tags == null) {
            tags = new ArrayList<>();
        }

        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    /**
     * Builds a new formatter on each call and returns null for a null or malformed string, since
     * every exception is swallowed.
     */
    private Date parseDate(String dateStr) {
        Date date = null;
        try {
            final SimpleDateFormat dateFormatter =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            date = dateFormatter.parse(dateStr);
        } catch (Exception ignored) {

        }
        return date;
    }

    public List<PromotionItem> getPromotions() {
        return promotions;
    }

    /**
     * True when any item, hidden or not, is flagged as a discount; false when no load has produced
     * items.
     */
    public boolean hasDiscount() {
        if (promotions != null && promotions.size() > 0) {
            for (PromotionItem item : promotions) {
                if (item.isDiscount) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getLink() {
        return link;
    }

    public Boolean getNoPromotion() {
        return noPromotion;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    /**
     * Returns the gift's activity id, copied there by applyGift.
     */
    public String getGiftTip() {
        return giftTip;
    }

    public int getGiftType() {
        return giftType;
    }

    public List<String> getTags() {
        return tags;
    }
}
