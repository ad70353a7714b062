package com.galvovex.jingjiribao.home.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galvovex.jingjiribao.base.WebViewBaseFragment;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The external-link tab (外链): the column's page in the app's web view, the page's login check, its
 * links opened in their own page, and a link page as a sub-tab of a news tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LinkTabTest {
    private static final String PAGE = "https://h5.portal.example/service/topic.html";

    /** Logged out: the tab loads its page; the login check opens the login, a tapped link its own page. */
    @Test
    public void theTabLoadsItsPageAndOpensTheLoginAndItsLinks() throws Exception {
        HomeActivity home = linkTabs();
        WebViewBaseFragment tab = page(home, HomeWebViewFragment.class);
        assertEquals(PAGE, tab.webView.getUrl());
        assertTrue(Screens.page(PAGE).contains("<title>专题</title>"));

        assertTrue(navigate(tab.webView, "checkuserlogin"));
        assertEquals(NewLoginActivity.class.getName(), started().getComponent().getClassName());

        String link = "https://h5.portal.example/service/index.html?item=query";
        shadowOf((android.webkit.WebView) tab.webView.getView()).setHitTestResult(hit(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE));
        assertTrue(navigate(tab.webView, link));
        Intent opened = started();
        assertEquals(LinkWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
    }

    /** Logged in: the login check hands the reader, quotes in the name and all, to the page (postUserInfo). */
    @Test
    public void loggedInTheLoginCheckHandsTheReaderToThePage() throws Exception {
        Account reader = Screens.login();
        reader.setNickName("老王's \"读报\"");
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", new Gson().toJson(reader));
        HomeActivity home = linkTabs();
        WebViewBaseFragment tab = page(home, HomeWebViewFragment.class);

        navigate(tab.webView, "checkuserlogin");
        String script = shadowOf((android.webkit.WebView) tab.webView.getView()).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: postUserInfo(") && script.endsWith(")"));
        String argument = script.substring("javascript: postUserInfo(".length(), script.length() - 1);
        JSONObject info = new JSONObject((String) new JSONTokener(argument).nextValue());
        assertEquals(reader.getUid(), info.getInt("uid"));
        assertEquals("老王's \"读报\"", info.getString("nickName"));
    }

    /** Under a news tab, a link sub-column is a sub-tab that shows its page. */
    @Test
    public void aLinkSubColumnOfANewsTabShowsItsPage() throws Exception {
        HomeActivity home = linkTabs();
        Screens.click(Screens.await(home, "行业专题"));
        Screens.click(Screens.await(home, "H5"));
        ServerWait.until(() -> find(home, NewsWebViewFragment.class) != null && find(home, NewsWebViewFragment.class).webView != null);
        assertEquals(PAGE + "?tab=news", find(home, NewsWebViewFragment.class).webView.getUrl());
    }

    /**
     * Home with the columns of an earlier start, which it shows before the server answers: a link
     * tab (the first, shown at once) and a news tab whose sub-columns (getColumns) hold a link.
     */
    private static HomeActivity linkTabs() throws Exception {
        WelcomeDataManager.getInstance().cache.put("cache_allColumns_0", "{\"columns\":["
                + "{\"columnID\":3190,\"columnName\":\"专题\",\"columnStyle\":\"外链\",\"linkUrl\":\"" + PAGE + "\",\"isHide\":0},"
                + "{\"columnID\":3103,\"columnName\":\"行业专题\",\"columnStyle\":\"新闻\",\"hasSubColumn\":1,\"isHide\":0}]}");
        return Screens.home();
    }

    /** The page as the web view is asked to go there (a tap or script on the page). */
    private static boolean navigate(WebView view, String url) {
        return view.getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static android.webkit.WebView.HitTestResult hit(int type) throws Exception {
        java.lang.reflect.Constructor<android.webkit.WebView.HitTestResult> constructor =
                android.webkit.WebView.HitTestResult.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        android.webkit.WebView.HitTestResult result = constructor.newInstance();
        java.lang.reflect.Method setType = android.webkit.WebView.HitTestResult.class.getDeclaredMethod("setType", int.class);
        setType.setAccessible(true);
        setType.invoke(result, type);
        return result;
    }

    private static WebViewBaseFragment page(HomeActivity home, Class<? extends WebViewBaseFragment> type) throws InterruptedException {
        ServerWait.until(() -> find(home, type) != null && find(home, type).webView != null);
        return find(home, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        return find(home.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            if (fragment != null && fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager().getFragments(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
