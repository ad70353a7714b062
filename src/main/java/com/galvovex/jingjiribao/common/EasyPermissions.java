/*
 * Checks and requests Android runtime permissions for an Activity, a support Fragment or a
 * framework Fragment. It then sorts the request's result arrays into granted and denied lists for
 * a caller that implements PermissionCallbacks. A caller first requests through
 * requestPermissions2 or requestPermissionsWithDialog, then passes its onRequestPermissionsResult
 * arguments to dispatchPermissionResult. Each entry point runs checkCallerType first, so any other
 * caller type fails with IllegalArgumentException before the system is asked.
 */
package com.galvovex.jingjiribao.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /**
     * dispatchPermissionResult calls these in a fixed order: granted, then denied, then
     * all-granted.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);
        void onPermissionsDenied(int requestCode, List<String> perms);
        void onPermissionsAllGranted();
    }

    /**
     * Below API 23 this answers true without checking. Otherwise it stops at the first permission
     * whose check result is not 0, the granted value. With no perms at all it returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            for (String perm : perms) {
                boolean hasPerm = ContextCompat.checkSelfPermission(context, perm) == 0;
                if (!hasPerm) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Uses the platform's OK and Cancel string resources as the two button labels.
     */
    public static void requestPermissions2(Object object, String rationale, int requestCode, String... perms) {
        requestPermissionsWithDialog(object, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    public static void requestPermissionsWithDialog(Object object, String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        checkCallerType(object);
        boolean shouldShowRationale = false;

        // The flag is OR-ed over every permission, so one permission that needs a rationale is
        // enough to take the first branch.
        for (String perm : perms) {
            shouldShowRationale |= shouldShowRationale(object, perm);
        }

        if (shouldShowRationale) {
            // No rationale dialog is shown; the permissions are requested directly while the caller has an activity
            Activity activity = getActivityFrom(object);
            // A fragment that is not attached has no activity, and in that case nothing is
            // requested.
            if (activity != null) {
                requestPermissionsCompat(object, perms, requestCode);
            }
        } else {
            requestPermissionsCompat(object, perms, requestCode);
        }

    }

    public static void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        checkCallerType(object);
        ArrayList<String> grantedPermissions = new ArrayList<>();
        ArrayList<String> deniedPermissions = new ArrayList<>();

        // grantResults must have at least as many entries as permissions. A result of 0 counts as
        // granted and any other value counts as denied.
        for(int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if (grantResults[i] == 0) {
                grantedPermissions.add(perm);
            } else {
                deniedPermissions.add(perm);
            }
        }

        if (!grantedPermissions.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks)object).onPermissionsGranted(requestCode, grantedPermissions);
        }

        if (!deniedPermissions.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks)object).onPermissionsDenied(requestCode, deniedPermissions);
        }

        // All-granted fires only when at least one permission was granted and none was denied. An
        // empty permissions array triggers no callback.
        if (!grantedPermissions.isEmpty() && deniedPermissions.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks)object).onPermissionsAllGranted();
        }

    }

    @TargetApi(23)
    private static boolean shouldShowRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity)object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment)object).shouldShowRequestPermissionRationale(perm);
        } else {
            // Any caller type other than the three handled here answers false.
            return object instanceof android.app.Fragment ? ((android.app.Fragment)object).shouldShowRequestPermissionRationale(perm) : false;
        }
    }

    @TargetApi(23)
    private static void requestPermissionsCompat(Object object, String[] perms, int requestCode) {
        // Checks the caller again, so this private path keeps the same caller rule as the public
        // methods.
        checkCallerType(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity)object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment)object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment)object).requestPermissions(perms, requestCode);
        }

    }

    /**
     * Returns the caller itself when it is an Activity, otherwise the fragment's host activity,
     * which is null while the fragment is not attached.
     */
    @TargetApi(11)
    private static Activity getActivityFrom(Object object) {
        Activity activity = null;
        if (object instanceof Activity) {
            activity = (Activity)object;
        } else if (object instanceof Fragment) {
            activity = ((Fragment)object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            activity = ((android.app.Fragment)object).getActivity();
        }

        return activity;
    }

    private static void checkCallerType(Object object) {
        boolean isActivity = object instanceof Activity;
        boolean isFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        // A framework Fragment is accepted only on API 23 and above. Below that it gets its own
        // error message, and any other type gets the generic one.
        boolean isAppFragmentAndOverMaxSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isAppFragment;
        if (!isActivity && !isFragment && !isAppFragmentAndOverMaxSdk) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && isAppFragment) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }
}
