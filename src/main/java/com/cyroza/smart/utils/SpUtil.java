package com.cyroza.smart.utils;

/**
 * The meeting module's stored session.
 */
public class SpUtil {

    /** Drops the stored session so that the next request has to sign in again. */
    public static void logout() {
        SharedPreferencesHelper.remove("sp_imuid");
    }
}
