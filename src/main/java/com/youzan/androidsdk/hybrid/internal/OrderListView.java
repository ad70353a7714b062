/*
 * A frame holding a paging list of trades for one tab. It is wired to an OrderListPresenter that
 * fetches pages, and to an OrderActionDialogs that issues order actions through the same
 * presenter. The tab's tag is mapped to an order-state string once, at construction. The presenter
 * calls back into onLoadStart, onTradesLoaded, onLoadError and refresh, and the first three set a
 * list state. Tapping an item routes to that trade's buyer detail URL through the page navigator.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.trade.Trade;

import java.util.List;

public class OrderListView extends FrameLayout implements AdapterView.OnItemClickListener,
        TradeListContract.TradeListView, PageRouterAware, ReviewListView.LoadListener {

    private final ReviewListView listView;
    private final TradeListAdapter adapter;
    private final TradeListContract.TradeListActions presenter;
    private final OrderActionDialogs tradeLoader;

    private PageNavigator pageRouter;

    /**
     * The fields depend on each other in this order: the presenter needs this view, the action
     * dialogs need the presenter, and the adapter needs the dialogs.
     */
    public OrderListView(Context context, String tag) {
        super(context);
        setTag(tag);
        listView = new ReviewListView(context);
        presenter = new OrderListPresenter(this, toOrderState(tag));
        tradeLoader = new OrderActionDialogs(context, presenter);
        adapter = new TradeListAdapter(tradeLoader);
        initView(context);
    }

    /**
     * Compares the tag with the localized tab labels, so the tag must be one of those strings. Any
     * other tag, including null, falls back to ALL.
     */
    private String toOrderState(String tag) {
        if (getResources().getString(R.string.yzappsdk_trade_list_all).equals(tag)) {
            return "ALL";
        } else if (getResources().getString(R.string.yzappsdk_trade_list_to_pay).equals(tag)) {
            return "WAIT_BUYER_PAY";
        } else if (getResources().getString(R.string.yzappsdk_trade_list_to_send).equals(tag)) {
            return "WAIT_SELLER_SEND_GOODS";
        } else if (getResources().getString(R.string.yzappsdk_trade_list_send).equals(tag)) {
            return "WAIT_BUYER_CONFIRM_GOODS";
        } else if (getResources().getString(R.string.yzappsdk_trade_list_finished).equals(tag)) {
            return "TRADE_SUCCESS";
        }
        return "ALL";
    }

    private void initView(final Context context) {
        int listViewPadding = UiHelper.Dimens.dpToPx(10.0F);
        listView.setPadding(0, listViewPadding, 0, 0);
        // With clipping off, the 10dp top padding scrolls away with the content instead of leaving
        // a fixed gap.
        listView.setClipToPadding(false);
        listView.setCustomEmptyView(R.layout.yzappsdk_layout_trade_list_empty);
        listView.setLoadingDesc(context.getResources().getString(R.string.yzappsdk_trade_list_loading));
        listView.setNoMoreDesc(context.getResources().getString(R.string.yzappsdk_trade_list_no_more));
        listView.setLoadMoreDesc(context.getResources().getString(R.string.yzappsdk_trade_list_load_more));
        listView.setLoadFailedDesc(context.getResources().getString(R.string.yzappsdk_trade_list_load_failed));
        // A transparent divider as tall as the padding, giving 10dp gaps between items.
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(listViewPadding);
        // Initial list state. The constructor issues no request itself.
        listView.setState(1);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onLoadMore() {
        // onRefresh does not reset paging, so each call fetches the page the presenter currently
        // points to.
        presenter.onRefresh();
    }

    @Override
    public void refresh() {
        // Sends the bridge message webReady after every finished list request, whether it
        // succeeded or failed.
        BridgeDispatcher.instance.send("webReady");
    }

    public void reload() {
        // Restarts paging at the first page, so the loaded page replaces the list.
        presenter.onAction();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Trade trade = (Trade) adapter.getItem(position);
        if (trade != null) {
            // The navigator is passed as is, which may be null if setPageRouter was never called.
            PageRouterHelper.routePage(view.getContext(), trade.getBuyerDetailUrl(), getPageRouter());
        }
    }

    @Override
    public void onLoadStart() {
        // Called when the server reports no trades: the items are dropped and the list is put in
        // state 0.
        adapter.setItems((List<Trade>) null);
        listView.setState(0);
    }

    @Override
    public void onTradesLoaded(List<Trade> trades, boolean append, boolean hasMore) {
        if (append) {
            adapter.addItems(trades);
        } else {
            adapter.setItems(trades);
        }
        // State 4 when the presenter reported another page, otherwise state 2.
        listView.setState(hasMore ? 4 : 2);
    }

    @Override
    public void onLoadError(Exception error) {
        listView.setState(3);
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates to the list so that scrolling containers around this frame see the list's
        // scroll position. Returns false while the list field is still null.
        return listView != null && listView.canScrollVertically(direction);
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        // Also handed to the action dialogs, so routes from items and from actions go through the
        // same navigator.
        this.pageRouter = router;
        tradeLoader.setPageRouter(router);
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }

}
