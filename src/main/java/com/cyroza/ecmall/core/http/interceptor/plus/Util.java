package com.cyroza.ecmall.core.http.interceptor.plus;

import com.cyroza.mobile.frame.gsecret.GSecret;

/** Helpers of the request header interceptors. */
public class Util {

    /** A one-way hash (hex) of the text, e.g. of a device id before it is sent. */
    public static String hash(String text) {
        return GSecret.getInstance().sign(text);
    }
}
