/*
 * Callback for a runtime permission result, taking the framework's arguments.
 */
package cn.cyroza.staff.buss.base.util;

/**
 * 授权结果监听
 */
public interface RequestPermissionsResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
