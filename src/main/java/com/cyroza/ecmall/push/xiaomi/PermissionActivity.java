/*
 * Requests runtime permissions for the Xiaomi push SDK. It reads a "permissions" string array from
 * the launching intent and asks for the whole array if any entry is not yet granted. If at least
 * one permission is then granted, it retries MiPushClient.registerPush with the app ID and key
 * from push metadata before finishing. A missing or empty array, or one whose permissions are all
 * granted already, makes it finish at once.
 */
package com.cyroza.ecmall.push.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PermissionActivity extends Activity{

    /**
     * onRequestPermissionsResult matches this request code so it ignores other results.
     */
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permissions only exist from Android M (API 23), so older systems skip the whole
        // flow.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        Intent intent = getIntent();
        String permissions[] = intent.getStringArrayExtra("permissions");
        if (permissions == null || permissions.length <= 0) {
            finish();
            return;
        }

        // A single missing permission is enough to request the full array again, including entries
        // already granted.
        for(int i=0; i<permissions.length; i++) {
            if(checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, PERMISSION_REQUEST);
                return;
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if(requestCode == PERMISSION_REQUEST) {
            // Registration is retried if any one result is granted, for example grants of
            // [GRANTED, DENIED] still register. An empty result array, as when the request is
            // cancelled, leaves this false.
            boolean hasPermission = false;
            for(int i=0; i<grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
            }
            if(hasPermission) {
                Logger.w("PermissionActivity", "Permissions granted:");
                String app_id = PushMetaDataUtils.getString(this, "gpush_xiaomi_appid");
                String app_key = PushMetaDataUtils.getString(this, "gpush_xiaomi_key");
                MiPushClient.registerPush(getApplicationContext(), app_id, app_key);
            }
            finish();
        }
    }
}
