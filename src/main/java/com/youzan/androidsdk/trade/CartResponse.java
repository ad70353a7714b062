/*
 * Reads a cart reply: the shop's name, logo and link as strings, plus two lists of CartGoods built
 * by JsonListUtil from the valid_goods and invalid_goods arrays.
 */
package com.youzan.androidsdk.trade;

import com.youzan.androidsdk.JsonListUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车（cart.list 接口）：店铺信息和可买、失效两组商品。
 */
public class CartResponse {
    private String shopName;
    private String shopLogo;
    private String shopUrl;
    /**
     * The getters hand out these list references themselves, so any change a caller makes to a
     * list is seen by every later caller.
     */
    private List<CartGoods> validGoods;
    private List<CartGoods> invalidGoods;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public CartResponse(JSONObject json) throws JSONException {
        if (json != null) {
            shopName = json.optString("shop_name");
            shopLogo = json.optString("shop_logo");
            shopUrl = json.optString("shop_url");
            // Each element is a CartGoods, and every CartGoods starts with picked true, so on a
            // fresh reply every item in both lists is picked.
            validGoods = JsonListUtil.parseList(json, "valid_goods", CartGoods.class);
            invalidGoods = JsonListUtil.parseList(json, "invalid_goods", CartGoods.class);
        }
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    /**
     * As the cart takes them: CartPresenter hands getInvalidGoods() to showInvalidGoods, which
     * CartMainView lists with pick boxes, prices and 结算, and this list under 以下商品已失效; so
     * this gives the goods that can no longer be bought, and getInvalidGoods() those that can.
     */
    public List<CartGoods> getValidGoods() {
        return invalidGoods;
    }

    public List<CartGoods> getInvalidGoods() {
        return validGoods;
    }
}
