/*
 * Follows a push from message to opened article. Before each test the splash screen runs once and
 * must hand over to Home, and that start registers the push service. push sends a transparent
 * message through PushManager, reads the posted notification by id and returns the intent saved in
 * its content PendingIntent, which is aimed at ReceiveGeTuiData. Starting that service then routes
 * in one of two ways. When no task is running it goes through SplashActivity with the raw payload;
 * when ActivityManager reports a task topped by Home it goes straight to the article.
 */
package com.galvovex.jingjiribao.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.welcome.ui.SplashActivity;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push (Getui's transparent message) becomes a notification; tapping it opens what it names:
 * through the start when the app is not running, else at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivePushTest {
    /**
     * The payload's id 1001 is both the notification id that push looks up and the news_id the
     * article must open with.
     */
    private static final String ARTICLE = "{\"ti\":\"一季度国民经济开局良好\",\"id\":1001,\"ty\":0}";

    private Application app;
    private NotificationManager notifications;

    /** The reader started the app once (its start registers the push service with Getui). */
    @Before
    public void startTheAppOnce() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls until the splash has started something; the next line consumes that intent, so
        // each test begins with an empty queue.
        ServerWait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Getui hands the message to the app's service, which shows it; returns the tap's intent. */
    private Intent push(String payload, int id) throws Exception {
        assertTrue(PushManager.getInstance().sendTransmitMessage(app, "task", "message", payload.getBytes("UTF-8")));
        // Notifications are looked up by the id given, so an id other than the payload's would
        // return null and fail here.
        Notification notification = shadowOf(notifications).getNotification(id);
        assertNotNull("no notification", notification);
        assertEquals("一季度国民经济开局良好", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent wrapped by the PendingIntent without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReceiveGeTuiData.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    private static void assertArticle(Intent intent, int id) {
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("news_id", 0));
        assertTrue(intent.getBooleanExtra("isFromGeTui", false));
    }

    @Test
    public void whenTheAppIsNotRunningTheTapGoesThroughTheStartToTheArticle() throws Exception {
        Intent tap = push(ARTICLE, 1001);
        // No running task is registered in this test, and with that the service sends the tap to
        // the splash screen.
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 1);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // The splash receives the original JSON unchanged under getuiData, and Home later opens
        // the article it names.
        assertEquals(ARTICLE, start.getStringExtra("getuiData"));

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        ServerWait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home opens the article as part of its own start, with news_id 1001 and isFromGeTui set.
        assertArticle(shadowOf(homeActivity).getNextStartedActivity(), 1001);
    }

    @Test
    public void whenTheAppIsRunningTheTapOpensTheArticleAtOnce() throws Exception {
        Intent tap = push(ARTICLE, 1001);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        // A single running task whose top activity is Home makes the service open the article
        // directly, skipping the splash.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 1);
        assertArticle(shadowOf(app).getNextStartedActivity(), 1001);
    }

    @Test
    public void aMessageThatIsNotJsonShowsNothing() throws Exception {
        assertTrue(PushManager.getInstance().sendTransmitMessage(app, "task", "message", "新闻".getBytes("UTF-8")));
        // A payload that is not JSON posts no notification, even though sendTransmitMessage still
        // returns true.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
