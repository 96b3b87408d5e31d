package com.cyroza.ecmall.gpermission;

/** The outcome of a permission request: each permission with PackageManager.PERMISSION_GRANTED or _DENIED. */
public interface GomePermissionListener {
    void onGomePermission(String[] permissions, int[] grantResults);
}
