/*
 * Base activity for runtime permission checks that reports the outcome through one
 * PermissionCallback. checkPermissions stores the callback. It then either calls onGranted at once
 * or asks EasyPermissions to request the permissions with request code 123. The system result
 * arrives in onRequestPermissionsResult and is handed to EasyPermissions. It then lands in
 * onPermissionsAllGranted or onPermissionsDenied, and each calls the stored callback.
 */
package com.galvovex.jingjiribao.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.EasyPermissions;

import java.util.List;

/**
 * @ClassName: PermissionActivity
 * @Description: android6.0 权限抽放类，继承此类即可
 */
public abstract class PermissionActivity extends BaseAppCompatActivity implements
        EasyPermissions.PermissionCallbacks {
    /**
     * Holds only the latest caller's callback. A second checkPermissions made before the first
     * result arrives replaces it.
     */
    private PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * rationale is a string resource id, resolved with getString before the request is made.
     */
    public void checkPermissions(PermissionCallback callback, int rationale,
                                 String... perms) {
        this.callback = callback;
        if (EasyPermissions.hasPermissions(this,perms)) {
            if (this.callback != null) {
                this.callback.onGranted();
            }
        } else {
            EasyPermissions.requestPermissions2(this, getString(rationale), 123,
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.dispatchPermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty, so a partial grant does not reach the callback; success is reported only through
     * onPermissionsAllGranted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsAllGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (callback != null) {
            callback.onDenied();
        }
    }

    /**
     * Shows a dialog with the rationale that cannot be cancelled. The positive button opens this
     * app's page in system settings with request code 168. The negative button only closes the
     * dialog.
     */
    public void onPermissionsGoSetting(String rationale) {
        new MaterialDialog.Builder(this).positiveText(R.string.setting).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"
                        + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PermissionActivity.this.startActivityForResult(intent, 168);
            }
        }).negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
            }
        }).cancelable(false).content(rationale).show();
    }
}
