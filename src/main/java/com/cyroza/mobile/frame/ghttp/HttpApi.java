/*
 * Exposes one shared BaseApi through a lazily created, double-checked singleton on a volatile
 * field.
 */
package com.cyroza.mobile.frame.ghttp;

public class HttpApi extends BaseApi {
    private static volatile HttpApi instance;

    private HttpApi() {
    }

    public static HttpApi getInstance() {
        if (instance == null) {
            synchronized (HttpApi.class) {
                if (instance == null) {
                    instance = new HttpApi();
                }
            }
        }
        return instance;
    }
}
