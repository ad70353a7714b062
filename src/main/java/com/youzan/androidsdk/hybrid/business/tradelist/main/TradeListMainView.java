/*
 * Builds a vertical layout of a tab strip above a paging view pager, whose five order pages come
 * from a TabPageAdapter. load maps the order state to a tab index, attaches the adapter, selects
 * that tab and reloads it once the pager has laid out. After that, onPageSelected reloads each
 * page it is given. The page router is only passed through to the adapter.
 */
package com.youzan.androidsdk.hybrid.business.tradelist.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.internal.OrderListView;
import com.youzan.androidsdk.hybrid.internal.PageNavigator;
import com.youzan.androidsdk.hybrid.internal.PageRouterAware;
import com.youzan.androidsdk.hybrid.internal.PagingViewPager;
import com.youzan.androidsdk.hybrid.internal.TabPageAdapter;
import com.youzan.androidsdk.hybrid.internal.TabStrip;
import com.youzan.androidsdk.hybrid.internal.UiHelper;

/**
 * 订单列表：全部、待付款、待发货、已发货、已完成五个标签页，页面地址里的订单状态决定先显示哪一页，
 * 每一页显示时加载它的订单。
 */
public class TradeListMainView extends LinearLayout implements PageRouterAware, ViewPager.OnPageChangeListener {

    /** The order states of the order-list address (v2/orders/...), in tab order. */
    private static final String[] STATES = {"all", "topay", "tosend", "send", "sign"};

    private final TabStrip tabStrip;
    private final PagingViewPager pager;
    private final TabPageAdapter adapter;

    public TradeListMainView(Context context) {
        this(context, null);
    }

    public TradeListMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        adapter = new TabPageAdapter(context,
                context.getString(R.string.yzappsdk_trade_list_all),
                context.getString(R.string.yzappsdk_trade_list_to_pay),
                context.getString(R.string.yzappsdk_trade_list_to_send),
                context.getString(R.string.yzappsdk_trade_list_send),
                context.getString(R.string.yzappsdk_trade_list_finished));
        tabStrip = new TabStrip(context);
        tabStrip.setBackgroundColor(0xFFFFFFFF);
        tabStrip.setOnPageChangeListener(this);
        // The tab strip is 44dp tall across the full width; the pager below has zero height and
        // weight 1, so it takes all the remaining height.
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.Dimens.dpToPx(44.0F)));
        pager = new PagingViewPager(context);
        // A generated unique id, which Android uses as the key for the pager's saved view state.
        pager.setId(UiHelper.ViewUtils.generateId());
        // A limit of 5 with 5 pages keeps every built page attached instead of destroyed when it
        // leaves the screen.
        pager.setOffscreenPageLimit(STATES.length);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        adapter.setPageRouter(router);
    }

    public PageNavigator getPageRouter() {
        return adapter.getPageRouter();
    }

    /**
     * Opens the tab of the order state that the address names (all orders when it names none).
     */
    public void load(String url, String state) {
        // Unknown or null states fall back to tab 0; for example, state tosend matches index 2 and
        // opens the third tab.
        int tab = 0;
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i].equals(state)) {
                tab = i;
            }
        }
        // The adapter is set only here, before the strip is bound to the pager, so no tabs show
        // until load has run.
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        // false switches tabs without the scroll animation.
        pager.setCurrentItem(tab, false);
        final int first = tab;
        // Posted so the reload runs after the pager has handled its pending layout and built the
        // selected page; a page that is not yet an OrderListView is skipped by reloadPage.
        pager.post(new Runnable() {
            @Override
            public void run() {
                reloadPage(first);
            }
        });
    }

    public String getTitle() {
        return getResources().getString(R.string.yzappsdk_trade_list_title);
    }

    /** The list's call that waited for the login is sent again by the login itself (ClipboardUtil.sync). */
    public void sync(CartSync cartSync) {
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return UiHelper.ViewUtils.hasScrollableChild(this, direction);
    }

    public void reload() {
        // Reloads only the visible tab; the other pages reload when they are selected.
        reloadPage(pager.getCurrentItem());
    }

    private void reloadPage(int position) {
        // Anything other than an OrderListView, null included, is ignored, since instanceof is
        // false for null.
        View page = adapter.getCachedView(position);
        if (page instanceof OrderListView) {
            ((OrderListView) page).reload();
        }
    }

    @Override
    public void onPageSelected(int position) {
        reloadPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
