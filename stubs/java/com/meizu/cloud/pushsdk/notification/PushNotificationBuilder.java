package com.meizu.cloud.pushsdk.notification;

/** Stand-in for the Meizu push SDK's notification style (see com.meizu.cloud.pushsdk.PushManager). */
public class PushNotificationBuilder {

    private int largeIcon;
    private int statusbarIcon;
    private String clickPackageName;

    public void setmLargIcon(int icon) {
        largeIcon = icon;
    }

    public void setmStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public String getClickPackageName() {
        return clickPackageName;
    }
}
