package com.cyroza.smart.base;

/**
 * The live-streaming service's app id and this client's id.
 */
public class EnvConfigLive {
    public static int APP_ID;
    public static int clientId = 1;
}
