/*
 * Drives the settings screen's update flow under Robolectric. A click on the update button, or a
 * direct checkUpdate call against a cached config, raises a MaterialDialog prompt. updateNow
 * presses its positive button, takes the service intent the app queued, runs
 * DownloadNewVersionService by hand and waits for the progress dialog. The success test then waits
 * for the install activity and checks its intent, and the failure test waits for the progress
 * dialog to close. ServerWait.until polls because the check and the download finish off the main
 * thread, and ShadowHandlerResultReceiver is installed for every test through @Config.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.updateVersion.DownloadNewVersionService;
import com.galvovex.jingjiribao.updateVersion.ShadowHandlerResultReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new version: the settings' update check reads the server's config; "update now" downloads the
 * APK in the background (a progress dialog and a notification), then asks to install it through
 * the app's FileProvider. A download that fails says so and leaves the app as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHandlerResultReceiver.class)
public class UpdateVersionTest {
    /**
     * Reset before every test by openTheSettings, so each test starts from a newly set-up
     * SettingActivity.
     */
    private Application app;
    private NotificationManager notifications;
    private SettingActivity settings;

    @Before
    public void openTheSettings() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // buttons can be clicked at once.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** "Update now" in the prompt, and the download service it starts. */
    private Dialog updateNow() throws InterruptedException {
        // Must be read before the click: the progress dialog shown later is told apart from the
        // prompt by comparing against this reference.
        final Dialog prompt = ShadowDialog.getLatestDialog();
        ((MaterialDialog) prompt).getActionButton(DialogAction.POSITIVE).performClick();
        // Robolectric only records a started service and does not run it, so the intent is taken
        // here and checked to target the download service before it is run.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadNewVersionService.class.getName(), download.getComponent().getClassName());
        // Builds the service from the app's own intent and delivers one start command (flags 0,
        // startId 1), which is what begins the download.
        Robolectric.buildService(DownloadNewVersionService.class, download).create().startCommand(0, 1);
        // The download's progress dialog, shown once the download starts (on the service's thread).
        ServerWait.until(() -> ShadowDialog.getLatestDialog() != prompt);
        // Returned so callers can later check that the end of the download hides it, whether it
        // succeeds or fails.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateNowDownloadsTheNewApkAndAsksToInstallIt() throws Exception {
        // The app fixes its download folder on external storage (FileUtils.externalDir) the first
        // time it is used in this JVM, maybe by another test: the test device's external storage is
        // put where that folder is, as on a device, where it does not move.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.externalDir).getParentFile().getParentFile().toPath());

        // The settings' check gets the server's config.
        settings.findViewById(R.id.btn_setting_update).performClick();
        // Runs the tasks the click posted to the main looper, so the check's request is under way
        // before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        ServerWait.until(() -> ShadowDialog.getLatestDialog() != null);
        // The prompt's content is the server config's change notes, which shows the dialog was
        // built from the fetched config.
        assertEquals("1. 新闻详情页阅读体验优化\n2. 修复已知问题",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        Dialog progress = updateNow();
        // peek rather than get, so the poll leaves the intent queued for the next line to take.
        ServerWait.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.galvovex.jingjiribao.fileprovider", install.getData().getAuthority());
        // The file name is the app's English name with the suffix _2 and the .apk extension,
        // served through the FileProvider authority checked above.
        assertTrue(install.getData().getPath().endsWith("/" + app.getString(R.string.app_name_en) + "_2.apk"));
        assertTrue(ShadowToast.showedToast("下载完成"));
        // After a finished download, the progress dialog is closed and no notification is left
        // under id 10086.
        assertFalse(progress.isShowing());
        assertNull(shadowOf(notifications).getNotification(10086));
    }

    @Test
    public void aDownloadThatFailsSaysSoAndInstallsNothing() throws Exception {
        // A cached config whose APK is not on the server.
        CacheManager.getInstance(app).put("cache_config", "{\"newVersionCode\":3,\"newVersionUrl\":\"https://static.example/apk/missing.apk\","
                + "\"newVersionContent\":\"3.0\",\"forceUpdate\":false}");
        // checkUpdate(true) must report an update from the cached config alone, with no server
        // round trip, before the prompt is used.
        assertTrue(settings.checkUpdate(true));
        final Dialog progress = updateNow();
        // A failed download still closes the progress dialog, so its closing is the sign that the
        // service has finished.
        ServerWait.until(() -> !progress.isShowing());
        assertTrue(ShadowToast.showedToast("新版本下载失败"));
        assertNull(shadowOf(notifications).getNotification(10086));
        // get, not peek: null means no install activity was ever started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
