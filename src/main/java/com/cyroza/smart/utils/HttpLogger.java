package com.cyroza.smart.utils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes the meeting requests and answers to the module's debug log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        GMLog.d("GMeetingHttp", message);
    }
}
