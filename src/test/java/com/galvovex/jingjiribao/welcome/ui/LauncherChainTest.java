/*
 * Starts SplashActivity with the launcher intent or a deep link and follows the activities it
 * starts. The tests cover the ad countdown and skip, and the ad handed to Home along with the page
 * Home opens for it. They also cover a deep link passed through Home and no ad outside its window
 * or offline. The privacy consent screen and the login gate are covered too, both switched on
 * through the AppSwitches shadow.
 */
package com.galvovex.jingjiribao.welcome.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher chain: the splash loads the config, shows the welcome ad with its countdown and
 * skip, then opens Home with the config.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        return launching().get();
    }

    /**
     * The same intent the launcher sends, so the splash sees a normal start; setup runs it up to
     * resumed.
     */
    private ActivityController<SplashActivity> launching() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * Polls for and consumes the next started activity; the one-element array carries it out of
     * the lambda, which can only capture effectively final locals.
     */
    private Intent nextScreen() throws InterruptedException {
        final Intent[] next = new Intent[1];
        ServerWait.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theAdCountsDownThenHomeOpensWithTheConfig() throws Exception {
        ActivityController<SplashActivity> launched = launching();
        SplashActivity splash = launched.get();
        // A drawable on the splash image means the ad from the config was loaded.
        ServerWait.until(() -> splash.ivSpash.getDrawable() != null);
        assertNotNull(splash.ivSpash.getDrawable());
        assertEquals(View.VISIBLE, splash.btnSplashSkip.getVisibility());

        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home receives the whole config as a Serializable extra; ucTabisShow 1 is the value the
        // server sends.
        ConfigResponse config = (ConfigResponse) home.getSerializableExtra("configresponse");
        assertEquals("1", config.getUcTabisShow());
        // No ad was tapped, so Home gets no ad content.
        assertFalse(home.getBooleanExtra("isHasAdArticalContent", false));
        // the splash closes behind Home, its views released after it
        assertTrue(splash.isFinishing());
        // Running the controller through pause, stop and destroy exercises the splash's teardown
        // after Home has started.
        launched.pause().stop().destroy();
    }

    @Test
    public void withPushTurnedOffTheStartStillReachesHome() throws Exception {
        // a new process: the splash's gate, a static flag, not yet opened by an earlier start
        ReflectionHelpers.setStaticField(SplashActivity.class, "permissionsChecked", false);
        // pushState false in checkStateMsg is the stored setting for push turned off.
        app.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).edit().putBoolean("pushState", false).apply();
        launch();
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void skipLeadsOnAtOnceAndATapOnTheAdHandsItToHome() throws Exception {
        SplashActivity splash = launch();
        ServerWait.until(() -> splash.btnSplashSkip.getVisibility() == View.VISIBLE);
        splash.btnSplashSkip.performClick();
        // Idling the main looper runs the work the skip posted, so Home's start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // The skip stopped the countdown: once its time is up, the next splash still shows its ad.
        long countdownOver = System.currentTimeMillis() + 3500;
        // Waits past the point where the first splash's countdown would have ended.
        ServerWait.until(() -> System.currentTimeMillis() > countdownOver);
        SplashActivity second = launch();
        ServerWait.until(() -> second.ivSpash.getDrawable() != null);
        // Tapping the ad hands it to Home as AdArticalContent together with the
        // isHasAdArticalContent flag.
        second.ivSpash.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("isHasAdArticalContent", false));
        ConfigResponse.AdvEntity ad = (ConfigResponse.AdvEntity) home.getSerializableExtra("AdArticalContent");
        assertEquals(1, ad.getAdvID());

        // Home opens the ad's page.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Building Home with this intent is enough for it to start the ad's page during setup.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("news_id", 0));

        // An ad of a type that has no page of its own opens nothing.
        ad.type = 1;
        // The changed ad is put back into the intent so the new Home reads type 1.
        Robolectric.buildActivity(HomeActivity.class, home.putExtra("AdArticalContent", ad)).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDeepLinkOpensItsArticleThroughHome() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jjrb://open?id=1002&type=2"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The link is acted on after the splash is skipped.
        ServerWait.until(() -> splash.btnSplashSkip.getVisibility() == View.VISIBLE);
        splash.btnSplashSkip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // With no Home running, a new Home takes the link (type 2: the image viewer's route key).
        if (next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            assertEquals("2", next.getStringExtra("magic_window_type"));
            // The new Home then starts the image viewer with the link's id.
            Robolectric.buildActivity(HomeActivity.class, next).setup();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("magic_window_id"));
    }

    @Test
    public void noAdOutsideItsWindowAndNoAdWithoutNetwork() throws Exception {
        CacheManager cache = WelcomeDataManager.getInstance().cache;
        // The cached config holds one ad whose start and end times lie outside the current time,
        // so the splash must not show it.
        cache.put("cache_config", "{\"ucTabisShow\":\"0\",\"ucTabPosition\":\"-1\",\"adv\":[{\"advID\":2,\"type\":0,"
                + "\"imgUrl\":\"https://img.cdn.example/adv/splash.png\",\"startTime\":\"2020-01-01 00:00:00\","
                + "\"endTime\":\"2021-01-01 00:00:00\",\"pageTime\":3}]}");
        SplashActivity splash = launch();
        // Without an ad, Home is expected at once, so idling the looper is enough and no wait is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(splash.ivSpash.getDrawable());

        // With no cached config and no active network, the splash has no config to load, yet Home
        // must still open.
        cache.remove("cache_config");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity offline = launch();
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(offline.ivSpash.getDrawable());
    }

    @Test
    @Config(shadows = AppSwitches.class)
    public void thePrivacyConsentIsAskedOnceThenTheSplashGoesOn() throws Exception {
        // Only the privacy switch is turned on; every other resource keeps its built value.
        AppSwitches.only(R.string.isShowCheckUserPrivacy, "1");
        launch();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        consent.findViewById(R.id.btn_privacy_agree).performClick();
        // Agreeing stores yes under check_user_privacy and restarts the splash, which then moves
        // on to Home.
        assertEquals("yes", CacheManager.getInstance(app).getAsString("check_user_privacy"));
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, again).setup();
        // peek waits without consuming, so nextScreen below still gets the start.
        ServerWait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    @Config(shadows = AppSwitches.class)
    public void anAppThatNeedsLoginOpensLoginUntilOneIsStored() throws Exception {
        // With the login switch on and no stored login, skipping leads to NewLoginActivity flagged
        // need_login_into_app.
        AppSwitches.only(R.string.is_need_login_into_app, "1");
        launch().btnSplashSkip.performClick();
        ServerWait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = nextScreen();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("need_login_into_app", false));

        // A login stored under the login key lets the next start reach Home.
        CacheManager.getInstance(app).put("login", "{\"uid\":7,\"nickName\":\"读者\"}");
        launch().btnSplashSkip.performClick();
        ServerWait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
