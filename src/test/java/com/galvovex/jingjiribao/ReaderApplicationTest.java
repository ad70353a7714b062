/*
 * Robolectric checks on the application object and the account it reads back: start-up wires the
 * singleton, the cache, the column server, the crash handler and the Youzan client id; an activity
 * stopping with none left sets AppState's flag and only a later activity clears it; getAccountInfo
 * turns the cached "login" JSON into an Account.
 */
package com.galvovex.jingjiribao;

import android.app.Activity;
import android.graphics.Typeface;

import com.galvovex.jingjiribao.common.AppState;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.youzan.androidsdk.util.PrefsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void onCreateSetsUpTheApplication() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ReaderApplication.getInstace());
        assertNotNull(app.mCache);
        assertEquals("https://h5.newaircloud.com/api/", app.columnServer);
        assertNull(app.savedLocName);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.galvovex.jingjiribao.util.CrashHandler);
        assertEquals(app.getString(R.string.youzanClientId), PrefsCache.getInstance().getString("client_id", null));
    }

    @Test
    public void backgroundSetsTheFlagAndOnlyALaterForegroundClearsIt() {
        // Clearing the field first makes the three assertions below depend only on the activities
        // this test builds, not on whatever ran earlier in the process.
        AppState.a().c = false;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppState.a().c);
        // Pausing and stopping the only started activity leaves the app with nothing in front,
        // which is what sets the flag.
        first.pause().stop();
        assertTrue(AppState.a().c);
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppState.a().c);
    }

    @Test
    public void getAccountInfoReadsTheCachedLogin() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        assertNull(app.getAccountInfo());
        // A blank "login" value still yields no account, just as a missing key does.
        app.mCache.put("login", " ");
        assertNull(app.getAccountInfo());
        // Only the uid and nickName of this JSON are checked; the other fields just make it look
        // like a real login reply.
        app.mCache.put("login", "{\"success\":true,\"uid\":42,\"nickName\":\"读者\",\"mobile\":\"13800000000\"}");
        Account account = app.getAccountInfo();
        assertEquals(42, account.getUid());
        assertEquals("读者", account.getNickName());
    }
}
