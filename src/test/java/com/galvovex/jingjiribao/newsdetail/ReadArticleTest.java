/*
 * Opens articles in NewsDetailService.NewsDetailActivity the way a news list does, and checks what
 * the screen does with the server's template and article data. setUp syncs the config first and
 * waits for cache_config, because the config names the template. open then waits until the WebView
 * has been told to load news_detail.html from the local template folder. The static helpers are
 * public so other tests reuse them. loaded and click drive the page's WebChromeClient and
 * WebViewClient by hand because Robolectric loads no page, and stat reads the server's counts
 * directly to compare with the screen.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an article (NewsDetailService.NewsDetailActivity) as a news list opens it: the template,
 * the article script, the counts, praise and collect, the font size, read-aloud and the links of the
 * template's page (a related article, comments).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadArticleTest {
    /**
     * Set in setUp for each test; list is the plain activity that starts each article.
     */
    private Application app;
    private Activity list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the splash has synced the config, which names the template
        WelcomeDataManager.getInstance().syncConfig(null);
        ServerWait.until(() -> WelcomeDataManager.getInstance().cache.getAsString("cache_config") != null);
        list = Robolectric.setupActivity(Activity.class);
    }

    /** Opens the article as a list item does and waits until its page is loaded into the WebView. */
    public static NewsDetailService.NewsDetailActivity open(Activity list, HashMap<String, String> item) throws Exception {
        // 101 is the request code, and it comes back as cid=101 in the page URL checked in the
        // first test.
        NewsNavigator.openNewsDetail(list, item, 101);
        NewsDetailService.NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // String.valueOf turns a null URL, before any load, into text the contains check can take.
        ServerWait.until(() -> String.valueOf(detail.mWebView.getUrl()).contains("news_detail.html"));
        return detail;
    }

    public static HashMap<String, String> item(int fileId, String title) {
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "" + fileId);
        item.put("title", title);
        item.put("contentUrl", "https://static.example/news/" + fileId + ".js");
        item.put("countPraise", "0");
        item.put("countDiscuss", "0");
        item.put("version", "1");
        return item;
    }

    /** The end of the page's load, as the WebView reports it: progress 100, then finished. */
    public static void loaded(NewsDetailService.NewsDetailActivity detail) {
        android.webkit.WebView view = (android.webkit.WebView) detail.mWebView.getView();
        // Progress comes first, then onPageFinished, in the order a WebView reports them; the
        // font-size test relies on this step to get the zoom call.
        page(detail).getWebChromeClient().onProgressChanged(view, 100);
        page(detail).getWebViewClient().onPageFinished(view, detail.mWebView.getUrl());
    }

    /** A tap on a link of the template's page: the WebView asks the page's client whether to follow it. */
    public static void click(NewsDetailService.NewsDetailActivity detail, String link) throws InterruptedException {
        Thread.sleep(500);  // FastClickUtil: a link taken less than 500 ms after the last tap is dropped
        page(detail).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) detail.mWebView.getView(),
                "file://" + detail.getFilesDir() + "/FounderReader/localClientTemplate/" + link);
        // Runs what the link posted to the main thread, so its effects, such as a started
        // activity, are in place when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ShadowWebView page(NewsDetailService.NewsDetailActivity detail) {
        return shadowOf((android.webkit.WebView) detail.mWebView.getView());
    }

    /** The server's counts of an article, as getArticleStat gives them. */
    public static JSONObject stat(int fileId) {
        // Any failure is rethrown as AssertionError, so stat needs no throws clause and can be
        // used inside assertions and wait lambdas.
        try (InputStream in = new URL("https://h5.newsapi.example/api/getArticleStat?sid=jjrb&aid=" + fileId).openStream()) {
            return new JSONObject(FileUtils.readStream(in));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anArticleOfAListShowsInTheInstalledTemplate() throws Exception {
        // as on the first start after installing: no template yet
        WelcomeDataManager.getInstance().cache.remove("newsTemplateDown");
        WelcomeDataManager.getInstance().cache.remove("cache_Template_Name_");
        NewsDetailService.NewsDetailActivity detail = open(list, item(1001, "经济日报：一季度国民经济开局良好"));

        // The template is unpacked under the app's files dir, the same folder click builds its
        // links from.
        File template = new File(app.getFilesDir(), "FounderReader/localClientTemplate");
        assertTrue(new File(template, "news_detail.html").exists());
        // The URL carries the site jjrb and the request code 101 that open passes.
        assertTrue(detail.mWebView.getUrl().startsWith("file://" + template + "/news_detail.html?sid=jjrb&cid=101"));
        String script = FileUtils.readFile(new File(template, "article.js"));
        // The article's data is written as a script that assigns gArticleJson, and it holds the
        // article's text.
        assertTrue(script.startsWith("var gArticleJson = "));
        assertTrue(script.contains("一季度主要经济指标好于预期。"));

        // The shown comment count must match the server's count, not the item's countDiscuss of 0.
        String comments = "" + stat(1001).optInt("countDiscuss");
        ServerWait.until(() -> detail.commentNumTV.getText().toString().equals(comments));
        assertEquals(comments, detail.commentNumTV.getText().toString());
    }

    @Test
    public void aPraiseIsSentOnceAndACollectIsKeptUntilCancelled() throws Exception {
        NewsDetailService.NewsDetailActivity detail = open(list, item(1005, "A股三大指数集体收涨"));
        int praises = stat(1005).getInt("countPraise");
        ServerWait.until(() -> detail.praiseNumTV.getText().toString().equals("" + praises));

        // The praise updates local state and the shown number at once with no wait, while the
        // server's count follows later, hence the poll.
        Tap.on(detail.praiseBtn);
        assertTrue(PraiseManager.getInstance().isPraised("1005"));
        assertEquals("" + (praises + 1), detail.praiseNumTV.getText().toString());
        ServerWait.until(() -> stat(1005).optInt("countPraise") == praises + 1);
        assertEquals(praises + 1, stat(1005).getInt("countPraise"));
        // After cancelling, the server count is still praises + 1, so a praise is sent once and
        // not withdrawn.
        Tap.on(detail.praiseCancleBtn);
        assertEquals(praises + 1, stat(1005).getInt("countPraise"));

        // Collect state is local and changes at once, so it is checked without waits.
        Tap.on(detail.collectBtn);
        assertTrue(CollectManager.getInstance().isCollected("1005"));
        assertTrue(detail.collectCancleBtn.isShown());
        Tap.on(detail.collectCancleBtn);
        assertFalse(CollectManager.getInstance().isCollected("1005"));
    }

    @Test
    public void theChosenFontSizeIsAppliedOnceThePageIsLoaded() throws Exception {
        // With no stored size, the screen stores "1" and zooms to 'md'; a stored "3" gives 'hg'.
        CacheManager.getInstance(app).remove("detailFontSize");
        NewsDetailService.NewsDetailActivity detail = open(list, item(1001, "经济日报：一季度国民经济开局良好"));
        loaded(detail);
        // The zoom is sent as a javascript: URL, so it is the last URL loaded once loaded() has
        // run.
        assertEquals("javascript:zoomFont('md')", page(detail).getLastLoadedUrl());
        assertEquals("1", CacheManager.getInstance(app).getAsString("detailFontSize"));

        CacheManager.getInstance(app).put("detailFontSize", "3");
        detail = open(list, item(1004, "央行：保持流动性合理充裕"));
        loaded(detail);
        assertEquals("javascript:zoomFont('hg')", page(detail).getLastLoadedUrl());
    }

    @Test
    public void readAloudSpeaksTheArticlesSentencesAfterTheInfoLine() throws Exception {
        NewsDetailService.NewsDetailActivity detail = open(list, item(1001, "经济日报：一季度国民经济开局良好"));
        loaded(detail);
        // the template's paragraphs, as its script hands them to the tts_text bridge
        ((NewsDetailService.NewsDetailActivity.TtsJsBridge) page(detail).getJavascriptInterface("tts_text"))
                .getTTSText("经济日报  本报记者  2026-12-10 08:00&&一季度主要经济指标好于预期。&&（本报讯）经济日报：一季度国民经济开局良好。");
        // Runs any main-thread work the bridge posted before the voice link is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        click(detail, "clientplayvoice");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Two spoken entries means both sentences after the info line were spoken, one entry each.
        ServerWait.until(() -> tts.getSpokenTextList().size() == 2);
        assertEquals(Arrays.asList("一季度主要经济指标好于预期。", "（本报讯）经济日报：一季度国民经济开局良好。"), tts.getSpokenTextList());
    }

    @Test
    public void theCommentsNeedALoginAndARelatedArticleOpensByItsId() throws Exception {
        NewsDetailService.NewsDetailActivity detail = open(list, item(1001, "经济日报：一季度国民经济开局良好"));
        // With no login yet, the comment link opens NewLoginActivity.
        click(detail, "showCommentPage");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        CacheManager.getInstance(app).put("login", "{\"success\":true,\"uid\":7,\"nickName\":\"读者\",\"mobile\":\"13800000000\"}");
        ((ReaderApplication) app).isLogins = true;
        Tap.on(detail.imgBtnCommontViewer);
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article's id 1001 as newsid.
        assertEquals(1001, comments.getIntExtra("newsid", 0));

        click(detail, "news_detail?aid=1004");
        Intent related = shadowOf(detail).getNextStartedActivity();
        // The aid of the related link becomes the intent's news_id.
        assertEquals(1004, related.getIntExtra("news_id", 0));
        // the related article's intent has no script address: its getArticle gives it
        NewsDetailService.NewsDetailActivity next = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, related).setup().get();
        ServerWait.until(() -> String.valueOf(next.mWebView.getUrl()).contains("news_detail.html"));
        // article.js is rewritten for the article that opened last, so it now holds the related
        // article's text.
        String script = FileUtils.readFile(new File(app.getFilesDir(), "FounderReader/localClientTemplate/article.js"));
        assertTrue(script.contains("货币政策保持稳健。"));
    }
}
