/*
 * Carries out the add-to-cart and buy-now actions of the SKU panel. Each action reads the current
 * selection from the host presenter, shows a loading state on the tapped TextView, sends an
 * HttpRequest with a login check and reports the outcome back to the host. A successful add shows
 * a toast and calls the host's cancel; a successful buy hands the order url to the host's purchase
 * step. On failure, a login-required code makes the host ask for login, and any other error
 * message goes to the host's onMessage.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.callback.BookInfoCallback;
import com.youzan.androidsdk.callback.BooleanCallback;
import com.youzan.androidsdk.trade.BookInfo;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.loader.http.HttpRequest;

/**
 * 点击按钮后的行为
 */

final class SkuButtonHandler implements PageRouterAware, CartContract3.CartItemActions {
    private PageNavigator pageRouter;
    private CartContract3.CartItemPresenter host;

    public SkuButtonHandler(CartContract3.CartItemPresenter host) {
        this.host = host;
    }


    @Override
    public void addToCart(final TextView tv) {
        // Both actions stop at once when the SKU or the messages are not valid, before any request or
        // loading state.
        if (!host.validateSku()) {
            return;
        }

        // With no SKU item the id stays null, and the sku_id condition below is false.
        final String skuStr;
        if (host.getSkuItem() != null) {
            skuStr = host.getSkuItem().skuId;
        } else {
            skuStr = null;
        }
        host.showRequesting(tv);

        // Each put with a third argument passes a condition: it is false for an empty SKU id,
        // message, activity id or alias, and for an activity type of 0.
        HttpRequest.newRequest(host.getContext(), true)
                .put("sku_id", skuStr, !TextUtils.isEmpty(skuStr))
                .put("num", host.getQuantity())
                .put("message", host.getMessage(), !TextUtils.isEmpty(host.getMessage()))
                .put("kdt_id", host.getKdtId())
                .put("goods_id", host.getGoodsId())
                .put("activity_type", host.getActivityType(), host.getActivityType() != 0)
                .put("activity_id", host.getActivityId(), ! TextUtils.isEmpty(host.getActivityId()))
                .put("activity_alias", host.getActivityAlias(), ! TextUtils.isEmpty(host.getActivityAlias()))
                .intercept(new LoginRequiredChecker(true))
                .with(new BooleanCallback() {
                    @Override
                    public void onResponse(Object response) {
                        // The response is cast to Boolean before onSuccess handles it.
                        onSuccess((Boolean) response);
                    }

                    public void onSuccess(Boolean isSuccess) {
                        // The loading state is cleared first on every path, before the toast, the
                        // login request or the message.
                        host.hideRequesting();
                        Toast.makeText(host.getContext(),
                                host.getContext().getResources().getString(R.string.yzappsdk_sku_add_cart_success), Toast.LENGTH_SHORT).show();
                        host.onCancel();
                    }

                    @Override
                    public void onFailure(YouzanException exception) {
                        host.hideRequesting();
                        // Errors whose code the helper marks as login-required start a login
                        // instead of showing the message.
                        if (ClipboardUtil.isLoginRequired(exception.getCode())) {
                            host.requestLogin();
                        } else {
                            host.onMessage(exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public void buyNow(final TextView tv) {
        if (!host.validateSku()) {
            return;
        }
        
        host.showRequesting(tv);

        final String skuStr;
        if (host.getSkuItem() != null) {
            skuStr = host.getSkuItem().skuId;
        } else {
            skuStr = null;
        }

        HttpRequest.newRequest(host.getContext(), true)
                .put("sku_id", skuStr, ! TextUtils.isEmpty(skuStr))
                .put("price", (int) Math.round(host.getPrice() * 100))
                .put("order_type", 0)
                .put("source", "carmen")
                .put("num", host.getQuantity())
                .put("message", host.getMessage(), !TextUtils.isEmpty(host.getMessage()))
                .put("kdt_id", host.getKdtId())
                .put("goods_id", host.getGoodsId())
                .put("activity_type", host.getActivityType(), host.getActivityType() != 0)
                .put("activity_id", host.getActivityId(), ! TextUtils.isEmpty(host.getActivityId()))
                .put("activity_alias", host.getActivityAlias(), ! TextUtils.isEmpty(host.getActivityAlias()))
                .intercept(new LoginRequiredChecker(true))
                .with(new BookInfoCallback() {
                    @Override
                    public void onResponse(Object response) {
                        onSuccess((BookInfo) response);
                    }

                    public void onSuccess(BookInfo info) {
                        host.hideRequesting();
                        // On success the host gets the url from the returned book info for the
                        // purchase step.
                        host.onPurchase(info.getUrl());
                    }

                    @Override
                    public void onFailure(YouzanException exception) {
                        host.hideRequesting();
                        if (ClipboardUtil.isLoginRequired(exception.getCode())) {
                            host.requestLogin();
                        } else {
                            host.onMessage(exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onAction() {
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        pageRouter = router;
    }
}
