package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Asks for runtime permissions: when all are granted the listener hears at once; otherwise
 * {@link GomePermissionActivity} asks the system and reports the answers (and offers the app settings for
 * permissions still denied).
 */
public class GomePermissionManager {

    private final Builder builder;

    private GomePermissionManager(Builder builder) {
        this.builder = builder;
    }

    public void request(Context context) {
        String[] permissions = new String[builder.items == null ? 0 : builder.items.length];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = builder.items[i].permission;
        }
        List<String> denied = GomePermission.getDeniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            if (builder.listener != null) {
                int[] results = new int[permissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = PackageManager.PERMISSION_GRANTED;
                }
                builder.listener.onGomePermission(permissions, results);
            }
            return;
        }
        String callerName = context.getClass().getName();
        long timestamp = System.nanoTime();
        GomePermissionListenerManager.getInstance().addListeners(callerName, timestamp, builder.listener,
                builder.settingListener);
        Intent intent = new Intent(context, GomePermissionActivity.class);
        intent.putExtra(GomePermissionActivity.EXTRA_PERMISSIONS, permissions);
        intent.putExtra(GomePermissionActivity.EXTRA_KEY, callerName + "|" + timestamp);
        intent.putExtra(GomePermissionActivity.EXTRA_DIALOG_CANCEL, builder.dialogCancel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void requestPermissions(Context context) {
        request(context);
    }

    public void requestPermission(Context context) {
        request(context);
    }

    public void start(Activity activity) {
        request(activity);
    }

    public static class Builder {
        private final PermissionItem[] items;
        private GomePermissionListener listener;
        private GomePermissionSettingListener settingListener;
        private boolean dialogCancel = true;

        public Builder(PermissionItem[] items) {
            this.items = items;
        }

        public Builder setGomePermissionListener(GomePermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setGomePermissionSettingListener(GomePermissionSettingListener listener) {
            this.settingListener = listener;
            return this;
        }

        /** Whether the dialog shown for denied permissions can be cancelled. */
        public Builder setDialogCancel(boolean cancel) {
            this.dialogCancel = cancel;
            return this;
        }

        public GomePermissionManager builder() {
            return new GomePermissionManager(this);
        }
    }
}
