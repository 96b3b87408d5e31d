package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for the vivo push SDK (push vendor service): this machine has no vivo push service, so the client
 * says it is not supported, switching push on or off answers state 101 (not supported) and no reg id is issued.
 */
public class PushClient {

    private static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
