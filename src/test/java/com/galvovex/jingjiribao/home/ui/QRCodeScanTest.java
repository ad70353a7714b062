package com.galvovex.jingjiribao.home.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code (扫一扫, from the user center): the camera permission, and what the app does
 * with a code as the scanner delivers it (the scanner itself needs a camera).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class QRCodeScanTest {

    /** A scanned address opens in the app's web page; only the app's own site gets the device's id and sign. */
    @Test
    public void aScannedAddressOpensInTheWebPage() throws Exception {
        QRCodeScanActivity scan = scanner();
        scan.onScanQRCodeSuccess("https://h5.readercloud.example/api/invitecode?item=query");

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://h5.readercloud.example/api/invitecode?item=query&xky_deviceid="));
        assertTrue(page.getStringExtra("url").contains("&xky_sign="));

        scan.onScanQRCodeSuccess("https://h5.portal.example/service/index.html?item=query");
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h5.portal.example/service/index.html?item=query", page.getStringExtra("url"));
    }

    /** Text that is not an address is shown with a copy action; no code found says so. */
    @Test
    public void scannedTextCanBeCopiedAndNoCodeIsSaid() throws Exception {
        QRCodeScanActivity scan = scanner();
        scan.onScanQRCodeSuccess("经济日报客户端");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(Screens.find(scan.getWindow().getDecorView(), "经济日报客户端"));
        View copy = Screens.find(scan.getWindow().getDecorView(), "复制");
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("经济日报客户端", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        scan.onScanQRCodeSuccess("");
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }

    /** Without the camera permission, 扫一扫 asks for it and, refused, offers the app's settings. */
    @Test
    public void aRefusedCameraOffersTheSettings() throws Exception {
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        Screens.click(Screens.await(home, "扫一扫"));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "需要相机权限才能扫描二维码"));
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    /** The scanner as 扫一扫 opens it (the camera permission given). */
    private static QRCodeScanActivity scanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        return (QRCodeScanActivity) Screens.open(Screens.tap(Screens.await(home, "扫一扫")));
    }
}
