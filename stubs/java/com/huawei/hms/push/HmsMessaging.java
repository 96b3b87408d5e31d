package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/**
 * Stand-in for the HMS push SDK (push vendor service): this machine has no HMS Core, so switching push on or off
 * ends in a failed task that says so.
 */
public class HmsMessaging {

    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<Void> turnOnPush() {
        return new Task<>(new ApiException("HMS Core is not available"));
    }

    public Task<Void> turnOffPush() {
        return new Task<>(new ApiException("HMS Core is not available"));
    }
}
