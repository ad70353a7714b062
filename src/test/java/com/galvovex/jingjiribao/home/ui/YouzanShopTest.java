package com.galvovex.jingjiribao.home.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.hybrid.internal.LoginRequiredChecker;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.query.CheckBindUserQuery;
import com.youzan.androidsdk.util.PrefsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Youzan shop inside the app. The shop's pages ask the SDK whether the reader is bound to the
 * shop (user.checkbind); an answer that needs a reader makes the SDK ask the app who the reader is
 * (getUserInfo). The app logs the reader into the shop (sso/open/login), gets a guest a token
 * (sso/open/initToken) or, when the page insists, sends the guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class YouzanShopTest {
    private Application app;

    /** The shop token the SDK holds before the test (a token synced later is a new one). */
    private String tokenBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsCache.initialize(app);
        tokenBefore = shopToken();
    }

    private boolean newToken() {
        return shopToken() != null && !shopToken().equals(tokenBefore);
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

    @Test
    public void aGuestAskedToLogInIsLoggedIntoTheShopAfterTheLogin() throws Exception {
        // The user centre's shop entry.
        final YouZanWebViewActivity shop = Robolectric.buildActivity(YouZanWebViewActivity.class,
                new Intent(app, YouZanWebViewActivity.class)).setup().get();
        checkBind(shop, true);
        ServerWait.until(() -> shadowOf(shop).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(17, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("isYouzanLogin", false));
        assertEquals(tokenBefore, shopToken());

        // The reader logs in there and comes back.
        CacheManager.getInstance(app).put("login", EarnPointsTest.registerReader());
        ReaderApplication.getInstace().isLogins = true;
        shadowOf(shop).receiveResult(login.intent, 17, new Intent());

        checkBind(shop, true);
        ServerWait.until(this::newToken);
        assertEquals("open_cookie_jjrb-youzan-client", PrefsCache.getInstance().getString("cookie_key", null));
        assertEquals(shopToken(), PrefsCache.getInstance().getString("cookie_value", null));
        final AtomicReference<Object> bound = checkBind(shop, true);
        ServerWait.until(() -> bound.get() != null);
        assertEquals(Boolean.TRUE, bound.get());
    }

    @Test
    public void aGuestOnTheShopTabGetsAGuestToken() throws Exception {
        // Home adds the tab for a 外链 column marked isYouZan.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YouZanTabFragment tab = new YouZanTabFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("thisAttID", 5);
        arguments.putString("url", "https://h5.youzan.example/v2/showcase/homepage");
        arguments.putString("isYouZan", "{\"isYouZan\":1}");
        tab.setArguments(arguments);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "5").commitNow();

        checkBind(home, false);
        ServerWait.until(this::newToken);
        assertEquals("open_cookie_jjrb-youzan-client", PrefsCache.getInstance().getString("cookie_key", null));
        assertEquals(shopToken(), PrefsCache.getInstance().getString("cookie_value", null));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
