package cn.cyroza.staff.buss.fingerprint.bean;

import retrofit2.BaseRequest;

/**
 * The device description, encrypted (attr), its SHA-1 signature, the app version and app id.
 */
public class DeviceFingerprintRequest extends BaseRequest {
    public String attr;
    public String sha1;
    public String version;
    public String appid;
}
