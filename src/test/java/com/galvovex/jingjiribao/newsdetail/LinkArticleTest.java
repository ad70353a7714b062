/*
 * Drives the screens that show a link article or an ad in a web view, and checks what those views
 * load. The first test opens a link article through NewsNavigator.openArticleByType with type "4".
 * It checks the H5 detail URL and the fetched page's iframe, praises the article, then follows an
 * anchor so the web view client starts LinkWebViewActivity. The second test checks how that
 * browser answers "checkuserlogin" before and after it leaves the link's site. The third opens an
 * ad from inside an article and checks that its screen hides praise and comments.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.Screens;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link article and an ad (LinkAndAdvDetailService.LinkNewsDetailActivity): the H5 page the server
 * gives for it, praise, and a link of the page opened in LinkWebViewActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkArticleTest {

    /**
     * Takes the first child of the container FrameLayout as the screen's web view; any other view
     * type there fails with ClassCastException.
     */
    private static WebView webView(Activity screen, int container) {
        return (WebView) ((FrameLayout) screen.findViewById(container)).getChildAt(0);
    }

    /**
     * Unwraps the library view to the platform android.webkit.WebView behind it, because
     * Robolectric's shadow, which records the last loaded URL and the client, only exists for the
     * platform class.
     */
    private static ShadowWebView page(WebView view) {
        return shadowOf((android.webkit.WebView) view.getView());
    }

    /** The page at url, as the WebView would fetch it. */
    private static String fetch(String url) throws Exception {
        // Makes a real request to url, so the test depends on that server answering;
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return FileUtils.readStream(in);
        }
    }

    @Test
    public void aLinkArticleShowsItsH5PageCountsAPraiseAndOpensItsLinks() throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "1012");
        item.put("title", "链接：一季度经济数据发布会全文");
        item.put("contentUrl", "https://static.example/link/1012.html");
        item.put("countPraise", "0");
        NewsNavigator.openArticleByType(list, item, "4");
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent and taken through setup (create, start, resume).
        LinkAndAdvDetailService.LinkNewsDetailActivity link = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        WebView view = webView(link, R.id.fl_web_view);
        String url = page(view).getLastLoadedUrl();
        // Only the prefix is compared because the device id after xky_deviceid= differs from one
        // device to another.
        assertTrue(url.startsWith("https://h5.newsapp.example/link_detail?newsid=1012_jjrb&xky_deviceid="));
        assertTrue(fetch(url).contains("<iframe src=\"https://static.example/link/1012.html\""));

        // Reads the server's count first so the check is relative: if the server already has 5
        // praises, the label must become "6".
        int praises = ReadArticleTest.stat(1012).optInt("countPraise");
        Tap.on(link.praiseBtn);
        // The praise reaches the label only after the server answers, so ServerWait polls until
        // the text matches.
        ServerWait.until(() -> link.praiseNumTV.getText().toString().equals("" + (praises + 1)));
        assertEquals("" + (praises + 1), link.praiseNumTV.getText().toString());
        assertTrue(link.praiseCancleBtn.isShown());

        // the reader touches the page, then a link in it
        long now = SystemClock.uptimeMillis();
        view.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        String target = "https://static.example/link/1012.html";
        // The hit test reports SRC_ANCHOR_TYPE for target, so the client sees the URL as an anchor
        // in the page rather than a redirect.
        page(view).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, target));
        // The override is called directly because the shadow view loads nothing; its return value
        // isn't checked, only the activity it starts.
        page(view).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) view.getView(), target);
        Intent browse = shadowOf(link).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), browse.getComponent().getClassName());
        LinkWebViewActivity browser = Robolectric.buildActivity(LinkWebViewActivity.class, browse).setup().get();
        assertEquals(target, page(webView(browser, R.id.fl_web_view)).getLastLoadedUrl());
    }

    /** The login check of a link page hands the logged-in reader to the link's own site, not to a site it went on to. */
    @Test
    public void aLinkPageHandsTheReaderOnlyToItsOwnSite() throws Exception {
        // The reader is logged in before the browser opens so that "checkuserlogin" has user info
        // to send.
        Screens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkWebViewActivity.class);
        intent.putExtra("url", "https://static.example/link/1012.html");
        LinkWebViewActivity browser = Robolectric.buildActivity(LinkWebViewActivity.class, intent).setup().get();
        ShadowWebView page = page(webView(browser, R.id.fl_web_view));
        android.webkit.WebView view = (android.webkit.WebView) webView(browser, R.id.fl_web_view).getView();

        // While the view is still on the link's own URL, the check answers by loading a
        // javascript: postUserInfo( call into the page.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "checkuserlogin");
        assertTrue(page.getLastLoadedUrl().startsWith("javascript: postUserInfo("));
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://h5.portal.example/service/topic.html");
        page.getWebViewClient().shouldOverrideUrlLoading(view, "checkuserlogin");
        // The last loaded URL is still the other site's, so the second check loaded no
        // postUserInfo call there.
        assertEquals("https://h5.portal.example/service/topic.html", page.getLastLoadedUrl());
    }

    @Test
    public void anAdOfAnArticleOpensItsPageWithoutPraiseOrComments() throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        NewsDetailService.NewsDetailActivity detail = ReadArticleTest.open(list, ReadArticleTest.item(1001, "经济日报：一季度国民经济开局良好"));
        // Passes an adv_detail URL with aid=22 as if it were tapped in the article page; the next
        // started activity is the ad screen.
        ReadArticleTest.click(detail, "adv_detail?aid=22&title=经济日报客户端：订阅春耕专题&imgUrl=https://img.cdn.example/adv/splash.png");
        Intent ad = shadowOf(detail).getNextStartedActivity();
        LinkAndAdvDetailService.LinkNewsDetailActivity screen = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, ad)
                .setup().get();

        String url = page(webView(screen, R.id.fl_web_view)).getLastLoadedUrl();
        // The ad's URL is built from aid 22 with a "_jjrb" suffix and, unlike the link article's
        // URL, carries no device id.
        assertEquals("https://h5.newsapp.example/adv_detail?newsid=22_jjrb", url);
        assertTrue(fetch(url).contains("<a href=\"https://h5.readercloud.example/adv/22.html\">"));
        assertFalse(screen.layoutPraise.isShown());
        assertFalse(screen.commontBtn.isShown());
    }
}
