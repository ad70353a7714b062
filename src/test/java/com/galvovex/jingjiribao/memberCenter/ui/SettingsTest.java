/*
 * Drives SettingActivity and the screens it starts. Each setting is changed through its control
 * and checked where it is stored: the cache, SharedPreferences or the push manager. Where it
 * matters, a newly opened SettingActivity reads the value back, which shows the setting is loaded
 * at start and not only held in the view. choose handles MaterialDialog lists, which have no rows
 * until measured and laid out. The feedback, about and read-aloud screens are opened from the
 * intents SettingActivity starts.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.MemberScreens;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings (SettingActivity from the user centre): the articles' font size, push and quiet
 * push, clearing the cache, and the pages it opens: feedback sent to the server,
 * the about page from the configured site, the read-aloud voice and speed.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MemberScreens {

    private SettingActivity settings() {
        return open(SettingActivity.class, new Intent(app, SettingActivity.class));
    }

    /** Taps a dialog's list item (then its positive button, where it has one). */
    private static void choose(MaterialDialog dialog, int item) {
        // The dialog's RecyclerView is measured and given a 1000 by 2000 box so its rows exist
        // before one is clicked.
        dialog.getRecyclerView().measure(0, 0);
        dialog.getRecyclerView().layout(0, 0, 1000, 2000);
        dialog.getRecyclerView().getChildAt(item).performClick();
        // Some dialogs close on the item click; others wait for the positive button, which is
        // pressed only while the dialog is showing and the button is visible.
        if (dialog.isShowing() && dialog.getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE) {
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
    }

    @Test
    public void theFontSizeChosenIsKeptForTheArticles() {
        // With no saved size the screen shows 中. Item 3, the fourth, is 超大 and is stored as the
        // string 3.
        cache.remove("detailFontSize");
        SettingActivity activity = settings();
        assertEquals("中", ((TextView) activity.findViewById(R.id.fonstsize)).getText().toString());
        click(activity.findViewById(R.id.btn_setting_fontsize));
        choose((MaterialDialog) ShadowDialog.getLatestDialog(), 3);
        assertEquals("超大", ((TextView) activity.findViewById(R.id.fonstsize)).getText().toString());
        assertEquals("3", cache.getAsString("detailFontSize"));

        // A fresh settings screen reads the stored 3 back as 超大.
        assertEquals("超大", ((TextView) settings().findViewById(R.id.fonstsize)).getText().toString());
    }

    @Test
    public void pushAndQuietPushAreSwitchedOffAndOn() {
        // With no cached quiet-push value both switches start on, and the screen itself writes
        // true to the cache.
        cache.remove("quitepush_cache_");
        SettingActivity activity = settings();
        SwitchCompat push = activity.findViewById(R.id.push_wiperswitch);
        SwitchCompat quiet = activity.findViewById(R.id.quiet_push_wiperswitch);
        assertTrue(push.isChecked());
        assertTrue(quiet.isChecked());
        assertEquals("true", cache.getAsString("quitepush_cache_"));

        // Turning push off reaches both the push manager and the pushState flag in checkStateMsg.
        push.performClick();
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        assertFalse(app.getSharedPreferences("checkStateMsg", 0).getBoolean("pushState", true));
        quiet.performClick();
        assertEquals("false", cache.getAsString("quitepush_cache_"));

        // A new screen shows both switches off, read from the stored values. Switching push back
        // on restores both the manager and the flag.
        SettingActivity again = settings();
        assertFalse(((SwitchCompat) again.findViewById(R.id.push_wiperswitch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.quiet_push_wiperswitch)).isChecked());
        again.findViewById(R.id.push_wiperswitch).performClick();
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        assertTrue(app.getSharedPreferences("checkStateMsg", 0).getBoolean("pushState", false));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A cached article under a detail key, which the clearing must remove.
        cache.put("news_detail_0_1001", "{\"title\":\"旧文章\"}");
        SettingActivity activity = settings();
        click(activity.findViewById(R.id.btn_setting_clean));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Clearing is asynchronous and ends with the success toast, so the test waits for that
        // toast before checking the entry.
        String cleared = app.getString(R.string.setting_clear_cache_success);
        ServerWait.until(() -> cleared.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        assertNull(cache.getAsString("news_detail_0_1001"));
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SettingActivity activity = settings();
        click(activity.findViewById(R.id.btn_setting_feedback));
        FeedBackActivity feedback = open(FeedBackActivity.class, shadowOf(activity).getNextStartedActivity());
        click(feedback.findViewById(R.id.btn_feedback_commit));
        // An empty submission is refused with a toast, with no server round trip.
        assertEquals(app.getString(R.string.input_replay_content), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("希望增加夜间模式");
        // The counter shows the number of characters typed: 希望增加夜间模式 is 8 characters.
        assertEquals("8", ((TextView) feedback.findViewById(R.id.tv_feedback_wordnum)).getText().toString());
        click(feedback.findViewById(R.id.btn_feedback_commit));
        ServerWait.until(feedback::isFinishing);
        assertEquals(app.getString(R.string.ask_feedback_submint_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndReadAloudOpenFromHere() throws Exception {
        startApp();
        SettingActivity activity = settings();
        click(activity.findViewById(R.id.btn_setting_mine));
        AboutActivity about = open(AboutActivity.class, shadowOf(activity).getNextStartedActivity());
        // The about page's URL is the configured site address joined with aboutus.html, and the
        // page the server returns contains the about-us title.
        assertEquals("https://h5.readercloud.example/api//aboutus.html", about.webView.getUrl());
        assertTrue(ServerReaders.send("GET", about.webView.getUrl()).contains(app.getString(R.string.member_about_us)));

        click(activity.findViewById(R.id.rl_setting_tts));
        TtsSettingActivity tts = open(TtsSettingActivity.class, shadowOf(activity).getNextStartedActivity());
        click(tts.findViewById(R.id.rl_tts_setting_voice_name));
        // Item 1 of the voice list. The entry shown and the value stored come from the two arrays
        // at the same index.
        choose((MaterialDialog) ShadowDialog.getLatestDialog(), 1);
        String[] names = app.getResources().getStringArray(R.array.voicer_cloud_values);
        String[] entries = app.getResources().getStringArray(R.array.voicer_cloud_entries);
        assertEquals(entries[1], ((TextView) tts.findViewById(R.id.tv_setting_voice_name)).getText().toString());
        assertEquals(names[1], app.getSharedPreferences("tts_setting", 0).getString("voice_name_preference", ""));

        // The SeekBar is measured at exactly 1000 by 100 and laid out, so touch positions map to
        // progress.
        SeekBar speed = tts.findViewById(R.id.seekBar_tts_speed);
        speed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        speed.layout(0, 0, 1000, 100);
        // A down and an up one pixel left of the track's right end move the thumb near the
        // maximum. The stored speed is the progress as a string, which must be above 90.
        long now = SystemClock.uptimeMillis();
        float right = speed.getWidth() - speed.getPaddingRight();
        speed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right - 1, 50, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, right - 1, 50, 0));
        assertEquals(String.valueOf(speed.getProgress()), app.getSharedPreferences("tts_setting", 0).getString("speed_preference", ""));
        assertTrue(speed.getProgress() > 90);
    }
}
