/*
 * Runs the cart's network calls and pushes their results to the CartContract view. Each of the
 * three requests builds an HttpRequest from the view's context, adds a login-required interceptor
 * and a typed callback, and hands any error to view.showError. onAction is the entry point: it
 * reads the shop id from the view and fetches the cart. The cart response fills in shop info,
 * goods lists and a state code, and then the view is refreshed. toGoodsJson turns goods lists into
 * the JSON string that the check and order requests send.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.callback.BooleanCallback;
import com.youzan.androidsdk.callback.JsonCallback;
import com.youzan.androidsdk.callback.OrderCallback;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.trade.BookInfo;
import com.youzan.androidsdk.trade.CartGoods;
import com.youzan.androidsdk.trade.CartResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车业务，MVP的Presenter层
 */
public final class CartPresenter implements CartContract.Presenter {

    private final CartContract.View2 view;


    public CartPresenter(CartContract.View2 view) {
        this.view = view;
    }


    /**
     * Loads the cart for one shop. The success model is cast to CartResponse.
     */
    public void fetchCart(String kdtId) {
        HttpRequest.create(view.getContext())
                .put("kdt_id", kdtId)
                .intercept(new LoginRequiredChecker(true))
                .with(new JsonCallback() {
                    @Override
                    protected void onSuccess(Object o) {
                        onCartLoaded((CartResponse) o);
                    }

                    protected void onCartLoaded(CartResponse resp) {
                        final List<CartGoods> invalidities = resp.getInvalidGoods();
                        final List<CartGoods> valid = resp.getValidGoods();

                        String shopName = resp.getShopName();
                        String shopLogo = resp.getShopLogo();
                        String shopUrl = resp.getShopUrl();

                        view.showShopInfo(shopName, shopLogo, shopUrl);
                        // A list is shown only when it is non-empty. Null and empty are treated
                        // alike, so an empty list never reaches the view.
                        if (!(invalidities == null || invalidities.isEmpty())) {
                            view.showInvalidGoods(invalidities);
                        }
                        if (!(valid == null || valid.isEmpty())) {
                            view.showValidGoods(valid);
                        }

                        // The state code is 4 when both lists have items, 2 when only invalid
                        // goods exist, 3 when only valid goods exist, and 1 when both are empty or
                        // null. For example, 2 valid goods and 0 invalid goods give 3.
                        if (!(invalidities == null || invalidities.isEmpty())) {
                            // 有效物品不为空 并且失效物品不为空
                            if (!(valid == null || valid.isEmpty())) {
                                view.showState(4);
                            } else {
                                view.showState(2);
                            }
                        } else {
                            // 有效物品不为空
                            if (!(valid == null || valid.isEmpty())) {
                                view.showState(3);
                            } else {
                                view.showState(1);
                            }
                        }

                        // The refresh comes last, so the view redraws after all sections and the
                        // state are set.
                        view.refresh();
                    }

                    @Override
                    protected void onError(YouzanException reason) {
                        view.showError(reason);
                    }

                });
    }


    /**
     * @param kdtId      店铺ID
     * @param goodsList  需要检查的商品列表
     */
    public void checkGoods(String kdtId, final List<CartGoods> goodsList) {
        // kdtId is not sent; the goods leave the lists only when the returned boolean is true.
        HttpRequest.create(view.getContext())
                .put("goods_list", toGoodsJson(goodsList))
                .intercept(new LoginRequiredChecker(true))
                .with(new BooleanCallback() {

                    @Override
                    protected void onSuccess(Object model) {
                        onChecked((Boolean) model);
                    }

                    protected void onChecked(Boolean success) {

                        // Boolean.TRUE.equals keeps a null result from being unboxed. Any result
                        // other than true leaves the view untouched.
                        if (Boolean.TRUE.equals(success)) {
                            view.showSoldOutGoods(goodsList);
                        }
                    }

                    @Override
                    protected void onError(YouzanException reason) {
                        view.showError(reason);
                    }

                });
    }


    /**
     * 提交订单
     */
    public void submitOrder(String kdtId, List<CartGoods> selectedGoods) {
        // Sends the selected goods as a cart order with order type 0, passing the shop id as
        // given.
        HttpRequest.create(view.getContext())
                .put("source", "cart")
                .put("order_type", 0)
                .put("kdt_id", kdtId)
                .put("order_from", "cart")
                .put("goods_list", toGoodsJson(selectedGoods))
                .intercept(new LoginRequiredChecker(true))
                .with(new OrderCallback() {
                    @Override
                    protected void onSuccess(Object model) {
                        onOrderBooked((BookInfo) model);
                    }

                    protected void onOrderBooked(BookInfo bookInfo) {
                        // The booked order's URL is passed to showTitle.
                        view.showTitle(bookInfo.getUrl());
                    }

                    @Override
                    protected void onError(YouzanException reason) {
                        view.showError(reason);
                    }

                });
    }


    @Override
    public void onAction() {
        String kdtId = view.getKdtId();
        // A null or empty shop id turns the action into a no-op.
        if (!TextUtils.isEmpty(kdtId)) {
            fetchCart(kdtId);
        }
    }

    private String toGoodsJson(List<CartGoods> goods) {
        // Null or empty input yields an empty string rather than an empty JSON array.
        if (goods == null || goods.isEmpty()) {
            return "";
        }
        JSONArray goodsArray = new JSONArray();
        JSONObject goodsObj;
        try {
            for (CartGoods cartGoods : goods) {
                // Null entries are skipped, so the array can be shorter than the input list.
                if (cartGoods == null) {
                    continue;
                }
                goodsObj = new JSONObject();
                goodsObj.put("goods_id", cartGoods.getGoodsId());
                goodsObj.put("sku_id", cartGoods.getSkuId());
                goodsObj.put("num", cartGoods.getNum());
                goodsObj.put("price", cartGoods.getPrice());
                goodsObj.put("item_message", cartGoods.getItemMessage());
                // activity_alias is added only when it is non-empty, so otherwise the key is
                // absent from the object.
                if (!TextUtils.isEmpty(cartGoods.getActivityAlias())) {
                    goodsObj.put("activity_alias", cartGoods.getActivityAlias());
                }
                goodsArray.put(goodsObj);
            }
            return goodsArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
