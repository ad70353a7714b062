/*
 * Opens the e-paper article screen with the cached config and the extras an e-paper page passes,
 * then waits for the template load and the server's comment count. Each test then works the bottom
 * bar, pinch gestures on the activity or the WebView client. Bar taps must be spaced by the
 * real-time fast-click window, and the main looper must run after each tap. State such as the
 * praise and collect flags or the font size goes to singletons and CacheManager.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperNewsDetailService.EpapaerNewsDetailActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * An e-paper article, opened as the e-paper's page and list open it: its text in the article
 * template, the server's counts, praise, collect, comment, font size by pinching and reading aloud.
 */
@RunWith(RobolectricTestRunner.class)
public class EpaperArticleTest {
    /**
     * Must match the title the screen writes into article.js and shows in the voice bar.
     */
    private static final String TITLE = "经济日报：一季度国民经济开局良好";

    private Application app;
    private EpapaerNewsDetailActivity activity;
    private WebView page;

    /** The config the start caches, and the article opened as PaperLayoutFragment.openArticle does. */
    @Before
    public void openTheArticle() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The screen builds its request and template addresses from this cached config, so it has
        // to be in place before the activity is built.
        CacheManager.getInstance(app).put("cache_config",
                "{\"webUrl\":\"https://h5.readercloud.example/api/\",\"templateUrl\":\"https://static.example/template/localClientTemplate.zip\"}");
        Intent intent = new Intent(app, EpapaerNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("article_type", EpapaerNewsDetailActivity.CommonArticleType);
        bundle.putString("news_title", TITLE);
        bundle.putInt("news_id", 1001);
        bundle.putString("column_url", "https://static.example/news/1001.js");
        // The version is put in explicitly as null, as the caller passes it.
        bundle.putString("article_version", null);
        intent.putExtras(bundle);
        activity = Robolectric.buildActivity(EpapaerNewsDetailActivity.class, intent).setup().get();
        // The screen's web component wraps a plain WebView. The shadow of that WebView records the
        // URLs loaded into it.
        page = (WebView) activity.mWebView.getView();
        // Both conditions are needed: the template URL shows the page was loaded, and a non-empty
        // comment count shows the server's counts have been applied.
        ServerWait.until(() -> shadowOf(page).getLastLoadedUrl() != null && activity.commentNumTV.getText().length() > 0);
    }

    /** The bar's buttons ignore a tap within 500 ms (real time) of the last one let through (FastClickUtil). */
    private static void afterTheFastClickWindow() throws InterruptedException {
        // The window is measured on the real clock, so only a real sleep gets past it. A paused
        // looper clock would not.
        Thread.sleep(500);
    }

    /**
     * A tap on a bar button. ButterKnife's click listener takes no second tap until the main
     * looper has run after the first, so the looper runs after each tap.
     */
    private static void tap(View button) {
        button.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theArticleShowsWithItsCountsAndCanBePraisedAndCollected() throws Exception {
        String template = shadowOf(page).getLastLoadedUrl();
        // The template is loaded from the files dir with type=1 and sid=jjrb in its query.
        assertTrue(template, template.startsWith("file://" + app.getFilesDir() + "/FounderReader/localClientTemplate/news_detail.html?type=1&sid=jjrb"));
        // The article data is written as a script under a different folder of the files dir, and
        // the template reads it from there.
        String article = new String(Files.readAllBytes(new File(app.getFilesDir(), "PaperApp/localClientTemplate/article.js").toPath()), StandardCharsets.UTF_8);
        assertTrue(article, article.startsWith("var gArticleJson = {\"title\": \"" + TITLE + "\""));

        // The starting count comes from the server, so the check below is relative: one more than
        // before.
        int praises = Integer.parseInt(activity.praiseNumTV.getText().toString());
        afterTheFastClickWindow();
        tap(activity.praiseBtn);
        // Praise waits on the server, so the test polls until the cancel button replaces the
        // praise button.
        ServerWait.until(() -> activity.praiseCancleBtn.getVisibility() == View.VISIBLE);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(praises + 1), activity.praiseNumTV.getText().toString());
        assertEquals(View.GONE, activity.praiseBtn.getVisibility());
        // PraiseManager keys the article by its id as a string.
        assertTrue(PraiseManager.getInstance().isPraised("1001"));

        afterTheFastClickWindow();
        // Collect is checked right after the tap with no wait, because it completes within the
        // tap's looper run.
        tap(activity.collectBtn);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.collectCancleBtn.getVisibility());
        assertTrue(CollectManager.getInstance().isCollected("1001"));
    }

    @Test
    public void theCommentButtonOpensTheCommentsOnlyForALoggedInReader() throws Exception {
        afterTheFastClickWindow();
        tap(activity.commontBtn);
        // With no login the comment button leads to the login screen instead of the comments.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logged in, as Home finds the stored account at the start.
        CacheManager.getInstance(app).put("login", "{\"success\":true,\"uid\":7,\"nickName\":\"读者\",\"mobile\":\"13900000007\",\"uType\":0}");
        // The application flag is set directly, alongside the cached account.
        ReaderApplication.getInstace().isLogins = true;
        afterTheFastClickWindow();
        tap(activity.commontBtn);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the article id, source type 3 and the flag that opens the
        // comment input.
        assertEquals(1001, comments.getIntExtra("newsid", 0));
        assertEquals(3, comments.getIntExtra("sourceType", 0));
        assertTrue(comments.getBooleanExtra("isInput", false));
    }

    /** Two fingers put down, then lifted apart by the given distance change. */
    private void pinch(float from, float to) {
        // Both events share one timestamp, so only the change in finger distance separates them.
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        // The second finger's down and up carry the start and end distances, so the gesture's size
        // is to minus from.
        activity.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN, fingers, from));
        activity.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_UP, fingers, to));
    }

    private static MotionEvent twoFingers(long time, int action, MotionEvent.PointerProperties[] fingers, float distance) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = 300;
        at[1].x = 100 + distance;
        at[1].y = 300;
        // The shift puts pointer index 1 into the action. The remaining arguments give two
        // pointers, no meta or button state, precision 1 and zero for the device, edge flags,
        // source and flags.
        return MotionEvent.obtain(time, time, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchingOutAndInStepsTheFontSizeWithinItsFourSizes() {
        CacheManager cache = CacheManager.getInstance(app);
        // Starts from size 1. Each outward pinch steps up once: 1 becomes 2 ('lg'), 2 becomes 3
        // ('hg'), and at 3 the screen only reports the maximum.
        cache.put("detailFontSize", "1");
        pinch(100, 300);
        assertEquals("javascript:zoomFont('lg')", shadowOf(page).getLastLoadedUrl());
        assertEquals("字号：大", ShadowToast.getTextOfLatestToast());
        pinch(100, 300);
        assertEquals("javascript:zoomFont('hg')", shadowOf(page).getLastLoadedUrl());
        assertEquals("3", cache.getAsString("detailFontSize"));
        pinch(100, 300);
        assertEquals("已经是最大字号", ShadowToast.getTextOfLatestToast());
        assertEquals("3", cache.getAsString("detailFontSize"));

        // A small change in distance is no pinch.
        pinch(100, 150);
        assertEquals("3", cache.getAsString("detailFontSize"));
        // Pinching in by 200 steps down from 3 to 2, and 2 is applied with 'lg' again.
        pinch(300, 100);
        assertEquals("javascript:zoomFont('lg')", shadowOf(page).getLastLoadedUrl());
        assertEquals("2", cache.getAsString("detailFontSize"));
    }

    @Test
    public void theVoiceLinkReadsTheArticleAloud() throws Exception {
        // The template has loaded and its script hands the article's paragraphs to the app.
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        // Nothing runs the page's script here, so the test signals the finished load itself and
        // then calls the bridge the script would call.
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The bridge is found under its JavaScript name, and its method is called by reflection.
        // The test therefore needs no compile-time access to the bridge's class.
        Object paragraphs = shadowOf(page).getJavascriptInterface("tts_text");
        paragraphs.getClass().getMethod("getTTSText", String.class)
                .invoke(paragraphs, "一季度主要经济指标好于预期。&&（本报讯）经济日报：一季度国民经济开局良好。");
        idle();

        afterTheFastClickWindow();
        // The custom-scheme link is caught by the client, which returns true, and it starts
        // reading aloud.
        assertTrue(client.shouldOverrideUrlLoading(page, "xkyapp://clientplayvoice"));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_voice).getVisibility());
        assertEquals(TITLE, ((TextView) activity.findViewById(R.id.voice_tv_acticletitle)).getText().toString());
        // The second paragraph after the split is among the texts handed to text-to-speech.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()
                .contains("（本报讯）经济日报：一季度国民经济开局良好。"));
    }
}
