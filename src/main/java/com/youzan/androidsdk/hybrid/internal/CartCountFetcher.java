/*
 * Fetches the cart count for the CartView it was built with and pushes the result back to it.
 * onAction and fetchCartCount both send an HttpRequest on the view's context carrying the view's
 * kdt_id. On success the callback calls setCartCount and then refresh; on failure it logs the
 * error and calls refresh alone.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.HttpRequest;

final class CartCountFetcher implements CartContract2.CartPresenter {

    private CartContract2.CartView view;

    CartCountFetcher(CartContract2.CartView view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        fetchCartCount();
    }

    public void fetchCartCount() {
        HttpRequest.create(view.getContext())
                .put("kdt_id", view.getKdtId())
                .with(new com.youzan.androidsdk.callback.ResponseCallback() {

                    @Override
                    protected void onSuccess(Object obj) {
                        // The response object must be an Integer; this cast routes it to the typed
                        // overload below.
                        onSuccess((Integer) obj);
                    }

                    protected void onSuccess(Integer data) {
                        view.setCartCount(data);
                        view.refresh();
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        Logger.log(exception.getMessage());
                        // refresh runs on failure too, so the view's labels and icons are filled
                        // in either way.
                        view.refresh();
                    }
                });
    }
}
