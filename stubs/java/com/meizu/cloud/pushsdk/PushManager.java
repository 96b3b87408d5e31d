package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for the Meizu push SDK (push vendor service; none on this machine): it keeps the app's registration
 * and push switch on this side; no push id comes back, since no vendor service answers.
 */
public class PushManager {

    private static String appId;
    private static boolean pushOn;

    public static synchronized void register(Context context, String id, String key) {
        appId = id;
    }

    public static synchronized void unRegister(Context context, String id, String key) {
        appId = null;
        pushOn = false;
    }

    public static synchronized void switchPush(Context context, String id, String key, String pushId, int type,
                                               boolean on) {
        pushOn = appId != null && on;
    }

    public static synchronized void subScribeAlias(Context context, String id, String key, String pushId,
                                                   String alias) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
