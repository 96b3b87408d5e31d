package com.cyroza.ecmall.gpermission;

/** Called when the user goes from the denied-permission dialog to the app's system settings. */
public interface GomePermissionSettingListener {
    void onGomePermissionSetting();
}
