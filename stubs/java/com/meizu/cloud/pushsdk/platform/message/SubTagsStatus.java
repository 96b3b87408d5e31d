package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's status answer (see com.meizu.cloud.pushsdk.PushManager): code "200" is success. */
public class SubTagsStatus {

    public String code;
    public String message;

    @Override
    public String toString() {
        return "SubTagsStatus{code=" + code + ", message=" + message + "}";
    }
}
