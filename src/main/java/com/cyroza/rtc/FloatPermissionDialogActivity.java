/*
 * A translucent activity that shows a dialog asking for floating-window permission and sends the
 * user to the permission screen when the button is tapped. When the user comes back with the
 * permission granted after tapping, it posts event code 10 and closes. On closing, while
 * GMeetingManager.isShowNotice is set, it either minimises the meeting if the permission is now
 * granted, or opens NotificationDialogActivity when notifications are also disabled and the
 * permission is still missing.
 */
package com.cyroza.rtc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.ui.floatvideo.FloatVideoManager;

import org.greenrobot.eventbus.EventBus;

public class FloatPermissionDialogActivity extends AppCompatActivity {

    AlertDialog permissionDialog;
    private boolean permissionRequested = false;

    @Override
    public void finish() {
        // The dialog is dismissed before leaving so its window does not outlive the activity.
        if (GMeetingManager.getInstance().isShowNotice && FloatVideoManager.checkPermission(this)) {
            if (null != permissionDialog && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            GMeetingManager.getInstance().onMinimize( this);
        }else if(GMeetingManager.getInstance().isShowNotice && !NotificationChecker.areNotificationsEnabled(this) && !FloatVideoManager.checkPermission(this)) {
            if (null != permissionDialog && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            startActivity(new Intent(FloatPermissionDialogActivity.this, NotificationDialogActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        try {
            showPermissionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // permissionRequested tells a return from the permission screen apart from the first
        // resume, so the activity does not close merely because permission was already granted.
        if (FloatVideoManager.checkPermission(this)) {
            if (permissionRequested) {
                EventBus.getDefault().post(new GoodsInfoEvent(10,""));
                finish();
                return;
            }
            permissionRequested = false;
        }
    }

    /**
     * 权限提示
     */
    private void showPermissionDialog() {
        if(null == permissionDialog||!permissionDialog.isShowing()) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle("浮窗权限未获取")
                    .setMessage("你的手机没有授权获得浮窗权限，视频语音通话最小化不能正常使用")
                    .setPositiveButton("开启", null)
                    .create();
        }
        permissionDialog.setCanceledOnTouchOutside(false);
        // The positive button's click listener is replaced once the dialog is shown, because a
        // listener given to the builder would dismiss the dialog on click; this way the dialog
        // stays up while the permission screen is open.
        permissionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FloatVideoManager.applyPermission(FloatPermissionDialogActivity.this);
                        permissionRequested = true;
                    }
                });
            }
        });
        // Cancelling with back closes the whole activity, which runs the checks in finish.
        permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        permissionDialog.show();
    }
}
