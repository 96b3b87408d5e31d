/*
 * Picks the runtime permissions to request. Phone state is always included, and external storage
 * is added only when GlobalApplication could not create a directory.
 */
package com.cyroza.ecmall.core.app;

import android.Manifest;

import com.cyroza.ecmall.gpermission.PermissionItem;

public class PermissionUtil {

    /**
     * Returns plain permission names, giving two entries when canCreateDir is false and one when
     * it is true.
     */
    public static String[] getPermissions() {
        String[] needStoragePermission;
        if (GlobalApplication.canCreateDir) {
            needStoragePermission = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else {
            needStoragePermission = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return needStoragePermission;
    }

    /**
     * Makes the same choice as getPermissions but wraps each name in a PermissionItem, so the two
     * lists must be changed together.
     */
    public static PermissionItem[] getPermissionItems() {
        PermissionItem[] needPermissions;
        if (GlobalApplication.canCreateDir) {
            needPermissions = new PermissionItem[]{new PermissionItem(Manifest.permission.READ_PHONE_STATE)};
        } else {
            needPermissions = new PermissionItem[]{new PermissionItem(Manifest.permission.READ_PHONE_STATE),
                    new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        }
        return needPermissions;
    }

}
