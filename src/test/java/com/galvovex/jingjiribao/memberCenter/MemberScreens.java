/*
 * Base class for Robolectric tests of the member and comment screens. setUpApp binds the
 * application and its cache before each test. open records every controller it builds, and
 * closeScreens takes each one through pause, stop and destroy and then forgets them all. A test
 * may call closeScreens itself partway through to start a fresh screen. Because the list is then
 * cleared, the @After call closes only the screens opened after that point.
 */
package com.galvovex.jingjiribao.memberCenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.welcome.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the member and comment screens share: the application and its cache, its
 * start, the screens a test opens (ended after it, since they stay subscribed to the app's EventBus and
 * SMSSDK until destroyed), taps as ButterKnife takes them, lists laid out to read their rows.
 */
public abstract class MemberScreens {
    protected ReaderApplication app;
    protected CacheManager cache;
    /**
     * Controllers in the order they were opened. Only screens built through open are here, so the
     * splash that startApp builds is never closed by closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUpApp() {
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        cache = CacheManager.getInstance(app);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    /** The screen built from the intent its caller sends, created, started and resumed. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // returned screen is ready for clicks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The app started from its launcher (SplashActivity, its permissions granted) until its config
     * is loaded; the splash is left to go on by itself.
     */
    protected void startApp() throws InterruptedException {
        // Both permissions are granted before the splash is built, so it starts without asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Returns once the application has a configUrl. Tests that read configured addresses, such
        // as the user agreement, need that value.
        ServerWait.until(() -> app.configUrl != null);
    }

    /** A tap; ButterKnife's listeners take the next one only once the main looper has run after it. */
    public static void click(View view) {
        view.performClick();
        // Running the main looper lets the work queued by the click finish before the caller's
        // next tap or assertion.
        ShadowLooper.idleMainLooper();
    }

    public static <T extends ListView> T laidOut(T list) {
        // Measures the list at exactly 1080 by 6000 pixels. That is tall enough for its rows to be
        // built as child views that can be read; any rows below 6000 pixels remain unbuilt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }
}
