package com.galvovex.jingjiribao.home.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.callback.OrderCallback;
import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.youzan.androidsdk.hybrid.internal.CartPageView;
import com.youzan.androidsdk.hybrid.internal.DetailFrameLayout;
import com.youzan.androidsdk.hybrid.internal.LoginRequiredChecker;
import com.youzan.androidsdk.hybrid.internal.PaidFrameView;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.query.CheckBindUserQuery;
import com.youzan.androidsdk.trade.BookInfo;
import com.youzan.androidsdk.trade.Trade;
import com.youzan.androidsdk.util.PrefsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Youzan shop inside the app, from Home: the user centre's shop row and the shop tab of the
 * server's columns, whose page lists the server's goods. The shop's calls that need a reader make the
 * SDK ask the app who the reader is (getUserInfo): the app logs the reader into the shop
 * (sso/open/login), gets a guest a token (sso/open/initToken) or, when the call insists, sends the
 * guest to log in first, after which the call goes on. Once a shop page has loaded, its pull-to-refresh
 * layout takes each finger's touch first and asks the page whether it can scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class YouzanShopTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new user: no shop token, and Home shows the server's columns, not those of an earlier start.
        PrefsCache.initialize(app);
        PrefsCache.getInstance().remove("access_token");
        WelcomeDataManager.getInstance().cache.remove("cache_allColumns_0");
    }

    /** The shop's check, as its pages make it; the answer once there is one. */
    private static AtomicReference<Object> checkBind(Context page, boolean loginRequired) {
        final AtomicReference<Object> answer = new AtomicReference<>();
        HttpRequest.from(page).intercept(loginRequired ? new LoginRequiredChecker(true) : new LoginRequiredChecker())
                .with(new CheckBindUserQuery() {
                    @Override
                    protected void onSuccess(Object bound) {
                        answer.set(bound);
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        answer.set(exception);
                    }
                });
        return answer;
    }

    private static String shopToken() {
        return PrefsCache.getInstance().getString("access_token", null);
    }

    /** The shop tab of Home, and on it the page of the goods the shop's page links under this title. */
    private static YouZanTabFragment goodsPage(HomeActivity home, String title) throws Exception {
        Screens.click(Screens.await(home, "商城"));
        YouZanTabFragment tab = (YouZanTabFragment) home.getSupportFragmentManager().findFragmentByTag("4");
        WebView shop = (WebView) tab.mView.getTopFrame();
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + title + "</a>").matcher(Screens.page(shadowOf(shop).getLastLoadedUrl()));
        assertTrue(link.find());
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, link.group(1));
        assertTrue(tab.mView.getTopFrame() instanceof DetailFrameLayout);
        Screens.await(home, title);
        return tab;
    }

    /** A finger's tap (down, up) on the view, sent through the activity as the screen sends it. */
    private static void touch(Activity activity, View view) {
        drag(activity, view, 0);
    }

    /** A finger put on the middle of the view and moved by dy (up when negative) before it is lifted. */
    private static void drag(Activity activity, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 5 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The option panel that the goods page's button opens when touched, with this colour picked. */
    private static View panel(HomeActivity home, String button, String colour) throws Exception {
        touch(home, Screens.await(home, button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = dialog.getWindow().getDecorView();
        Screens.click(Screens.find(panel, colour));
        return panel;
    }

    @Test
    public void aGuestAskedToLogInIsLoggedIntoTheShopAfterTheLogin() throws Exception {
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        final YouZanWebViewActivity shop = (YouZanWebViewActivity) Screens.open(Screens.tap(Screens.await(home, "有赞商城")));
        shadowOf(home).getNextStartedActivityForResult(); // the shop row's start, opened above
        checkBind(shop, true);
        ServerWait.until(() -> shadowOf(shop).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(17, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("isYouzanLogin", false));
        assertNull(shopToken());

        // The reader logs in there and comes back.
        CacheManager.getInstance(app).put("login", EarnPointsTest.registerReader());
        ReaderApplication.getInstace().isLogins = true;
        shadowOf(shop).receiveResult(login.intent, 17, new Intent());

        checkBind(shop, true);
        ServerWait.until(() -> shopToken() != null);
        assertEquals("open_cookie_jjrb-youzan-client", PrefsCache.getInstance().getString("cookie_key", null));
        assertEquals(shopToken(), PrefsCache.getInstance().getString("cookie_value", null));
        final AtomicReference<Object> bound = checkBind(shop, true);
        ServerWait.until(() -> bound.get() != null);
        assertEquals(Boolean.TRUE, bound.get());
    }

    /** A file that the shop's page asks for, once picked, goes to the page. */
    @Test
    public void aFilePickedForTheShopPageGoesToThePage() throws Exception {
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        YouZanWebViewActivity shop = (YouZanWebViewActivity) Screens.open(Screens.tap(Screens.await(home, "有赞商城")));
        WebView page = (WebView) ((YouzanHybrid) shop.findViewById(R.id.view)).getTopFrame();
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, picked::set, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        }));
        ShadowActivity.IntentForResult chooser = shadowOf(shop).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(shop).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, picked.get());
    }

    @Test
    public void theShopTabListsTheServersGoodsAndAGuestGetsAToken() throws Exception {
        HomeActivity home = Screens.home();
        goodsPage(home, "报纸合订本（2018 年）");
        Screens.await(home, "运费 ¥10.00");

        checkBind(home, false);
        ServerWait.until(() -> shopToken() != null);
        assertEquals("open_cookie_jjrb-youzan-client", PrefsCache.getInstance().getString("cookie_key", null));
        assertEquals(shopToken(), PrefsCache.getInstance().getString("cookie_value", null));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Dragged down, a scrolled goods page scrolls back up; only at its top does the drag refresh it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aScrolledGoodsPageIsDraggedBackUpAndRefreshedAtItsTop() throws Exception {
        HomeActivity home = Screens.home();
        YouZanTabFragment tab = goodsPage(home, "读报纪念帆布袋");
        ServerWait.until(() -> tab.refreshLayout.isEnabled());
        ScrollView page = find(tab.mView.getTopFrame(), ScrollView.class);
        drag(home, page, -300);
        assertTrue(page.getScrollY() > 0);
        drag(home, page, 300);
        assertEquals(0, page.getScrollY());
        assertFalse(tab.refreshLayout.isRefreshing());
        drag(home, page, 300);
        assertTrue(tab.refreshLayout.isRefreshing());
        ServerWait.until(() -> !tab.refreshLayout.isRefreshing());
    }

    /** The first view of this kind in the view or under it. */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The addresses of the orders that the page's list holds, once each time it holds one. */
    private static List<String> orders(View page) {
        ListView list = find(page, ListView.class);
        List<String> orders = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Trade) {
                orders.add(((Trade) list.getAdapter().getItem(i)).getBuyerDetailUrl());
            }
        }
        return orders;
    }

    /**
     * A reader's 22 orders, booked before this start's shop login, in the shop's order list: it asks for the login
     * and then lists the first 20 once; dragged up by finger it scrolls, dragged down it scrolls back with no
     * refresh, dragged down at its top it refreshes, and at its end the next page brings the last two.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReadersOrderListPagesOnceAfterTheShopLoginAndIsDraggedBackUp() throws Exception {
        Screens.login();
        ReaderApplication.getInstace().isLogins = true;
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "商城"));
        YouZanTabFragment tab = (YouZanTabFragment) home.getSupportFragmentManager().findFragmentByTag("4");
        for (int i = 0; i < 22; i++) {
            final AtomicReference<Object> booked = new AtomicReference<>();
            HttpRequest.from(home).put("goods_id", "1001").intercept(new LoginRequiredChecker(true)).with(new OrderCallback() {
                @Override
                protected void onSuccess(Object info) {
                    booked.set(info);
                }

                @Override
                protected void onFailure(YouzanException exception) {
                    booked.set(exception);
                }
            });
            ServerWait.until(() -> booked.get() != null);
            assertTrue(booked.get() instanceof BookInfo);
        }
        PrefsCache.getInstance().remove("access_token");

        WebView shop = (WebView) tab.mView.getTopFrame();
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, "https://h5.youzan.com/v2/orders/all");
        View page = tab.mView.getTopFrame();
        ServerWait.until(() -> tab.refreshLayout.isEnabled() && !orders(page).isEmpty());
        ListView list = find(page, ListView.class);
        drag(home, list, -300);
        assertTrue(list.canScrollVertically(-1));
        drag(home, list, 300);
        assertFalse(list.canScrollVertically(-1));
        assertFalse(tab.refreshLayout.isRefreshing());
        drag(home, list, 300);
        assertTrue(tab.refreshLayout.isRefreshing());
        ServerWait.until(() -> !tab.refreshLayout.isRefreshing());

        ServerWait.until(() -> {
            drag(home, list, -1000);
            return Screens.find(list, "没有更多订单了") != null;
        });
        assertEquals(22, orders(page).size());
        assertEquals(22, new HashSet<>(orders(page)).size());
    }

    @Test
    public void aReaderPutsGoodsOfTheOpenShopIntoTheCartAndOrdersThem() throws Exception {
        Screens.login();
        HomeActivity home = Screens.home();
        YouZanTabFragment tab = goodsPage(home, "读报纪念帆布袋");
        for (String colour : new String[]{"藏青", "米白"}) {
            View panel = panel(home, "加入购物车", colour);
            Screens.click(Screens.find(panel, "加入购物车"));
            ServerWait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }

        Screens.click(Screens.await(home, "购物车"));
        View cart = tab.mView.getTopFrame();
        assertTrue(cart instanceof CartPageView);
        ServerWait.until(() -> Screens.find(cart, "颜色:米白") != null);
        assertNotNull(Screens.find(cart, "颜色:藏青"));
        assertNotNull(Screens.find(cart, "读报书店"));
        // both can be bought: picked, counted in 结算, which books them
        assertNull(Screens.find(cart, "以下商品已失效"));
        // the pick-all box, touched, takes both out of the total and puts them back; it shows cents
        touch(home, Screens.find(cart, "全选"));
        assertNotNull(Screens.find(cart, "合计：¥0.00"));
        touch(home, Screens.find(cart, "全选"));
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).stream().anyMatch(t -> t.matches("合计：¥[1-9]\\d*\\.\\d\\d")));
        Screens.click(Screens.find(cart, "结算(2)"));
        ServerWait.until(() -> Screens.find(tab.mView.getTopFrame(), "查看订单") != null);
        assertTrue(tab.mView.getTopFrame() instanceof PaidFrameView);
    }

    @Test
    public void aGuestsPurchaseGoesOnAfterTheLogin() throws Exception {
        HomeActivity home = Screens.home();
        YouZanTabFragment tab = goodsPage(home, "读报纪念帆布袋");
        View panel = panel(home, "立即购买", "藏青");
        Screens.click(Screens.find(panel, "下一步"));
        ServerWait.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNotNull(Screens.find(panel, "请稍候…"));

        // The reader logs in there and comes back: the order is booked, and waits for its payment.
        Screens.login();
        ReaderApplication.getInstace().isLogins = true;
        shadowOf(home).receiveResult(login.intent, 0, new Intent());
        ServerWait.until(() -> Screens.find(tab.mView.getTopFrame(), "查看订单") != null);
        assertTrue(tab.mView.getTopFrame() instanceof PaidFrameView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
