/*
 * Groups the trade list contracts: actions the list hands on (refresh, plus receive, cancel and
 * delay-receive by feedback id and shop id) and view callbacks for load start, error and loaded
 * pages.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.trade.Trade;

import java.util.List;

public interface TradeListContract {

    interface TradeListActions extends ActionCallback {

        void onRefresh();

        void onConfirmReceive(String feedbackId, String shopId);

        void onCancelOrder(String feedbackId, String shopId);

        void onDelayConfirmReceive(String feedbackId, String shopId);
    }

    interface TradeListView extends PageContainer {

        void onLoadError(Exception exception);

        void onLoadStart();

        void onTradesLoaded(List<Trade> trades, boolean noMore, boolean reload);

    }

}
