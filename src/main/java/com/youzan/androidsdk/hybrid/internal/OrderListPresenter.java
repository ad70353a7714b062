/*
 * Loads the buyer's trades page by page for one order state, and runs the confirm-receipt, cancel
 * and delay-receipt actions, reporting results to the view. Every request goes through a
 * LoginRequiredChecker interceptor and reports through an anonymous query callback. pageNo is the
 * only mutable state: onAction resets it to 1 and fetches, onRefresh fetches whatever page it
 * points to, and each successful page advances it while more results remain. Every successful
 * action shows a toast and then calls onAction, so the list reloads from its first page.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.trade.TradeList;
import com.youzan.androidsdk.query.CancelOrderQuery;
import com.youzan.androidsdk.query.ConfirmReceiveQuery;
import com.youzan.androidsdk.query.DelayReceiveQuery;
import com.youzan.androidsdk.query.TradeListQuery;

public class OrderListPresenter implements TradeListContract.TradeListActions {
    private final TradeListContract.TradeListView view;
    private final String orderState;
    /**
     * Next page to request, starting at 1. Only handleTrades advances it, and either onAction or
     * an empty result resets it.
     */
    private int pageNo = 1;

    public OrderListPresenter(TradeListContract.TradeListView view, String orderState) {
        this.view = view;
        this.orderState = orderState;
    }

    @Override
    public void onAction() {
        // Reset before loading, so the response is treated as a fresh first page and replaces the
        // list rather than being appended.
        pageNo = 1;
        loadOrders(orderState);
    }

    /**
     * The orderState argument is sent as given. The callers in this class pass the value fixed at
     * construction.
     */
    public void loadOrders(String orderState) {
        HttpRequest.from(OrderListPresenter.this.view.getContext())
                .put("order_state", orderState)
                .put("page_size", 20)
                .put("page_no", OrderListPresenter.this.pageNo)
                .intercept(new LoginRequiredChecker(true))
                .with(new TradeListQuery() {

                    @Override
                    protected void onSuccess(Object data) {
                        handleTrades((TradeList) data);
                    }

                    protected void handleTrades(TradeList tradeList) {
                        final int total = tradeList.getTotalResults();
                        // A zero or negative total calls onLoadStart instead of onTradesLoaded,
                        // and paging restarts at 1.
                        if (total <= 0) {
                            OrderListPresenter.this.view.onLoadStart();
                            OrderListPresenter.this.pageNo = 1;
                        } else {
                            // Computed before pageNo moves. Only a response for page 1 replaces
                            // the list; later pages are appended.
                            boolean isLoadMore = OrderListPresenter.this.pageNo != 1;
                            // This equals pageNo * 20 < total. With a total of 45, page 1 gives 20
                            // < 45 and page 2 gives 40 < 45, but page 3 gives 60 < 45, which is
                            // false. So pageNo stops at 3 and hasMore is false.
                            final boolean hasMore = ((OrderListPresenter.this.pageNo - 1 + 1) * 20) < total;
                            if (hasMore) {
                                // Advanced only while more results remain, so once the last page
                                // is reached, a further onRefresh requests that same page again.
                                OrderListPresenter.this.pageNo++;
                            }
                            OrderListPresenter.this.view.onTradesLoaded(tradeList.getTrades(), isLoadMore, hasMore);
                        }
                        // refresh runs after both success and failure, so the view gets exactly
                        // one call per finished list request.
                        OrderListPresenter.this.view.refresh();
                    }

                    @Override
                    protected void onFailure(YouzanException error) {
                        OrderListPresenter.this.view.onLoadError(error);
                        OrderListPresenter.this.view.refresh();
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadOrders(orderState);
    }

    @Override
    public void onConfirmReceive(String tid, String kdtId) {
        HttpRequest.from(view.getContext())
                .put("tid", tid)
                .put("kdt_id", kdtId)
                .intercept(new LoginRequiredChecker(true))
                .with(new ConfirmReceiveQuery() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSuccess((Boolean) data);
                    }

                    protected void handleSuccess(Boolean b) {
                        showToast(OrderListPresenter.this.view.getContext(),
                                R.string.yzappsdk_order_confirm_receive_succeed);
                        // Reloads from page 1 so the changed order appears with its new state.
                        onAction();
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        // Prefers the server's message and falls back to the local failure string
                        // when the message is null or empty.
                        if(!TextUtils.isEmpty(exception.getMessage())) {
                            showToast(OrderListPresenter.this.view.getContext(), exception.getMessage());
                        } else {
                            showToast(OrderListPresenter.this.view.getContext(),
                                    R.string.yzappsdk_order_confirm_receive_failed);
                        }
                    }
                });
    }

    @Override
    public void onCancelOrder(String tid, String kdtId) {
        HttpRequest.from(view.getContext())
                .put("tid", tid)
                .put("kdt_id", kdtId)
                .intercept(new LoginRequiredChecker(true))
                .with(new CancelOrderQuery() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSuccess((Boolean) data);
                    }

                    protected void handleSuccess(Boolean bool) {
                        showToast(OrderListPresenter.this.view.getContext(),
                                R.string.yzappsdk_order_cancel_order_succeed);
                        onAction();
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        if (!TextUtils.isEmpty(exception.getMessage())) {
                            showToast(OrderListPresenter.this.view.getContext(), exception.getMessage());
                        } else {
                            showToast(OrderListPresenter.this.view.getContext(),
                                    R.string.yzappsdk_order_cancel_order_failed);
                        }
                    }
                });
    }

    @Override
    public void onDelayConfirmReceive(String tid, String kdtId) {
        HttpRequest.from(view.getContext())
                .put("tid", tid)
                .put("kdt_id", kdtId)
                .intercept(new LoginRequiredChecker(true))
                .with(new DelayReceiveQuery() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSuccess((Boolean) data);
                    }

                    protected void handleSuccess(Boolean b) {
                        showToast(OrderListPresenter.this.view.getContext(),
                                R.string.yzappsdk_order_delay_receive_succeed);
                        onAction();
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        if (!TextUtils.isEmpty(exception.getMessage())) {
                            showToast(OrderListPresenter.this.view.getContext(), exception.getMessage());
                        } else {
                            showToast(OrderListPresenter.this.view.getContext(),
                                    R.string.yzappsdk_order_delay_receive_failed);
                        }
                    }
                });
    }

    /**
     * Both toast helpers do nothing when the context is null.
     */
    private void showToast(Context context, String msg) {
        if(context != null){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showToast(Context context, int resId) {
        if(context != null){
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
