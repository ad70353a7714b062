/*
 * Checks Home's 我的 tab in two cases. With a freshly registered reader cached before Home starts,
 * it awaits the reader's nickname in the header, then taps each row in a table and compares the
 * started intent's class. Without a login, it checks that the header's login view and the comments
 * row both start NewLoginActivity.
 */
package com.galvovex.jingjiribao.home.ui;

import android.Manifest;
import android.content.Intent;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.activity.BaoLiaoActivity;
import com.galvovex.jingjiribao.digital.epaper.ui.EpapaerActivity;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.jingjiribao.memberCenter.ui.SettingActivity;
import com.galvovex.jingjiribao.search.ui.SearchNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user center (the 我的 tab): the reader's header and where each row leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UserCenterTest {

    /** Logged in: the tab shows the reader, and each row opens its screen. */
    @Test
    public void eachRowOpensItsScreen() throws Exception {
        // The login must come before Screens.home() so that the account is already in the cache
        // when Home is built.
        Account reader = Screens.login();
        // Camera permission is granted before Home starts, ahead of the 扫一扫 row below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Screens.home();
        // The tab switch uses click, not tap, because changing tabs starts no activity. Awaiting
        // the nickname then waits for the header to fill.
        Screens.click(Screens.await(home, "我的"));
        Screens.await(home, reader.getNickName());

        // Each row pairs a visible text with the activity class its tap must start; two rows lead
        // to MyMemberCenterActivity.
        Object[][] rows = {
                {"积分商城", CreditActivity.class}, {"我的互动", MyInteractionActivity.class},
                {"我的评论", MyMemberCenterActivity.class}, {"我的收藏", MyMemberCenterActivity.class},
                {"搜索", SearchNewsActivity.class}, {"读报", EpapaerActivity.class}, {"报料", BaoLiaoActivity.class},
                {"扫一扫", QRCodeScanActivity.class}, {"邀请好友", HomeInviteCodeWebViewActivity.class},
                {"设置", SettingActivity.class}};
        for (Object[] row : rows) {
            // Each tap consumes its own started intent, so the rows are checked strictly one after
            // another.
            Intent started = Screens.tap(Screens.await(home, (String) row[0]));
            assertEquals(row[0] + " opens", ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if ("邀请好友".equals(row[0])) {
                // Only the prefix is compared, because inviteNum's value and a device id follow.
                // The uid and the invite code come from the account registered above.
                assertTrue(started.getStringExtra("url"), started.getStringExtra("url").startsWith(
                        "https://h5.readercloud.example/api//invitecode?sid=jjrb&uid=" + reader.getUid() + "&code=" + reader.inviteCode + "&inviteNum="));
                assertTrue(started.getStringExtra("url").contains("&xky_deviceid="));
            }
        }

        // The header views are found by id because their texts change with the reader.
        Intent score = Screens.tap(home.findViewById(R.id.user_header_jifen_tv));
        assertEquals("https://h5.readercloud.example/api//myScore?uid=" + reader.getUid() + "&sid=jjrb", score.getStringExtra("url"));
        assertEquals(PersonalInfoActivity.class.getName(), Screens.tap(home.findViewById(R.id.user_header_name_tv)).getComponent().getClassName());
    }

    /** Logged out: the header and the rows that need a reader open the login. */
    @Test
    public void loggedOutTheHeaderAndMyCommentsAskForALogin() throws Exception {
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));

        // Both the header's login view and the 我的评论 row must start NewLoginActivity.
        assertEquals(NewLoginActivity.class.getName(), Screens.tap(home.findViewById(R.id.user_header_login_tv)).getComponent().getClassName());
        assertEquals(NewLoginActivity.class.getName(), Screens.tap(Screens.await(home, "我的评论")).getComponent().getClassName());
    }
}
