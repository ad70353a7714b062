/*
 * Hosts the cart screen as a page: it inflates a layout that holds a CartMainView and forwards the
 * page-client calls to it. setPageArgs stores the URL and the query. loadUrl then ignores its
 * argument and gives the stored query to the main view as the shop id, so setPageArgs has to come
 * first. sync goes to shop loading and reload goes to cart loading, while back navigation,
 * sharing, file results and event subscriptions do nothing here.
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
import com.youzan.androidsdk.hybrid.business.cart.main.CartMainView;
import com.youzan.androidsdk.ui.YouzanClient;

/**
 * 购物车入口
 */
public class CartPageView extends FrameLayout implements PageRouterAware, YouzanClient {

    private String pageUrl;
    private String pageQuery;

    private CartMainView cartMainView;

    public CartPageView(Context context) {
        this(context, null);
    }

    public CartPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.yzappsdk_frame_cart, this, true);
        setBackgroundColor(getResources().getColor(R.color.yzappsdk_window_bg));
        // The layout must contain a CartMainView with this id, because every forwarding method
        // relies on this reference.
        cartMainView = (CartMainView) findViewById(R.id.cart_main_view);
    }

    public void setPageArgs(String pageUrl, String pageQuery) {
        this.pageUrl = pageUrl;
        this.pageQuery = pageQuery;
    }

    @Override
    public int getPageType() {
        // Fixed page type code reported to the page container.
        return 18;
    }

    @Override
    public void setPageRouter(PageNavigator pageRouter) {
        cartMainView.setPageRouter(pageRouter);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates the scroll check to the children of this view.
        return UiHelper.ViewUtils.hasScrollableChild(this, direction);
    }

    public PageNavigator getPageRouter() {
        return cartMainView.getPageRouter();
    }

    @Override
    public boolean pageGoBack() {
        // Returning false means this page never handles a back press itself.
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
    public boolean receiveFile(int requestCode, Intent intent) {
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // The page query, not the URL argument, becomes the shop id.
        cartMainView.setKdtId(pageQuery);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.yzappsdk_cart_title);
    }

    @Override
    public String getUrl() {
        return pageUrl;
    }

    @Override
    public void sync(CartSync cartSync) {
        cartMainView.ensureShopLoaded(cartSync);
    }

    @Override
    public void reload() {
        cartMainView.loadCart();
    }

    @Override
    public void subscribe(EventListener eventListener) {

    }

}
