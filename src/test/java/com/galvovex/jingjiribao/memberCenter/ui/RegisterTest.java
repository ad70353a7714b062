/*
 * Walks NewRegisterActivity2 through its three uses: registering and resetting a password, as the
 * login screen starts it, and binding a phone when started with isBingPhone. smsCode asks for a
 * code, confirms the phone in a dialog and reads the code the screen caches under the phone
 * number, decrypted with SignUtils. submit then fills in the code and both passwords and presses
 * the button. Every tap goes through tap, which advances the main looper first. setUp removes the
 * cached login so each test starts logged out, except where a test caches its own.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.memberCenter.MemberScreens;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.CryptoUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering, resetting a password and binding a phone with an SMS code (NewRegisterActivity2):
 * the SMSSDK stand-in fails, so the code comes from the app's server, encrypted, and the screen
 * checks the reader's input against it; then the reader is registered and logged in, the
 * password reset, or the phone bound. The code, the passwords and an invite code are checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.galvovex.jingjiribao.digital.util")
public class RegisterTest extends MemberScreens {

    @Before
    public void setUp() {
        cache.remove("login");
    }

    /**
     * A tap on a view guarded against fast clicks (FastClickUtil: 500 ms on the clock, which runs
     * as the main looper's, its package being instrumented).
     */
    private static void tap(android.view.View view) {
        // 600 ms is past the 500 ms window, so two taps in a row in a test are never taken as one
        // fast double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(view);
    }

    /** The register screen as the login screen opens it (register, or forgot password). */
    private NewRegisterActivity2 fromLogin(int buttonId) {
        // The login screen builds the intent for the button tapped. That intent is opened as a
        // real activity, so the mode matches what the app sends.
        NewLoginActivity login = open(NewLoginActivity.class, new Intent(app, NewLoginActivity.class));
        tap(login.findViewById(buttonId));
        return open(NewRegisterActivity2.class, shadowOf(login).getNextStartedActivity());
    }

    /** Asks for a code for the phone and reads the SMS: the code the screen keeps, decrypted. */
    private String smsCode(NewRegisterActivity2 activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(phone);
        tap(activity.findViewById(R.id.layout_get_code));
        // Asking for a code first shows a confirmation dialog that quotes the phone; only its
        // positive button sends the request.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContentView().getText().toString().contains(phone));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The code arrives asynchronously and is cached, encrypted, under the phone number itself,
        // so the wait ends once that key exists.
        ServerWait.until(() -> cache.getAsString(phone) != null);
        return SignUtils.decrypt("SIGN_KEY_PLACEHOLDER", cache.getAsString(phone));
    }

    private static void submit(NewRegisterActivity2 activity, String code, String password, String repeat) {
        ((EditText) activity.findViewById(R.id.edt_regist_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_regist_pwd_one)).setText(password);
        ((EditText) activity.findViewById(R.id.edt_regist_pwd_two)).setText(repeat);
        // The fields are set before the tap and checked on the tap, so a refusal shows as a toast
        // right after it.
        tap(activity.findViewById(R.id.btn_regist));
    }

    private static JSONObject serverLogin(String mobile, String password) throws Exception {
        return new JSONObject(ServerReaders.send("POST", "https://h5.memberapi.example/api/loginEx?", "sid", "jjrb",
                "mobile", mobile, "password", CryptoUtil.encrypt(password)));
    }

    @Test
    public void aNewReaderRegistersWithAnSmsCodeAndIsLoggedIn() throws Exception {
        // The login screen's register button has the same id, btn_regist, as this screen's submit
        // button.
        NewRegisterActivity2 activity = fromLogin(R.id.btn_regist);
        String code = smsCode(activity, "13900007101");
        submit(activity, code, "secret1", "secret1");

        ServerWait.until(activity::isFinishing);
        // A successful registration logs the reader in: the sticky AccountEvent carries the new
        // account, and the profile screen is started with isRegistLogin.
        Account account = EventBus.getDefault().getStickyEvent(AppSession.AccountEvent.class).account;
        assertEquals("13900007101", account.getMobile());
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("isRegistLogin", false));
        assertTrue(serverLogin("13900007101", "secret1").getBoolean("success"));
        // The new account's scores reach 10 on the server asynchronously, so the value is polled.
        ServerWait.until(() -> ServerReaders.baseInfo(account.getUid(), "scores") == 10);
        assertEquals(10, ServerReaders.baseInfo(account.getUid(), "scores"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        ServerReaders.register("13900007102", "secret1");
        // The forgot-password link starts the same screen in its reset mode.
        NewRegisterActivity2 activity = fromLogin(R.id.newlogin_forget_password_tv);
        submit(activity, smsCode(activity, "13900007102"), "newpass1", "newpass1");

        ServerWait.until(activity::isFinishing);
        assertEquals(app.getString(R.string.FORGETPW_SUCCESS_INFO), ShadowToast.getTextOfLatestToast());
        assertTrue(serverLogin("13900007102", "newpass1").getBoolean("success"));
        assertFalse(serverLogin("13900007102", "secret1").getBoolean("success"));
    }

    @Test
    public void theCodeThePasswordsAndTheServerAnswerAreChecked() throws Exception {
        ServerReaders.register("13900007103", "secret1");
        NewRegisterActivity2 activity = fromLogin(R.id.btn_regist);
        String code = smsCode(activity, "13900007103");
        // After 2.5 s more on the main looper the button shows 298秒, a countdown in whole seconds
        // while a code is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("298秒", ((TextView) activity.findViewById(R.id.tv_get_code)).getText().toString());

        // A wrong code is any six digits other than the real one: 111111 if the code happens to be
        // 000000, and 000000 otherwise.
        submit(activity, code.equals("000000") ? "111111" : "000000", "secret1", "secret1");
        assertEquals(app.getString(R.string.verificationed_error_mm_code), ShadowToast.getTextOfLatestToast());
        // short has five characters and is refused even with the right code, while secret1, seven
        // characters, passes.
        submit(activity, code, "short", "short");
        assertEquals(app.getString(R.string.PASSWORD_LENTH_ERROR_INFO), ShadowToast.getTextOfLatestToast());
        submit(activity, code, "secret1", "secret2");
        assertEquals(app.getString(R.string.PASSWORD_CONFIRM_ERROR_INFO), ShadowToast.getTextOfLatestToast());

        submit(activity, code, "secret1", "secret1");
        // The number was registered above, so the server refuses it. The screen appends the
        // server's reason to the fail text and stays open.
        String refused = app.getString(R.string.login_register_fail_simple) + ",该手机号已注册";
        ServerWait.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInviteCodeCountsForTheInviter() throws Exception {
        // The inviter registers first to get an inviteCode. The new reader uses another number and
        // enters that code in the share-to field.
        Account inviter = Account.objectFromData(ServerReaders.register("13900007104", "secret1"));
        NewRegisterActivity2 activity = fromLogin(R.id.btn_regist);
        String code = smsCode(activity, "13900007114");
        ((EditText) activity.findViewById(R.id.edt_regist_shareto_code)).setText(inviter.inviteCode);
        submit(activity, code, "secret1", "secret1");

        // The server counts the invite asynchronously, so inviteNum is polled until it reaches 1.
        ServerWait.until(() -> ServerReaders.baseInfo(inviter.getUid(), "inviteNum") == 1);
        assertEquals(1, ServerReaders.baseInfo(inviter.getUid(), "inviteNum"));
        // The main looper is advanced two seconds before waiting for the screen to finish, so
        // anything delayed on it can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ServerWait.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("13900007114", EventBus.getDefault().getStickyEvent(AppSession.AccountEvent.class).account.getMobile());
    }

    @Test
    public void aThirdPartyReaderBindsAPhone() throws Exception {
        String json = ServerReaders.send("POST", "https://h5.memberapi.example/api/loginByOtherEx?", "sid", "jjrb",
                "code", "qq-7105", "uType", "2", "nickName", "QQ读者");
        // A third-party reader is cached as logged in together with its code. The screen then
        // opens in binding mode with isChangePhone false.
        cache.put("login", json);
        cache.put("thirdCode", "qq-7105");
        Intent intent = new Intent(app, NewRegisterActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBingPhone", true);
        bundle.putBoolean("isChangePhone", false);
        intent.putExtras(bundle);
        NewRegisterActivity2 activity = open(NewRegisterActivity2.class, intent);
        // Binding asks for no password, so both password fields are left empty and only the code
        // matters.
        submit(activity, smsCode(activity, "13900007105"), "", "");

        ServerWait.until(activity::isFinishing);
        assertEquals(app.getString(R.string.other_binging_phone_succes), ShadowToast.getTextOfLatestToast());
        // The bound mobile is posted as a sticky TextOnly, which the profile screen picks up, and
        // the server returns it on the next third-party login.
        assertEquals("13900007105", EventBus.getDefault().getStickyEvent(AppSession.TextOnly.class).text);
        assertEquals("13900007105", new JSONObject(ServerReaders.send("POST", "https://h5.memberapi.example/api/loginByOtherEx?",
                "sid", "jjrb", "code", "qq-7105", "uType", "2", "nickName", "QQ读者")).getString("mobile"));
    }
}
