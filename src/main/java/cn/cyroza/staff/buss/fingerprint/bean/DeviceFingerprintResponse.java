package cn.cyroza.staff.buss.fingerprint.bean;

/**
 * isSuccess "Y" with the fingerprint in data.
 */
public class DeviceFingerprintResponse {
    public String isSuccess;
    public String data;
}
