/*
 * Reads the current push token by calling the static getCurrentPushToken(Context) of a push
 * utility class through reflection, so there is no compile-time link to that class. Any failure
 * returns "" and notifies the static callback if one is set.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射获取当前推送token
 */
public class PushDecouplingUtils {
    public static PushClassNotfindCallback callback;

    public static String getPushToken(Context context) {
        try {
            Class<?> pushClass = Class.forName("com.cyroza.ecmall.push.utils.PushUtils");
            Method pushTokenMth = pushClass.getMethod("getCurrentPushToken", Context.class);
            // The receiver is null because the method is static; a non-String result fails the
            // cast, which is caught like a missing class.
            Object pushToken = pushTokenMth.invoke(null, context);
            return (String) pushToken;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onClassNotFound();
            }
            return "";
        }
    }


}
