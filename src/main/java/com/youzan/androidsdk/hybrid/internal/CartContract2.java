/*
 * Declares the presenter and view roles for the cart page, the view exposing getKdtId and
 * accepting a cart count.
 */
package com.youzan.androidsdk.hybrid.internal;

public interface CartContract2 {

    interface CartPresenter extends ActionCallback {
    }

    interface CartView extends PageContainer {

        String getKdtId();

        void setCartCount(int count);
    }
}
