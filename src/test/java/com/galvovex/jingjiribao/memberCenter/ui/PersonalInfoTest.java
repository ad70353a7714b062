/*
 * Drives PersonalInfoActivity against the server. Each test first puts a reader where a login
 * would leave it, then edits the form, submits through img_right_submit and waits with ServerWait
 * until the activity finishes. Results are checked in three places: the app's account, the sticky
 * EventBus events, and a fresh server login through serverLogin, which shows what the server
 * stored. The avatar test chains the gallery pick, SelectPictureActivity's crop and the upload by
 * feeding each started intent's result back by hand. Logging out is checked through what it
 * clears.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.activity.SelectPictureActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.MemberScreens;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.CryptoUtil;
import com.youzan.androidsdk.util.PrefsCache;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile (PersonalInfoActivity, opened after a login): nickname, address and password
 * changed on the server and the reader logged in again with them; a new avatar taken with the
 * camera, cut square and uploaded; a third-party reader's profile, kept without a new login, and
 * its phone binding; logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends MemberScreens {

    /** A reader logged in as the login screen leaves it: the account cached, the encrypted password kept. */
    private Account loggedIn(String mobile, String password) throws Exception {
        // register returns the account JSON. It is cached under login, and the password is stored
        // encrypted with CryptoUtil in user_info next to the mobile.
        String json = ServerReaders.register(mobile, password);
        cache.put("login", json);
        // commit, not apply, writes the values synchronously, so they are in place before the
        // activity is opened.
        app.getSharedPreferences("user_info", 0).edit().putString("password", CryptoUtil.encrypt(password))
                .putString("mobile", mobile).commit();
        return Account.objectFromData(json);
    }

    private PersonalInfoActivity profile() {
        return open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in on the server directly with the encrypted password, bypassing the app, so the
     * returned JSON shows what the server holds. success is false once the password no longer
     * matches.
     */
    private static JSONObject serverLogin(String mobile, String password) throws Exception {
        return new JSONObject(ServerReaders.send("POST", "https://h5.memberapi.example/api/loginEx?", "sid", "jjrb",
                "mobile", mobile, "password", CryptoUtil.encrypt(password)));
    }

    @Test
    public void aReaderChangesNicknameAndAddressAndIsLoggedInAgain() throws Exception {
        loggedIn("13900008101", "secret1");
        PersonalInfoActivity activity = profile();
        // With no nickname set, the form shows the mobile in the nickname field.
        assertEquals("13900008101", ((EditText) activity.findViewById(R.id.personal_info_et_nickname)).getText().toString());
        text(activity, R.id.personal_info_et_nickname, "老读者");
        text(activity, R.id.personal_info_et_adress, "北京");
        click(activity.findViewById(R.id.img_right_submit));

        // The update is asynchronous. The activity finishing marks that the answer arrived and the
        // account was stored, so the checks follow the wait.
        ServerWait.until(activity::isFinishing);
        assertEquals("老读者", app.getAccountInfo().getNickName());
        assertEquals("北京", app.getAccountInfo().getAddress());
        // The sticky AccountEvent carries the updated account, so a subscriber that registers
        // later still receives it.
        assertEquals("老读者", EventBus.getDefault().getStickyEvent(AppSession.AccountEvent.class).account.getNickName());
        JSONObject server = serverLogin("13900008101", "secret1");
        assertEquals("老读者", server.getString("nickName"));
        assertEquals("北京", server.getString("address"));
    }

    /** The form is submitted and refused with this message. */
    private void assertRefused(PersonalInfoActivity activity, int message) {
        // These refusals happen without a server round trip, so the toast is read right after the
        // click with no wait.
        click(activity.findViewById(R.id.img_right_submit));
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPasswordChangesOnlyWithTheOldOneAndARepeat() throws Exception {
        loggedIn("13900008102", "secret1");
        PersonalInfoActivity activity = profile();
        // The checks run in this order: nothing changed, a new password without the old one, a
        // wrong old one, then a repeat that differs. Each step fills in only what lifts the
        // previous refusal.
        assertRefused(activity, R.string.login_updateinfo_not);
        text(activity, R.id.personal_info_et_newpassword, "newpass1");
        text(activity, R.id.personal_info_et_repeat_password, "newpass1");
        assertRefused(activity, R.string.login_notoldpwd_error);
        text(activity, R.id.personal_info_oldpassword, "wrong1");
        assertRefused(activity, R.string.login_oldpwd_error);
        text(activity, R.id.personal_info_oldpassword, "secret1");
        text(activity, R.id.personal_info_et_repeat_password, "newpass2");
        assertRefused(activity, R.string.login_twopwd_error);
        // After four refusals the server still accepts the old password, so none of them reached
        // it.
        assertTrue(serverLogin("13900008102", "secret1").getBoolean("success"));

        text(activity, R.id.personal_info_et_repeat_password, "newpass1");
        click(activity.findViewById(R.id.img_right_submit));
        ServerWait.until(activity::isFinishing);
        assertTrue(app.getAccountInfo().isSuccess());
        // The stored password is replaced by the new one, encrypted the same way as at login.
        assertEquals(CryptoUtil.encrypt("newpass1"), app.getSharedPreferences("user_info", 0).getString("password", ""));
        assertTrue(serverLogin("13900008102", "newpass1").getBoolean("success"));
        assertFalse(serverLogin("13900008102", "secret1").getBoolean("success"));
    }

    /** A photo the gallery holds: its MediaStore entry and the file at the entry's path. */
    private Uri galleryPhoto() throws Exception {
        // Inserts a MediaStore row, then reads the file path from its DATA column. The test writes
        // a real JPEG there, so whoever resolves the uri finds an image.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        // A 400 by 300 image, wider than tall, so the square check after the crop shows that the
        // shape changed.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    @Test
    public void aNewAvatarIsPickedCutSquareAndUploaded() throws Exception {
        loggedIn("13900008103", "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity activity = profile();
        click(activity.findViewById(R.id.personal_info_change_head));
        // The head button shows a PopupWindow menu, found through the application's shadow. Its
        // pick-photo entry starts an ACTION_PICK intent.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.modify_userinfo_pick_photo).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // The gallery's answer is fed back by hand with the photo's uri. The activity then starts
        // the crop intent, which is opened here as a real SelectPictureActivity.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        Intent cut = shadowOf(activity).getNextStartedActivity();
        SelectPictureActivity select = open(SelectPictureActivity.class, cut);
        select.findViewById(R.id.tv_select_picture_sure).performClick();
        // The crop result is a file path under clip_img. Decoding with inJustDecodeBounds reads
        // only the image size without loading pixels, and the two sides must be equal.
        String square = shadowOf(select).getResultIntent().getStringExtra("clip_img");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(square, size);
        assertEquals(size.outWidth, size.outHeight);
        // Handing the crop's own result code and intent back to the profile starts the upload, and
        // the activity finishes when it is done.
        shadowOf(activity).receiveResult(cut, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        ServerWait.until(activity::isFinishing);
        assertEquals(app.getString(R.string.login_update_header_success), ShadowToast.getTextOfLatestToast());
        String faceUrl = app.getAccountInfo().getFaceUrl();
        // The URL is passed as the assertion message, so a wrong prefix shows the actual value.
        assertTrue(faceUrl, faceUrl.startsWith("http://oss.cloudhost.example:8090/jjrb/upload/"));
        assertEquals(faceUrl, serverLogin("13900008103", "secret1").getString("faceUrl"));
        // The file served at the URL has the cropped file's length, which ties the upload to the
        // square image.
        assertEquals(new File(square).length(), new URL(faceUrl).openConnection().getContentLengthLong());
    }

    @Test
    public void aThirdPartyReaderKeepsItsLoginAndBindsAPhoneFromTheProfile() throws Exception {
        // A third-party login keyed by code and uType. The account is marked third-party before
        // Gson writes it to the cache, and the code is kept under thirdCode.
        String json = ServerReaders.send("POST", "https://h5.memberapi.example/api/loginByOtherEx?", "sid", "jjrb",
                "code", "wx-8104", "uType", "3", "nickName", "微信读者");
        Account account = Account.objectFromData(json);
        account.setIsThirdPartyLogin(true);
        cache.put("login", new com.google.gson.Gson().toJson(account));
        cache.put("thirdCode", "wx-8104");
        PersonalInfoActivity activity = profile();
        // A third-party reader gets no old-password field and is offered phone binding instead.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_password_old).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_phone).getVisibility());

        text(activity, R.id.personal_info_et_nickname, "新微信读者");
        click(activity.findViewById(R.id.img_right_submit));
        ServerWait.until(activity::isFinishing);
        // The account keeps its third-party flag after the update, with no new login made.
        assertEquals("新微信读者", app.getAccountInfo().getNickName());
        assertTrue(app.getAccountInfo().isIsThirdPartyLogin());
        // Logging in again with the same code returns the new nickname, even though the old
        // nickName is sent in the request.
        assertEquals("新微信读者", new JSONObject(ServerReaders.send("POST", "https://h5.memberapi.example/api/loginByOtherEx?",
                "sid", "jjrb", "code", "wx-8104", "uType", "3", "nickName", "微信读者")).getString("nickName"));

        // A second profile screen, opened after the first finished, to reach the bind button.
        PersonalInfoActivity again = profile();
        click(again.findViewById(R.id.tv_bing_phone_btn));
        Intent bind = shadowOf(again).getNextStartedActivity();
        assertEquals(NewRegisterActivity2.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBingPhone", false));
        // Posting the sticky TextOnly with the mobile, as the register screen does after binding,
        // updates the account and relabels the button.
        EventBus.getDefault().postSticky(new AppSession.TextOnly("13900008104"));
        assertEquals("13900008104", app.getAccountInfo().getMobile());
        assertEquals(app.getString(R.string.other_bing_phone_again_text),
                ((android.widget.TextView) again.findViewById(R.id.tv_bing_phone_btn)).getText().toString());
    }

    @Test
    public void loggingOutForgetsTheLoginAndTheShopsToken() throws Exception {
        loggedIn("13900008105", "secret1");
        // The shop's PrefsCache is initialised and given a token, so its removal on logout can be
        // observed.
        PrefsCache.initialize(app);
        PrefsCache.getInstance().putString("access_token", "shop-token");
        PersonalInfoActivity activity = profile();
        // Logging out asks for confirmation in a MaterialDialog, and only its positive button
        // carries it out.
        click(activity.findViewById(R.id.personal_info_confirm));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertNull(cache.getAsString("login"));
        assertEquals("LoginOut", EventBus.getDefault().getStickyEvent(AppSession.TokenEvent.class).token);
        assertNull(PrefsCache.getInstance().getString("access_token", null));
        // After logout the login screen is started and the profile screen finishes.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
