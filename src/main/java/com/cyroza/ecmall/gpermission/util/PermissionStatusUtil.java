/*
 * Persists a true/false flag per permission name in the private SharedPreferences file
 * "permission_sp" through one shared instance. setContext must be called before saving or reading,
 * because both use the stored context.
 */
package com.cyroza.ecmall.gpermission.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionStatusUtil {

    private static PermissionStatusUtil instance = null;

    private Context context;

    private PermissionStatusUtil() {

    }

    public static PermissionStatusUtil getInstance() {
        if (instance == null) {
            instance = new PermissionStatusUtil();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void savePermissionStatus(String permission, boolean status) {
        SharedPreferences sp = context.getSharedPreferences("permission_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putBoolean(permission, status);
        // commit writes synchronously on the calling thread.
        spEdit.commit();
    }

    public boolean getPermissionStatus(String permission) {
        SharedPreferences sp = context.getSharedPreferences("permission_sp", Context.MODE_PRIVATE);
        // A permission that was never saved reads as false.
        return sp.getBoolean(permission, false);
    }

}
