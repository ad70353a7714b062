/*
 * Tests that edit the config handed to Screens.home, turning ucTabisShow from "1" to "0", so home
 * has no 我的 tab and the user menu lives in the left drawer. The menu button opens the drawer,
 * whose slide is stepped by hand before any row is read. Logged in, the rows start the profile,
 * interactions and settings; logged out, the header starts the login.
 */
package com.galvovex.jingjiribao.home.ui;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.jingjiribao.memberCenter.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user menu in the left drawer, when the config puts no user center tab (ucTabisShow not "1").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NavigationDrawerTest {

    /** The menu opens the drawer with the reader, whose rows open the profile, interactions and settings. */
    @Test
    public void theDrawerShowsTheReaderAndOpensItsRows() throws Exception {
        Account reader = Screens.login();
        // replace changes nothing if the config lacks exactly "ucTabisShow":"1", in which case the
        // tab stays and the assert below fails.
        HomeActivity home = Screens.home(Screens.config().replace("\"ucTabisShow\":\"1\"", "\"ucTabisShow\":\"0\""));
        // Waiting for the 服务 tab makes sure the bottom bar is built before 我的 is checked to be
        // absent.
        Screens.await(home, "服务");
        // Screens.find returns null when no view in that bar shows the text.
        assertNull(Screens.find(home.findViewById(R.id.ll_home_bottom_navigation_bottom), "我的"));

        Screens.click(home.findViewById(R.id.rl_left_navagation_menu));
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // 20 steps of 50 ms give the drawer one second of looper time; without computeScroll it
        // would stay shut and isDrawerOpen would be false.
        for (int frame = 0; frame < 20; frame++) {
            // the drawer slides in frame by frame, as the screen is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(home.mNavigationDrawerFragment.isDrawerOpen());
        Screens.await(home, reader.getNickName());
        assertEquals(PersonalInfoActivity.class.getName(), Screens.tap(Screens.await(home, reader.getNickName())).getComponent().getClassName());
        assertEquals(MyInteractionActivity.class.getName(), Screens.tap(Screens.await(home, "我的互动")).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), Screens.tap(Screens.await(home, "设置")).getComponent().getClassName());
    }

    /** Logged out, the drawer's header opens the login. */
    @Test
    public void loggedOutTheHeaderOpensTheLogin() throws Exception {
        HomeActivity home = Screens.home(Screens.config().replace("\"ucTabisShow\":\"1\"", "\"ucTabisShow\":\"0\""));
        Screens.click(home.findViewById(R.id.rl_left_navagation_menu));
        // The header is tapped right away, without stepping the slide, since tap only needs the
        // view's click handler.
        assertEquals(NewLoginActivity.class.getName(), Screens.tap(home.findViewById(R.id.ll_drawer_no_login)).getComponent().getClassName());
    }
}
