package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's status answer (see com.meizu.cloud.pushsdk.PushManager): code "200" is success. */
public class SubAliasStatus {

    public String code;
    public String message;

    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public String toString() {
        return "SubAliasStatus{code=" + code + ", message=" + message + "}";
    }
}
