/*
 * Tests host HomeScoreMallFragment in a bare FragmentActivity and read the address its web view
 * last loaded, which is the mall address from the server. Login is made by writing an account into
 * CacheManager under "login" and setting isLogins. creditPage opens CreditActivity at that address
 * and takes the "duiba_app" object that the page's script calls; call invokes its methods by
 * reflection. openTab fills the home and tab fields, and mallPage and creditPage read them, so
 * openTab must run first.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.welcome.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points mall tab: the mall's address comes from the server (decrypted), for the reader or a
 * guest; the mall's pages ask the app to log in, copy a code and show the credits; points earned
 * elsewhere reload the mall when the tab is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallTest {
    /**
     * Ends in "uid=": a guest gets it bare, a logged-in reader gets the uid appended, e.g. MALL +
     * "42".
     */
    private static final String MALL = "https://h5.mallservice.example/mall/index.html?uid=";

    private Application app;
    /**
     * Null until openTab runs; the reload test pauses and resumes it.
     */
    private ActivityController<FragmentActivity> home;
    private HomeScoreMallFragment tab;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Home adds the tab for a 积分商城 column with the column's id. */
    private void openTab() throws InterruptedException {
        // A bare FragmentActivity is enough to host the tab, so HomeActivity's own start-up is not
        // involved.
        home = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = new HomeScoreMallFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("thisAttID", 4);
        tab.setArguments(arguments);
        // commitNow attaches the fragment at once, so its web view exists when the wait below
        // starts.
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "4").commitNow();
        // Waits for the server's answer, which the tab loads into its web view.
        ServerWait.until(() -> mallPage() != null);
    }

    private String mallPage() {
        // The SDK web view wraps a platform WebView, whose shadow records the last loaded address.
        return shadowOf((WebView) tab.webView.getView()).getLastLoadedUrl();
    }

    private String logIn() throws Exception {
        CacheManager.getInstance(app).put("login", EarnPointsTest.registerReader());
        ReaderApplication.getInstace().isLogins = true;
        // The uid is read back from the cached account, the same value the mall address should end
        // with.
        return "" + Account.objectFromData(CacheManager.getInstance(app).getAsString("login")).getUid();
    }

    /** A mall page opened from the tab, whose script calls the app (duiba_app). */
    private Object creditPage() {
        Intent intent = new Intent(app, CreditActivity.class);
        intent.putExtra("url", mallPage());
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView page = credit.findViewById(R.id.webview_credit);
        return shadowOf((WebView) page.getView()).getJavascriptInterface("duiba_app");
    }

    private static void call(Object script, String method, String... argument) throws Exception {
        // One String parameter or none: call(script, "login") looks up login(), while call(script,
        // "copyCode", "JJ2026") looks up copyCode(String). getMethod finds only public methods.
        Class<?>[] types = argument.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class};
        script.getClass().getMethod(method, types).invoke(script, (Object[]) argument);
        // Idling runs what the method posted, so its dialog or toast exists before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theMallOpensForTheReaderAndShowsTheCodeAndCreditsItSends() throws Exception {
        String uid = logIn();
        openTab();
        // Logged in before the tab opened, so the address carries the reader's uid.
        assertEquals(MALL + uid, mallPage());

        Object script = creditPage();
        call(script, "copyCode", "JJ2026");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("兑换码：JJ2026", ((MaterialDialog) dialog).getContentView().getText().toString());
        // The same code is also on the clipboard.
        assertEquals("JJ2026", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        call(script, "localRefresh", "120");
        assertEquals("当前积分：120", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServiceGridsMallCellOpensTheMallPage() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts home once its start-up data is ready; home is built from that intent,
        // as on a real start.
        ServerWait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // What the grid's 积分商城 cell calls (HomeServiceFragment).
        home.getMalllUrlInfo();
        // Waits until the next started activity is CreditActivity in particular; peek leaves the
        // intent to be taken below.
        ServerWait.until(() -> shadowOf(home).peekNextStartedActivity() != null
                && CreditActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
        Intent mall = shadowOf(home).getNextStartedActivity();
        // No one is logged in here, so the address is bare.
        assertEquals(MALL, mall.getStringExtra("url"));
        CreditActivity page = Robolectric.buildActivity(CreditActivity.class, mall).setup().get();
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webview_credit);
        assertEquals(MALL, shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void aGuestGetsTheMallAndIsSentToLogInWhenItAsks() throws Exception {
        openTab();
        assertEquals(MALL, mallPage());

        Object script = creditPage();
        // Taken before the login call, so it is the page the login must return to.
        String page = mallPage();
        call(script, "login");
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isMallCredit", false));
        assertEquals(page, login.getStringExtra("redirect"));
    }

    @Test
    public void pointsEarnedElsewhereReloadTheMallWhenTheTabIsBack() throws Exception {
        openTab();
        assertEquals(MALL, mallPage());

        // The reader logs in elsewhere and earns points, which mark the mall for reloading
        // (StatisticsManager.commitScoreEvent keeps the mark for four minutes).
        String uid = logIn();
        // The mark is kept for 4 × 60 = 240 seconds.
        CacheManager.getInstance(app).put("score_mall_url_refresh", "1", 4 * 60);
        // Pausing and resuming the host lets the tab see the mark when it is back in front.
        home.pause().resume();
        ServerWait.until(() -> !MALL.equals(mallPage()));
        assertEquals(MALL + uid, mallPage());
        // The reload removes the mark.
        assertNull(CacheManager.getInstance(app).getAsString("score_mall_url_refresh"));
    }
}
