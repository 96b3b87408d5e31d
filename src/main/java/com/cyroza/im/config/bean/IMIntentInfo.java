package com.cyroza.im.config.bean;

/**
 * What the host app's IMKitIntentHandler is asked to open.
 */
public class IMIntentInfo {
    public IMIntentInfoType type;

    public IMIntentInfo(IMIntentInfoType type) {
        this.type = type;
    }
}
