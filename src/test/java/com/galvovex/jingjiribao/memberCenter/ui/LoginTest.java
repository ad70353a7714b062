/*
 * Tests NewLoginActivity against the local server with readers registered through ServerReaders.
 * Each test uses its own mobile number, so no two tests share an account. Before each test the
 * cached login is removed, so loggedIn can treat the login key's return as proof of success and
 * then read the account from the application. A test that needs a second screen calls closeScreens
 * and clears the login again itself. Results are checked through what the app leaves behind: the
 * cache, sticky EventBus events, shared preferences, the latest toast and dialog, and the intent
 * or result code the activity finishes with.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.MemberScreens;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with phone and password (NewLoginActivity): the account kept as the login and
 * announced, the screen each caller returns to, a wrong password, the form's rules, the country
 * code picked from the list, the user agreement, and a third-party login, which the ShareSDK
 * stand-in can only refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MemberScreens {

    @Before
    public void setUp() {
        // Without this, a login kept from an earlier test would satisfy loggedIn immediately.
        cache.remove("login");
    }

    private NewLoginActivity open(Bundle extras) {
        Intent intent = new Intent(app, NewLoginActivity.class);
        // A null bundle opens the screen as a plain launch with no caller flags.
        if (extras != null) intent.putExtras(extras);
        return open(NewLoginActivity.class, intent);
    }

    private static void logIn(NewLoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText(password);
        // The tap goes through click, so the main looper runs before the caller reads a toast or
        // waits.
        click(activity.findViewById(R.id.btn_login));
    }

    private Account loggedIn() throws Exception {
        // Waits on the login cache entry because the failing tests show it stays null when a login
        // is refused.
        ServerWait.until(() -> cache.getAsString("login") != null);
        return app.getAccountInfo();
    }

    @Test
    public void aReaderLogsInWithPhoneAndPassword() throws Exception {
        Account registered = Account.objectFromData(ServerReaders.register("13900006101", "secret1"));
        NewLoginActivity activity = open(null);
        logIn(activity, "13900006101", "secret1");

        Account account = loggedIn();
        assertEquals(registered.getUid(), account.getUid());
        assertTrue(account.isSuccess());
        // The account is read as a sticky event, so it is there for any subscriber that registers
        // after the login.
        assertEquals(registered.getUid(), EventBus.getDefault().getStickyEvent(AppSession.AccountEvent.class).account.getUid());
        assertEquals("13900006101", app.getSharedPreferences("user_info", 0).getString("mobile", ""));
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // Without caller flags, a successful login opens PersonalInfoActivity and finishes the
        // login screen.
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCallerGetsItsReturn() throws Exception {
        ServerReaders.register("13900006102", "secret1");
        Bundle detail = new Bundle();
        detail.putBoolean("isdetail", true);
        detail.putBoolean("isRedirectLogin", true);
        NewLoginActivity fromDetail = open(detail);
        logIn(fromDetail, "13900006102", "secret1");
        loggedIn();
        assertTrue(fromDetail.isFinishing());
        // With the detail flags, the screen finishes without starting anything, which returns the
        // reader to the article.
        assertNull(shadowOf(fromDetail).getNextStartedActivity());

        // Each caller case opens a fresh screen and clears the login, so its own wait starts from
        // nothing.
        closeScreens();
        cache.remove("login");
        Bundle youzan = new Bundle();
        youzan.putBoolean("isYouzanLogin", true);
        NewLoginActivity fromShop = open(youzan);
        logIn(fromShop, "13900006102", "secret1");
        loggedIn();
        // The shop caller gets result code 17 back.
        assertEquals(17, shadowOf(fromShop).getResultCode());

        closeScreens();
        cache.remove("login");
        app.isLogins = true;
        Bundle mall = new Bundle();
        mall.putBoolean("isMallCredit", true);
        NewLoginActivity fromMall = open(mall);
        // The old TextEvent is removed after the screen opens, so the wait below can only see the
        // one this login posts. That event's text is the mall page for the new uid.
        EventBus.getDefault().removeStickyEvent(AppSession.TextEvent.class);
        logIn(fromMall, "13900006102", "secret1");
        Account account = loggedIn();
        ServerWait.until(() -> EventBus.getDefault().getStickyEvent(AppSession.TextEvent.class) != null);
        assertEquals("https://h5.mallservice.example/mall/index.html?uid=" + account.getUid(),
                EventBus.getDefault().getStickyEvent(AppSession.TextEvent.class).text);
        assertTrue(fromMall.isFinishing());
    }

    @Test
    public void aWrongPasswordOrAnIncompleteFormLogsNobodyIn() throws Exception {
        ServerReaders.register("13900006103", "secret1");
        NewLoginActivity activity = open(null);
        // Each incomplete form is refused with a toast naming the missing part.
        logIn(activity, "", "secret1");
        assertEquals(app.getString(R.string.login_input_mobile), ShadowToast.getTextOfLatestToast());
        logIn(activity, "13900006103", "");
        assertEquals(app.getString(R.string.login_input_pwd), ShadowToast.getTextOfLatestToast());
        // the agreement starts agreed, as its box shows; unticked, the login is refused
        CheckBox agree = activity.findViewById(R.id.img_checkbox);
        assertTrue(agree.isChecked());
        click(agree);
        assertFalse(agree.isChecked());
        logIn(activity, "13900006103", "secret1");
        assertEquals(app.getString(R.string.login_input_agree), ShadowToast.getTextOfLatestToast());
        click(agree);
        assertTrue(agree.isChecked());

        // The box has been ticked again, so a wrong password now reaches the server. The server's
        // error toast follows, no login is cached, the dialog is closed and the screen stays open.
        logIn(activity, "13900006103", "wrong");
        ServerWait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(cache.getAsString("login"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedCountryCodePrefixesThePhone() throws Exception {
        // The mobile is registered as 00852 followed by 91236104. Logging in with 91236104 after
        // picking 中国香港 must reach the same uid, so the picked code has to be put in front of the
        // number.
        Account registered = Account.objectFromData(ServerReaders.register("0085291236104", "secret1"));
        NewLoginActivity activity = open(null);
        click(activity.findViewById(R.id.tv_login_country_code));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker receives the current code, 0086 before any choice.
        assertEquals("0086", pick.getStringExtra("currentCode"));

        CountryCodeChoiceActivity countries = open(CountryCodeChoiceActivity.class, pick);
        RecyclerView list = countries.findViewById(R.id.rv_country_code);
        ServerWait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Laid out 20000 pixels tall so the 中国香港 row is built as a child view and can be found by
        // its text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View hongKong = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_country_code_name);
            if (name != null && "中国香港".contentEquals(name.getText())) hongKong = list.getChildAt(i);
        }
        // hongKong stays null if no row matched, and the test then fails at this click.
        hongKong.performClick();
        assertTrue(countries.isFinishing());
        // The country code field shows the picked name, not its digits.
        assertEquals("中国香港", ((TextView) activity.findViewById(R.id.tv_login_country_code)).getText().toString());

        logIn(activity, "91236104", "secret1");
        assertEquals(registered.getUid(), loggedIn().getUid());
    }

    @Test
    public void theUserAgreementOpensFromTheConfiguredSite() throws Exception {
        // The agreement address is taken from the started app's config, so the app has to be
        // started first.
        startApp();
        NewLoginActivity activity = open(null);
        click(activity.findViewById(R.id.tv_protocol_html));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getExtras().getString("url");
        assertEquals("https://h5.readercloud.example/api//protocol.html", url);
        // Fetching the page checks that the server actually serves the agreement text, not only
        // that the URL is well formed.
        assertTrue(ServerReaders.send("GET", url).contains(app.getString(R.string.user_rule)));
    }

    @Test
    public void aThirdPartyLoginEndsInTheRefusalOfTheMissingClient() {
        NewLoginActivity activity = open(null);
        // With no client able to authorise, the QQ login ends in the auth error toast. Nothing is
        // cached, the dialog is closed and the screen stays open.
        click(activity.findViewById(R.id.ll_newlogin_qq));
        assertEquals(app.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(cache.getAsString("login"));
        assertFalse(activity.isFinishing());
    }
}
