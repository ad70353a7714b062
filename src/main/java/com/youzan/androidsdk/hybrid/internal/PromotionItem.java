/*
 * Holds one promotion row; a new item is hidden and not a discount.
 */
package com.youzan.androidsdk.hybrid.internal;

public class PromotionItem {

    public boolean isHidden = true;

    public boolean isDiscount = false;
    public String shopName;
    public String title;
    public String description;
    public String link;
}
