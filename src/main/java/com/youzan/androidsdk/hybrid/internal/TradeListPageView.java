/*
 * Shows the trade list page by inflating its layout and forwarding loading, reloading, the title,
 * cart sync and the page router to the TradeListMainView found there. The URL and params from
 * setUrlAndParams are kept here: getUrl returns the stored URL. loadUrl passes its own argument
 * together with the stored params, so setUrlAndParams must be called before loadUrl. Going back,
 * sharing and file results report false, and event subscription does nothing.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.business.tradelist.main.TradeListMainView;
import com.youzan.androidsdk.ui.YouzanClient;

public class TradeListPageView extends FrameLayout implements PageRouterAware, YouzanClient {

    private TradeListMainView tradeListView;
    private String url;
    private String params;

    public TradeListPageView(Context context) {
        this(context, null);
    }

    public TradeListPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this frame puts the layout's views inside it, so findViewById below can
        // locate the main view.
        LayoutInflater.from(context).inflate(R.layout.yzappsdk_frame_trade_list, this, true);
        setBackgroundColor(getResources().getColor(R.color.yzappsdk_window_bg));
        tradeListView = (TradeListMainView) findViewById(R.id.tradelist_main_view);
    }

    public void setUrlAndParams(String url, String params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public int getPageType() {
        return 20;
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        tradeListView.setPageRouter(router);
    }

    @Override
    public boolean pageGoBack() {
        return false;
    }

    @Override
    public boolean pageCanGoBack() {
        return false;
    }

    @Override
    public void sharePage() {
    }

    @Override
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }

    @Override
    public void loadUrl(String cleanUrlWithoutHistory) {
        // The URL comes from the argument, but the params come from the last setUrlAndParams call;
        // they are null if it was never called.
        tradeListView.load(cleanUrlWithoutHistory, params);
    }

    @Override
    public String getTitle() {
        return tradeListView.getTitle();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void sync(CartSync cartSync) {
        tradeListView.sync(cartSync);
    }

    @Override
    public void reload() {
        tradeListView.reload();
    }

    @Override
    public void subscribe(EventListener eventListener) {
    }

    public PageNavigator getPageRouter() {
        return tradeListView.getPageRouter();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The frame's own scroll state is not used; scrolling is judged from its children in the
        // given direction.
        return UiHelper.ViewUtils.hasScrollableChild(this, direction);
    }
}
