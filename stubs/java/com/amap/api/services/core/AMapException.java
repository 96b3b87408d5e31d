/*
 * Stand-in for com.amap.api.services.core.AMapException of the AMap search SDK (not served here):
 * the result code a search reports.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
