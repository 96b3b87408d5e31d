package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the OPPO (HeyTap) push SDK (push vendor service): this machine has no HeyTap push service, so a
 * registration is kept on this side and no register id comes back.
 */
public class HeytapPushManager {

    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static synchronized void register(Context context, String appKey, String appSecret,
                                             ICallBackResultService resultService) {
        callback = resultService;
    }

    public static void requestNotificationPermission() {
    }

    public static synchronized void unRegister() {
        callback = null;
    }
}
