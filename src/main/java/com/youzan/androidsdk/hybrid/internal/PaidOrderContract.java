/*
 * Groups the paid-order screen interfaces: a view showing an order or an error, an action-driven
 * presenter, and a callback for messages, URLs and closing.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.trade.OrderData;

public interface PaidOrderContract {

    interface View2 extends PageContainer {
        void showOrder(OrderData order);

        void showError(Exception e);
    }

    interface Presenter extends ActionCallback {

    }

    interface Callback2 {
        void showMessage(String message);

        void showUrl(String url);

        void close();
    }
}
