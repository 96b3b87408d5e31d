package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Xiaomi push SDK's client (no Xiaomi push service on this machine): it keeps the app's
 * registration and aliases on this side; no registration id comes back, since no vendor service answers.
 */
public class MiPushClient {

    private static String appId;
    private static final Set<String> aliases = new HashSet<>();

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
    }

    public static synchronized void unregisterPush(Context context) {
        appId = null;
        aliases.clear();
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (appId != null && alias != null) {
            aliases.add(alias);
        }
    }
}
