/*
 * Robolectric checks, on a tall screen, how the app's web page activities answer what their pages
 * ask of the app. Each case sets up state through the Screens helpers and opens the activity from
 * the intent that a tap or a navigator produced. It then calls navigate, which hands a URL
 * straight to the web view client as if the page had asked for it. Results are read either from
 * the application's queue of started activities, whose getNextStartedActivity removes each entry
 * it returns, or from the last URL the underlying system web view loaded, where the app's
 * javascript: calls land.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseActivity;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The generic H5 pages: the invite and points pages with what their pages ask of the app, an ask
 * item's page with its praise, collect and comments, the plain web page, and the outside page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class H5PagesTest {

    /**
     * The invite page (as the user center opens it) keeps the code the page sends and shares it (the
     * share's result goes back to the page).
     */
    @Test
    public void theInvitePageKeepsAndSharesTheCode() throws Exception {
        Screens.login();
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        Intent opened = Screens.tap(Screens.await(home, "邀请好友"));
        HomeInviteCodeWebViewActivity invite = (HomeInviteCodeWebViewActivity) Screens.open(opened);
        // The activity loads its url extra unchanged.
        assertEquals(opened.getStringExtra("url"), invite.webView.getUrl());
        // The page text is expected to begin with the status "200 " and to carry the invite page's
        // title.
        assertTrue(Screens.page(invite.webView.getUrl()).startsWith("200 ") && Screens.page(invite.webView.getUrl()).contains("<title>邀请好友</title>"));

        // The code in the sendCode query is copied into the application's account as inviteCode.
        navigate(invite.webView, "https://h5.readercloud.example/api/sendCode?code=JJ9999");
        assertEquals("JJ9999", ReaderApplication.getInstace().getAccountInfo().inviteCode);

        navigate(invite.webView, "https://h5.readercloud.example/api/userShare?type=2&code=JJ9999&imgUrl=");
        // The share result reaches the page through the main looper, so it is drained before the
        // last loaded URL is read.
        ShadowLooper.idleMainLooper();
        // getView gives the system WebView behind the wrapper, whose shadow records the loaded
        // URLs.
        String notified = shadowOf((android.webkit.WebView) invite.webView.getView()).getLastLoadedUrl();
        // The page is told the outcome through xkyShareNotify, with a single-quoted JSON argument
        // whose status is 0.
        assertTrue(notified, notified.startsWith("javascript: xkyShareNotify('") && notified.contains("\"status\":0"));

    }

    /** The points page (the user center's score) opens the points rules and the mall. */
    @Test
    public void thePointsPageOpensTheRulesAndTheMall() throws Exception {
        Account reader = Screens.login();
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        // The score in the user header opens the same activity class as the invite page.
        HomeInviteCodeWebViewActivity points = (HomeInviteCodeWebViewActivity) Screens.open(Screens.tap(home.findViewById(R.id.user_header_jifen_tv)));
        assertTrue(Screens.page(points.webView.getUrl()).contains("<title>我的积分</title>"));

        navigate(points.webView, "https://h5.readercloud.example/api/jifenrule");
        // This consumes the rules page's start, so the next read sees only the mall.
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(Screens.page(rules.getStringExtra("url")).contains("<title>积分规则</title>"));

        navigate(points.webView, "https://h5.readercloud.example/api/webjifen");
        // The mall starts later than the rules page, so the check waits with peek, which leaves
        // the entry in the queue for the read below.
        ServerWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent mall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
        // The mall address carries the logged-in reader's uid.
        assertTrue(mall.getStringExtra("url").contains("uid=" + reader.getUid()));
    }

    /** An ask item opens its link page, where it can be praised, collected and commented on. */
    @Test
    public void anAskItemsPageIsPraisedCollectedAndCommented() throws Exception {
        Screens.login();
        HomeActivity home = Screens.home();
        // From fileID 1004 the page URL gets newsid=1004_jjrb and the comments intent gets the
        // integer 1004.
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "1004");
        item.put("title", "央行：保持流动性合理充裕");
        item.put("countPraise", "4");
        NewsNavigator.openAskDetail(home, item);
        HomeInviteCodeWebViewActivity page = (HomeInviteCodeWebViewActivity) Screens.open(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("https://h5.newsapp.example/link_detail?newsid=1004_jjrb", page.webView.getUrl());
        assertTrue(Screens.page(page.webView.getUrl()).contains("<title>央行：保持流动性合理充裕</title>"));

        TextView praises = (TextView) page.findViewById(R.id.tv_detail_praise_num);
        // countPraise starts at 4, so one accepted praise shows 5; clickUntil repeats the click
        // until that text appears.
        Screens.clickUntil(page.findViewById(R.id.img_detail_praise), () -> "5".equals(praises.getText().toString()));
        assertEquals("5", praises.getText().toString());
        // A successful collect shows the cancel button and a toast.
        Screens.clickUntil(page.findViewById(R.id.img_btn_detail_collect),
                () -> page.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Intent comments = Screens.tap(page.findViewById(R.id.img_btn_commont_viewer));
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1004, comments.getIntExtra("newsid", 0));
    }

    /** The plain web page: the login check opens the login, links stay in it, files open outside. */
    @Test
    public void theWebPageOpensTheLoginKeepsLinksAndHandsOnFiles() throws Exception {
        // No reader logs in here, so the login check below opens the login screen instead of
        // sending user info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeServiceWebViewActivity.class);
        intent.putExtra("url", "https://h5.portal.example/service/topic.html");
        intent.putExtra("columnName", "专题");
        HomeServiceWebViewActivity page = (HomeServiceWebViewActivity) Screens.open(intent);
        assertEquals("https://h5.portal.example/service/topic.html", page.webView.getUrl());

        navigate(page.webView, "checkuserlogin");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A link on the same site stays in this web view rather than starting an activity.
        navigate(page.webView, "https://h5.portal.example/service/index.html?item=bus");
        assertEquals("https://h5.portal.example/service/index.html?item=bus", page.webView.getUrl());
        // A .doc address is handed to another app through an ACTION_VIEW intent.
        navigate(page.webView, "https://h5.portal.example/files/guide.doc");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        Screens.click(page.findViewById(R.id.img_right_submit));
        assertTrue(page.isFinishing());
    }

    /** The outside page loads its address and hands the logged-in reader to it. */
    @Test
    public void theOutsidePageHandsTheReaderToIt() throws Exception {
        // With a reader logged in, the same checkuserlogin request loads the postUserInfo script
        // instead of opening the login screen.
        Account reader = Screens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebViewOutActivity.class);
        intent.putExtra("url", "https://h5.portal.example/service/topic.html");
        WebViewBaseActivity page = (WebViewBaseActivity) Screens.open(intent);
        assertEquals("https://h5.portal.example/service/topic.html", page.webView.getUrl());

        navigate(page.webView, "checkuserlogin");
        String script = shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
        // The reader's JSON sits inside a quoted string, so its key quotes appear escaped, as
        // \"uid\":, followed by the uid.
        assertTrue(script, script.startsWith("javascript: postUserInfo(\"") && script.contains("\\\"uid\\\":" + reader.getUid()));
    }

    /** The page as the web view is asked to go there (a tap or script on the page). */
    private static boolean navigate(WebView view, String url) {
        // The client's shouldOverrideUrlLoading is called directly, so no real load happens and
        // only the client's reaction is observed; the result says whether the client took over the
        // request.
        return view.getWebViewClient().shouldOverrideUrlLoading(view, url);
    }
}
