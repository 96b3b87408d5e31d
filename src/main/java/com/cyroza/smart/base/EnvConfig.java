package com.cyroza.smart.base;

/**
 * The meeting service's settings for the current session: app ids, server address, the signed
 * session (scn), the user signature of the video SDK and this client's id.
 */
public class EnvConfig {
    public static int APP_ID;
    public static int SERVER_APP_ID;
    public static String serverUrl = "";
    public static String scn;
    public static String userSig;
    public static int clientId = 1;
}
