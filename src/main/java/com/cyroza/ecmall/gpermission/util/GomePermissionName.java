/*
 * Maps Android permission names to text of the form "group|usage", which GomePermissionUtil splits
 * on the pipe to build the permission dialog message. initPermissionMap fills the static map and
 * getPermissionDesc reads from it, building it first when it is missing. The app type in
 * GomePermissionConfigManager is read only while the map is built, so it must be set before the
 * first build to take effect.
 */
package com.cyroza.ecmall.gpermission.util;

import android.text.TextUtils;

import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;

import java.util.HashMap;
import java.util.Map;

public class GomePermissionName {

    /**
     * This is null until initPermissionMap runs; nothing here removes entries, so once built the
     * map is reused for the rest of the process.
     */
    private static Map<String, String> permissionDescMap;

    /**
     * 初始化权限描述
     */
    public static void initPermissionMap() {
        // The map is built only when it is null or empty; a later call with a populated map
        // changes nothing, even if the app type has changed since.
        if (permissionDescMap == null || permissionDescMap.size() <= 0) {
            permissionDescMap = new HashMap<String, String>();

            //处理日历权限描述
            permissionDescMap.put("android.permission.READ_CALENDAR", "日历|日历显示");
            permissionDescMap.put("android.permission.WRITE_CALENDAR", "日历|日历显示");

            //处理相机权限描述
            permissionDescMap.put("android.permission.CAMERA", "相机|扫一扫、图片上传、图片保存");

            //处理通讯录权限描述
            permissionDescMap.put("android.permission.READ_CONTACTS", "通讯录|加好友、推荐朋友、获取联系人信息");
            permissionDescMap.put("android.permission.WRITE_CONTACTS", "通讯录|加好友、推荐朋友、获取联系人信息");
            permissionDescMap.put("android.permission.GET_ACCOUNTS", "通讯录|加好友、推荐朋友、获取联系人信息");

            //处理位置权限描述
            permissionDescMap.put("android.permission.ACCESS_FINE_LOCATION", "位置|定位、更新库存、追踪配送");
            permissionDescMap.put("android.permission.ACCESS_COARSE_LOCATION", "位置|定位、更新库存、追踪配送");

            //处理麦克风权限描述
            permissionDescMap.put("android.permission.RECORD_AUDIO", "音频|语音输入、视频导购");

            //处理电话权限描述
            permissionDescMap.put("android.permission.READ_PHONE_STATE", "手机信息|通过设备标识码进行统计、账户安全风控和服务推送");
            permissionDescMap.put("android.permission.CALL_PHONE", "手机信息|通过设备标识码进行统计、账户安全风控和服务推送");
            permissionDescMap.put("android.permission.READ_CALL_LOG", "手机信息|通过设备标识码进行统计、账户安全风控和服务推送");
            permissionDescMap.put("android.permission.WRITE_CALL_LOG", "手机信息|通过设备标识码进行统计、账户安全风控和服务推送");
            permissionDescMap.put("android.permission.USE_SIP", "手机信息|通过设备标识码进行统计、账户安全风控和服务推送");
            permissionDescMap.put("android.permission.PROCESS_OUTGOING_CALLS", "手机信息|通过设备标识码进行统计、账户安全风控和服务推送");

            //处理传感器权限描述
            permissionDescMap.put("android.permission.BODY_SENSORS", "传感器|视频");

            //处理短信权限描述
            permissionDescMap.put("android.permission.SEND_SMS", "短信|短信联系您的好友");
            permissionDescMap.put("android.permission.RECEIVE_SMS", "短信|短信联系您的好友");
            // READ_SMS has the same group as the other SMS permissions but different usage text.
            // When several SMS permissions are listed together, only the first one met supplies
            // the usage shown.
            permissionDescMap.put("android.permission.READ_SMS", "短信|收发短信");
            permissionDescMap.put("android.permission.RECEIVE_WAP_PUSH", "短信|短信联系您的好友");
            permissionDescMap.put("android.permission.RECEIVE_MMS", "短信|短信联系您的好友");

            //处理存储权限描述
            permissionDescMap.put("android.permission.READ_EXTERNAL_STORAGE", "存储卡|保存图片、商品评价、上传图片/视频");
            permissionDescMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储卡|保存图片、商品评价、上传图片/视频");

            // 根据类型处理权限描述
            if (GomePermissionConfigManager.getInstance().getAppType() == GomePermissionConfigManager.TYPE_THIRD) {
                permissionDescMap.put("android.permission.CAMERA", "相机|图片上传、图片保存");
                permissionDescMap.put("android.permission.READ_PHONE_STATE", "手机信息|通过设备标识码进行账户安全风控");
                permissionDescMap.put("android.permission.CALL_PHONE", "手机信息|通过设备标识码进行账户安全风控");
                permissionDescMap.put("android.permission.READ_CALL_LOG", "手机信息|通过设备标识码进行账户安全风控");
                permissionDescMap.put("android.permission.WRITE_CALL_LOG", "手机信息|通过设备标识码进行账户安全风控");
                permissionDescMap.put("android.permission.USE_SIP", "手机信息|通过设备标识码进行账户安全风控");
                permissionDescMap.put("android.permission.PROCESS_OUTGOING_CALLS", "手机信息|通过设备标识码进行账户安全风控");
                permissionDescMap.put("android.permission.READ_EXTERNAL_STORAGE", "存储卡|保存图片");
                permissionDescMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储卡|保存图片");
            }
        }
    }
    
    /**
     * 根据权限名字获取权限描述
     */
    public static String getPermissionDesc(String permissionName) {
        // The map is built here for an empty name, or for any name when it has not been built yet.
        if (TextUtils.isEmpty(permissionName) || permissionDescMap == null) {
            initPermissionMap();
        }
        // Returns null for a permission that is not in the table; buildPermissionMessage skips
        // such entries.
        return permissionDescMap.get(permissionName);
    }
}
