/*
 * Lists the three runtime permissions that the lifecycle callback checks on each resume, once as
 * plain names and once as PermissionItem objects for the request builder, in the same order. Both
 * methods return a new array on every call.
 */
package cn.cyroza.staff.buss.base.app;

import com.cyroza.ecmall.gpermission.PermissionItem;

public class PermissionUtil {


    public static String[] getPermissionNames() {
        return new String[]{"android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    public static PermissionItem[] getPermissionItems() {
        return new PermissionItem[]{new PermissionItem
                ("android.permission.READ_PHONE_STATE"),
                new PermissionItem("android.permission.CAMERA"),
                new PermissionItem(
                        "android.permission.WRITE_EXTERNAL_STORAGE")};
    }

}
