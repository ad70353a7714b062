/*
 * Checks the app's replies when a share cannot happen. The invite test builds the invite web page
 * and feeds its WebViewClient a xkyapp userShare URL as if the page had navigated there. It then
 * drains the looper and reads back both the failure toast and the javascript notify call loaded
 * into the page. The article test seeds the config cache, opens an e-paper article from a bare
 * deep-link id, waits out the click guard and taps share, expecting the empty-content toast.
 */
package com.galvovex.jingjiribao.share;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperNewsDetailService.EpapaerNewsDetailActivity;
import com.galvovex.jingjiribao.home.ui.HomeInviteCodeWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing. No sharing platform is on the test host (ShareSDK's stand-in reports each as not
 * installed, and its share sheet opens nothing), so what is seen is what the app does when a share
 * fails or has nothing to share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anInvitePageSharedToWechatTellsTheReaderAndThePageItFailed() throws Exception {
        // The user centre's invite page.
        Intent intent = new Intent(app, HomeInviteCodeWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://h5.readercloud.example/invitecode?sid=jjrb");
        bundle.putString("columnName", app.getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        intent.putExtras(bundle);
        HomeInviteCodeWebViewActivity invite = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, intent).setup().get();
        // The activity's webView wrapper exposes the real WebView, whose shadow holds the client
        // and the last loaded URL.
        WebView page = (WebView) invite.webView.getView();

        // The page asks the app to share its invite code to WeChat friends (type 2).
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xkyapp://userShare?type=2&code=JJ8888&imgUrl=https://img.cdn.example/icon/official.png");
        // Idling runs the work posted while handling the share, so the toast and the notify call
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        String notify = shadowOf(page).getLastLoadedUrl();
        // The page is notified through xkyShareNotify, and its JSON opens with status 0.
        assertTrue(notify, notify.startsWith("javascript: xkyShareNotify('{\"status\":0,"));
        // The shared link is built from the code in the share URL and the sid from the page URL,
        // with sc and app added.
        assertTrue(notify, notify.contains("/invitecode_share?code=JJ8888&sid=jjrb&sc=jjrb&app=1"));
    }

    @Test
    public void anArticleWithoutATitleHasNothingToShare() throws Exception {
        // webUrl and templateUrl must be cached before the article page is built.
        CacheManager.getInstance(app).put("cache_config",
                "{\"webUrl\":\"https://h5.readercloud.example/api/\",\"templateUrl\":\"https://static.example/template/localClientTemplate.zip\"}");
        // A deep link names only the article.
        Intent intent = new Intent(app, EpapaerNewsDetailActivity.class);
        // Only magic_window_id is given, so the page has no title and the share finds nothing to
        // send.
        intent.putExtra("magic_window_id", "1001");
        EpapaerNewsDetailActivity article = Robolectric.buildActivity(EpapaerNewsDetailActivity.class, intent).setup().get();
        // The bar ignores a tap within 500 ms (real time) of the last one let through (FastClickUtil).
        Thread.sleep(500);
        article.shareBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享内容为空", ShadowToast.getTextOfLatestToast());
    }
}
