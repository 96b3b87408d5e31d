/*
 * Checks runtime permissions and, when any is missing, shows a non-cancelable dialog whose button
 * either requests them with request code 254 through a fragment or activity, or opens the app
 * settings page. The check methods return at once; the outcome arrives later in the host's
 * permission callback, which must forward it to onRequestPermissionsResult or
 * onRequestPermissionsResultForFragment. Those re-show the dialog when a rationale should be shown
 * and otherwise send the user to settings. A lazily created single instance holds the dialog flag
 * and weak context that stop dialogs stacking.
 */
package com.cyroza.mobile.frame.gutils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

@Deprecated
public class RxPermissionManager {

    /**
     * Reset only by the positive button; the dialog is non-cancelable, so that button is its only
     * way to close.
     */
    private boolean dialogShowing = false;
    /**
     * Weak, so a tracked Activity is not kept alive after it is destroyed.
     */
    private WeakReference<Context> dialogContext;
    private static RxPermissionManager instance;


    public static RxPermissionManager getInstance() {
        if (instance == null) {
            instance = new RxPermissionManager();
        }
        return instance;
    }

    /**
     * Returns true only when every permission is already granted, and true for an empty list;
     * otherwise it shows the dialog and returns false.
     */
    public boolean checkAndRequest(final Context context, String... permissions) {

        if (isRuntimePermissionSupported(context)) {
            boolean isAllGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                return true;
            }
            showPermissionDialog(context, null, permissions);
            return false;
        }

        // On devices or targets without runtime permissions, PermissionChecker is used because it
        // also reflects app-op state.
        return checkPermissionsOrRequest(context, null, permissions);
    }


    /**
     * Same as checkAndRequest, but the request goes through the fragment so results reach the
     * fragment's callback.
     */
    public boolean checkAndRequestForFragment(final Context context, Fragment fragment, String... permissions) {

        if (isRuntimePermissionSupported(context)) {
            boolean isAllGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                return true;
            }
            showPermissionDialog(context, fragment, permissions);
            return false;
        }

        return checkPermissionsOrRequest(context, fragment, permissions);
    }

    private boolean checkPermissionsOrRequest(Context context, Fragment fragment, String[] permissions) {
        boolean isAllGranted = true;
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }

        if (isAllGranted) {
            return true;
        }

        showPermissionDialog(context, fragment, permissions);
        return false;
    }


    private void showPermissionDialog(final Context context, final Fragment fragment, final String[] permissions) {
        // Skips only when a dialog is flagged as showing for this same context; another context
        // gets a new dialog and replaces the tracked one.
        if (dialogShowing && dialogContext != null && dialogContext.get() == context) return;
        dialogShowing = true;
        dialogContext = new WeakReference<>(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("未保证您正常，安全使用示例商城，需要获取您的权限,请允许");
        builder.setPositiveButton("去允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogShowing = false;
                // A fragment takes priority; with no fragment and a context that is not an
                // Activity, the button does nothing beyond closing the dialog.
                if (isRuntimePermissionSupported(context)) {
                    if (null != fragment) {
                        fragment.requestPermissions(permissions, 254);
                    } else if (context instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) context,
                                permissions, 254);
                    }
                } else {
                    openAppSettings(context);
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Any other request code returns true so callers can pass every result through. An empty
     * result array, as from an interrupted request, gives false with no dialog. The loop stops at
     * the first denied permission: if a rationale should be shown the dialog is offered again,
     * otherwise settings are opened.
     */
    public boolean onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 254) {
            if (grantResults.length == 0) return false;
            for (int i = 0; i < grantResults.length; i++) {
                boolean isShowTrip = ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 判断是否是第一次拒绝
                    if (isShowTrip) {
                        getInstance().showPermissionDialog(context, null, permissions);
                    } else {
                        getInstance().openAppSettings(context);
                    }
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public boolean onRequestPermissionsResultForFragment(Context context, Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 254) {
            // The null check is reached only for request code 254.
            if (null == fragment) {
                throw new NullPointerException("fragment is null");
            }
            if (grantResults.length == 0) return false;
            for (int i = 0; i < grantResults.length; i++) {
                boolean isShowTrip = fragment.shouldShowRequestPermissionRationale(permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 判断是否是第一次拒绝
                    if (isShowTrip) {
                        getInstance().showPermissionDialog(context, fragment, permissions);
                    } else {
                        getInstance().openAppSettings(context);
                    }
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public void openAppSettings(Context context) {
        RxPermissionGoSetting.goToSetting(context);
    }

    /**
     * 判断系统版本是否支持动态权限申请
     */
    private boolean isRuntimePermissionSupported(Context context) {
        // If the package lookup fails, the target stays 0 and the method returns false.
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // True only when both the device and the app's target SDK are M (API 23) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return targetSdkVersion >= Build.VERSION_CODES.M;
        }
        return false;
    }

    public interface PermissionInterface {
        /**
         * Receives whether the permission flow succeeded.
         */
        void call(boolean success);
    }
}
