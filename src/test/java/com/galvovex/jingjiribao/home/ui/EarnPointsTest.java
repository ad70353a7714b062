/*
 * Starts the app the way a logged-in reader does. A freshly registered account is stored under the
 * login key, the splash runs until it asks for Home, and Home is built from that very intent. Home
 * then awards the login points in the background. The test waits for the drawer text before it
 * checks the toast and the stored account.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Application;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.welcome.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points: a reader who starts the app logged in earns the day's login points (scoreEvent 2); Home
 * shows them and keeps them in the stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnPointsTest {

    /** The Account JSON of a new reader the server knows. */
    static String registerReader() throws Exception {
        // For a non-negative nanoTime, the remainder plus 100000000 lies between 100000000 and
        // 199999999. Prefixed with 137, that gives an eleven-digit number; for example, a
        // remainder of 42 gives 137100000042. A new number on each run means the server never sees
        // an existing reader.
        return ServerReaders.register("137" + (System.nanoTime() % 100000000L + 100000000L), "123456");
    }

    @Test
    public void aReaderStartingTheAppLoggedInEarnsTheLoginPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.getInstance(app);
        // Stored before the splash starts, so the app starts with a logged-in reader.
        cache.put("login", registerReader());

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on asynchronously. Peeking leaves the intent queued, so
        // getNextStartedActivity can take it on the next line.
        ServerWait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        final TextView drawerScore = home.findViewById(R.id.tv_drawer_user_score);
        ServerWait.until(() -> "5积分".equals(drawerScore.getText().toString()));
        assertEquals("5积分", drawerScore.getText().toString());
        assertTrue(ShadowToast.showedToast("登录成功，积分+5积分"));
        // Reads the stored JSON back, showing the points are also written into the cached account
        // and not only displayed.
        assertEquals(5, Account.objectFromData(cache.getAsString("login")).getScores());
    }
}
