package com.galvovex.jingjiribao.base;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.updateVersion.DownloadNewVersionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * checkUpdate: the config's newVersionCode against the app's versionCode (1 in the manifest), the
 * ignored version and the forced update.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class UpdateActivity extends BaseActivity {
    }

    private CacheManager cache;
    private BaseActivity activity;

    @Before
    public void setUp() {
        cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.remove("ignore_version");
        ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private void config(int newVersionCode, boolean forceUpdate) {
        cache.put("cache_config", "{\"newVersionCode\":" + newVersionCode + ",\"newVersionUrl\":\"https://h5.portal.example/app/reader.apk\","
                + "\"newVersionContent\":\"修复若干问题\",\"forceUpdate\":" + forceUpdate + "}");
    }

    private MaterialDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    @Test
    public void onlyAHigherVersionCodeIsANewVersion() {
        cache.remove("cache_config");
        assertFalse(activity.checkUpdate(true));
        config(1, false);
        assertFalse(activity.checkUpdate(true));
        assertNull(shownDialog());

        config(2, false);
        assertTrue(activity.checkUpdate(false));
        MaterialDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals("修复若干问题", dialog.getContentView().getText().toString());
    }

    @Test
    public void laterIgnoresTheVersionUntilTheUserAsks() {
        config(2, false);
        activity.checkUpdate(false);
        MaterialDialog dialog = shownDialog();
        assertEquals(View.VISIBLE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("2", cache.getAsString("ignore_version"));

        assertTrue(activity.checkUpdate(false));
        assertNull(shownDialog());
        assertTrue(activity.checkUpdate(true));
        assertNotNull(shownDialog());

        // A still newer version is asked about again.
        shownDialog().dismiss();
        config(3, false);
        activity.checkUpdate(false);
        assertNotNull(shownDialog());
    }

    @Test
    public void aForcedUpdateIsAlwaysAskedAndCannotBeDeclined() {
        cache.put("ignore_version", "2");
        config(2, true);
        assertTrue(activity.checkUpdate(false));
        MaterialDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertTrue(activity.forceUpdate);
        assertNotEquals(View.VISIBLE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void updateNowStartsTheDownloadServiceWithTheConfigsApk() {
        config(2, false);
        activity.checkUpdate(false);
        shownDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadNewVersionService.class.getName(), started.getComponent().getClassName());
        assertEquals("https://h5.portal.example/app/reader.apk", started.getStringExtra("new_version_url"));
        assertEquals("2", started.getStringExtra("new_version_code"));
        assertNotNull(started.getParcelableExtra("receiver"));
    }
}
