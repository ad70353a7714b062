/*
 * Checks that an article's audio outlives its page. The config is synced first, then an article
 * item carrying an audio URL is opened and its web page loaded, and a simulated client-play click
 * starts AudioService. The service intent is picked out of the started queue and the service is
 * created by hand. Because the MediaPlayer, its URL and its formatted duration are static fields
 * of AudioService, they can be checked after the page is destroyed and again from a second page of
 * the same article, whose controller tap must stop the service.
 */
package com.galvovex.jingjiribao.newsdetail.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.ReadArticleTest;
import com.galvovex.jingjiribao.newsdetail.Tap;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article's audio (AudioService with its static MediaPlayer): started from the article's page,
 * it plays on after the page is closed, and its bar stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleAudioTest {
    /**
     * This is registered with ShadowMediaPlayer before play, so the shadow player knows this
     * source and reports a 2000 ms duration.
     */
    private static final String AUDIO = "https://static.example/news/audio/1004.wav";

    @Test
    public void theArticlesAudioPlaysOnAfterItsPageClosesUntilItsBarStopsIt() throws Exception {
        // the device decodes the served file: two seconds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(2000, 0));
        WelcomeDataManager.getInstance().syncConfig(null);
        // The config has to be in the cache before the page opens, so the test polls until
        // cache_config is present.
        ServerWait.until(() -> WelcomeDataManager.getInstance().cache.getAsString("cache_config") != null);
        Activity list = Robolectric.setupActivity(Activity.class);
        HashMap<String, String> item = ReadArticleTest.item(1004, "央行：保持流动性合理充裕");
        item.put("音频文件", AUDIO);
        NewsNavigator.openNewsDetail(list, item, 102);
        ActivityController<NewsDetailService.NewsDetailActivity> page = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        NewsDetailService.NewsDetailActivity detail = page.get();
        ServerWait.until(() -> String.valueOf(detail.mWebView.getUrl()).contains("news_detail.html"));
        ReadArticleTest.loaded(detail);

        ReadArticleTest.click(detail, "clientplayaudio");
        Intent start = shadowOf(detail).getNextStartedService();
        // The page may start other services first. Each getNextStartedService call consumes one
        // intent, so the loop skips ahead until it finds AudioService's intent or the queue is
        // empty.
        while (start != null && !AudioService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(detail).getNextStartedService();
        }
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, start).create().startCommand(0, 1);
        // the system lists it among the running services
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = start.getComponent();
        // Without this, ActivityManager in the test reports no running services to code that
        // queries it.
        shadowOf((ActivityManager) detail.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(AudioService.mediaPlayer.isPlaying());
        assertEquals(AUDIO, AudioService.audioUrl);
        // The 2000 ms registered above, formatted as minutes:seconds, gives 00:02.
        assertEquals("00:02", AudioService.curDuration);
        assertEquals("央行：保持流动性合理充裕（音频）", detail.voiceArticleTitle.getText().toString());

        // Tearing the page down through pause, stop and destroy must leave the static player still
        // playing.
        page.pause().stop().destroy();
        assertTrue(AudioService.mediaPlayer.isPlaying());

        // the same article opened again shows the playing audio's bar; its close button stops it
        NewsDetailService.NewsDetailActivity again = ReadArticleTest.open(list, item);
        ReadArticleTest.loaded(again);
        assertTrue(again.findViewById(R.id.layout_voice).isShown());
        Tap.on(again.findViewById(R.id.voice_layout_controller));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Destroying the service resets the static URL to the empty string.
        assertEquals("", AudioService.audioUrl);
    }
}
