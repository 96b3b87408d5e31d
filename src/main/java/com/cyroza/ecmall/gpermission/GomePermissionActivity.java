package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.gpermission.adapter.PermissionItemAdapter;
import com.cyroza.ecmall.gpermission.util.GomePermissionName;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through screen that asks the system for the permissions of one request, reports the answers to the
 * request's listener, and for permissions still denied offers the app's settings.
 */
public class GomePermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "gpermission_permissions";
    static final String EXTRA_KEY = "gpermission_key";
    static final String EXTRA_DIALOG_CANCEL = "gpermission_dialog_cancel";
    private static final int REQUEST_CODE = 0x6d;

    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(EXTRA_KEY);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (key == null || permissions == null) {
            finish();
            return;
        }
        GomePermissionListenerManager.getInstance().addActivity(key, this);
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        GomePermissionListener listener = GomePermissionListenerManager.getInstance().removeListener(key);
        if (listener != null) {
            listener.onGomePermission(permissions, grantResults);
        }
        final GomePermissionSettingListener settingListener =
                GomePermissionListenerManager.getInstance().removeSettingListener(key);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (settingListener == null || denied.isEmpty()) {
            finish();
            return;
        }
        showSettingDialog(denied, settingListener);
    }

    private void showSettingDialog(List<String> denied, final GomePermissionSettingListener settingListener) {
        GomePermissionName.initPermissionMap();
        List<String> names = new ArrayList<>();
        List<String> descs = new ArrayList<>();
        for (String permission : denied) {
            String desc = GomePermissionName.getPermissionDesc(permission);
            String[] parts = desc == null ? null : desc.split("\\|");
            if (parts != null && parts.length > 1 && !names.contains(parts[0])) {
                names.add(parts[0]);
                descs.add(parts[1]);
            }
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PermissionItemAdapter(this, names, descs));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.gpermission_dialog_title)
                .setView(list)
                .setPositiveButton(R.string.gpermission_dialog_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        try {
                            startActivity(intent);
                        } catch (RuntimeException ignored) {
                            // no settings screen
                        }
                        settingListener.onGomePermissionSetting();
                        finish();
                    }
                })
                .setNegativeButton(R.string.gpermission_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish();
                    }
                })
                .create();
        boolean cancelable = getIntent().getBooleanExtra(EXTRA_DIALOG_CANCEL, true);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (key != null) {
            GomePermissionListenerManager.getInstance().removeActivity(key);
        }
    }
}
