/*
 * Follows every activity of the app to derive app-wide state. A counter of started activities
 * decides when the app goes to the background or comes back, and a return posts an AppActiveEvent
 * on EventBus. The process id is saved in each activity's instance state and compared when the
 * activity is recreated, so an activity restored into a new process sends the user back to the
 * launch route once. On each resume it checks three runtime permissions and keeps one shared
 * dialog, bound to one owner activity, that asks for them. On each start it wraps a logged-in
 * user's content view in a watermark layer.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.im.AppActiveEvent;
import cn.cyroza.staff.buss.base.ui.ActivityTack;
import cn.cyroza.staff.buss.base.util.Logger;
import cn.cyroza.staff.buss.base.util.WaterMaskUtil;
import cn.cyroza.staff.buss.base.widget.GDialog;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.ecmall.gpermission.GomePermission;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionListenerManager;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.mobile.frame.router.GRouter;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Goes up by one in onActivityStarted and down by one in onActivityStopped, so zero means no
     * activity is started. A rotation stops the old instance before the new one starts, so a lone
     * activity passes through zero and causes a background and foreground pair.
     */
    private int startedActivityCount;
    private boolean pidChanged;

    /**
     * Starts false, so the very first onActivityStarted posts no AppActiveEvent; only a return
     * after the app has gone to the background does.
     */
    private boolean inBackground;
    private String pidKey = "PID";
    private GDialog permissionDialog;
    /**
     * An activity whose getLocalClassName equals an entry here never gets the watermark.
     */
    private List<String> ignoredActivities = Arrays.asList(
            "com.cyroza.ecmall.zhibobus.zhubo.ui.ZhuBoRoomActivity");

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.logError("activity", activity.getLocalClassName() + "onCreate");

        // Only a recreated activity has saved state. The PID stored by onActivitySaveInstanceState
        // is compared with the current one, and a mismatch means the process was replaced between
        // save and restore.
        if (savedInstanceState != null) {
            int lastPid = savedInstanceState.getInt(pidKey);
            int myPid = Process.myPid();
            pidChanged = lastPid != myPid;
            Logger.logError("PID", "app pid changed ! now is " + myPid + " lastPid is "
                    + lastPid);
            // AppBuss.isLaunchRestart is static, so several activities restored into the same new
            // process trigger only one restart.
            if (pidChanged && !AppBuss.isLaunchRestart) {
                AppBuss.isLaunchRestart = true;
                AppBuss.isPidChanged = pidChanged;
                restartToLaunch(activity);
            }
        }
        // Set on create and again on resume, so ActivityTack points at the newest activity even
        // before it resumes.
        ActivityTack.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (inBackground) {
            onAppForeground(activity);
        }
        Logger.logError("activity", activity.getLocalClassName() + "onStart");
        // Runs on every start; applyWaterMark itself skips a content view that is already wrapped.
        applyWaterMark(activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTack.getInstance().setCurrentActivity(activity);
        // Checked on every resume, so coming back after all the permissions have been granted
        // dismisses a dialog that is still showing.
        checkPermissions(activity);
        AppBuss.mCurrentActivityName = activity.getLocalClassName();
        Logger.logError("activity", activity.getLocalClassName() + "onResume");
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The only place the app is marked as in the background is when the count reaches zero
        // here.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            onAppBackground(activity);
        }

        Logger.logError("activity", activity.getLocalClassName() + "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        int myPid = Process.myPid();
        outState.putInt(pidKey, myPid);
        Logger.logError("PID", "save app pid  " + myPid);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logError("activity", activity.getLocalClassName() + "onDestroy");
        // Looks up the activities the permission library holds under this activity's class name.
        // Only the first entry is finished, and only if its soft reference has not been cleared.
        final List<SoftReference<Activity>> permissionActivityListeners = GomePermissionListenerManager.getInstance()
                                                                                                       .getPermissionActivities(activity.getClass()
                                                                                                                  .getName());
        if (permissionActivityListeners != null && permissionActivityListeners.size() > 0) {
            Logger.logError("onActivityDestroyed", "permissionActivityListeners.size:" + permissionActivityListeners.size());
            SoftReference<Activity> activitySoftReference = permissionActivityListeners.get(0);
            if (activitySoftReference != null && activitySoftReference.get() != null) {
                activitySoftReference.get().finish();
            }
        }
        // A dialog whose owner has the same local class name as the destroyed activity is
        // dismissed, so it is not left attached to a window that is going away.
        if (permissionDialog != null && permissionDialog.isShowing() && permissionDialog
                .getOwnerActivity() != null && permissionDialog.getOwnerActivity()
                                                               .getLocalClassName()
                                                               .equals(activity.getLocalClassName
                                                                       ())
                ) {
            permissionDialog.dismiss();
        }
    }

    private void onAppForeground(Activity activity) {
        inBackground = false;
        AppBuss.isAppBackground = false;
        EventBus.getDefault().post(new AppActiveEvent());   //广播app活动消息
    }

    private void onAppBackground(Activity activity) {
        inBackground = true;
        AppBuss.isAppBackground = true;
    }

    /**
     * Activities whose local class name contains either string are skipped entirely.
     */
    private void checkPermissions(final Activity activity) {
        if (activity.getLocalClassName()
                                        .contains("LaunchActivity")
                || activity.getLocalClassName()
                           .contains("GomePermissionActivity")) {
            return;
        }
        List list = GomePermission.getDeniedPermissions((Context) activity,
                PermissionUtil.getPermissionNames());
        // Any denied permission shows the dialog or reuses it; with none denied, a dialog that is
        // still showing is closed.
        if (list.size() != 0) {
            showPermissionDialog(activity);
        } else if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();

        }
    }

    /**
     * Package-private so RestartClickListener can call it. Routes to the launch screen with
     * is_launch_restart set to true, requesting a new task and a cleared task.
     */
    final void restartToLaunch(final Activity activity) {
        GRouter.getInstance()
               .build("/GomeStaff/LaunchActivity")
               .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
               .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
               .withBoolean("is_launch_restart", true)
               .navigation(activity);
    }

    /**
     * The dialog is reused only when it is showing and its owner has the same local class name as
     * this activity. A missing, hidden or ownerless dialog is replaced. One owned by another
     * activity is dismissed first, unless that owner is already finishing, and is then replaced by
     * a dialog owned by this activity.
     */
    private void showPermissionDialog(final Activity activity) {
        if (permissionDialog == null || !permissionDialog.isShowing() || permissionDialog
                .getContext() == null || permissionDialog
                .getOwnerActivity() == null) {
            createPermissionDialog(activity);
        } else if (permissionDialog.getOwnerActivity() == null) {
            permissionDialog.dismiss();
        } else if (permissionDialog.getOwnerActivity()
                                   .getLocalClassName()
                                   .equals(activity.getLocalClassName())) {
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
            return;
        } else {
            if (!permissionDialog.getOwnerActivity()
                                 .isFinishing()) {
                permissionDialog.dismiss();
            }
            createPermissionDialog(activity);
        }
    }

    private void createPermissionDialog(final Activity activity) {
        final String message = GomePermissionUtil.getPermissionMessage(activity,
                PermissionUtil.getPermissionNames());
        // Each call replaces the field, so only the latest dialog is tracked, and setOwnerActivity
        // ties it to the activity that the ownership checks compare.
        permissionDialog = new GDialog(activity,
                R.style.bu_GDialog);

        permissionDialog.setOwnerActivity(activity);

        permissionDialog.setMessage(message);
        permissionDialog.setPositiveText("好的");
        permissionDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(activity, PermissionUtil
                        .getPermissionItems(), new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permissions, int[] result) {
                        // The dialog stays open when a three-entry result holds any non-zero code;
                        // a result of another length, or all zeros, dismisses it.
                        if (result.length == 3 && (result[0] != 0 || result[1] != 0 ||
                                result[2] != 0)) {
                            return;
                        }
                        permissionDialog.dismiss();
                    }
                });
            }
        });

        // Exceptions from show are swallowed. The dialog is then not showing, so the next resume
        // with a denied permission builds a new one.
        try {
            permissionDialog.show();
        } catch (Exception e) {

        }
    }

    private void requestPermissions(Activity activity, PermissionItem[] items,
                                    GomePermissionListener permissionListener) {


        new GomePermissionManager.Builder(items).setGomePermissionListener(permissionListener)
                                                .setDialogCancel(false)
                                                .builder()
                                                .start(activity);
    }

    private void applyWaterMark(Activity activity) {
        if (isIgnoredActivity(activity)) {
            return;
        }

        // Only a logged-in user's screens get the watermark; the flag is read from GlobalConfig on
        // every start.
        if (GlobalConfig.getInstance().loggedIn) {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            // Wrapping happens only when the content frame holds exactly one child; the instanceof
            // check stops a second layer from being added on later starts.
            if (viewGroup != null && viewGroup.getChildCount() == 1) {
                View view = viewGroup.getChildAt(0);
                if (view instanceof WaterMarkFrameLayout) {
                    return;
                }

                // The child is detached first because a view can have only one parent. It is then
                // placed inside the watermark layout, which takes its place in the content frame.
                viewGroup.removeAllViews();

                WaterMarkFrameLayout waterMaskLayout = new WaterMaskUtil().createWaterMaskLayout
                        (activity);
                waterMaskLayout.addView(view);
                viewGroup.addView(waterMaskLayout);
            }
        }
    }

    private boolean isIgnoredActivity(Activity activity) {
        return activity != null && ignoredActivities.contains(activity.getLocalClassName());
    }
}
