/*
 * Holds the single IHeaderInfo that OkHttpClientFactory.init installs, so other code can reach it
 * and update cookies or parameters.
 */
package com.cyroza.mobile.frame.ghttp;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.util.HashMap;

public class HeaderManager {
    private static volatile HeaderManager instance;
    private IHeaderInfo headerInfo;

    private HeaderManager() {
    }

    public static HeaderManager getInstance() {
        if (instance == null) {
            synchronized (HeaderManager.class) {
                if (instance == null) {
                    instance = new HeaderManager();
                }
            }
        }
        return instance;
    }

    public void setHeaderInfo(IHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public IHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    /**
     * Both setters delegate directly, so init must have set headerInfo first; before that they
     * throw NullPointerException.
     */
    public void setCookieMap(String cookieMap) {
        headerInfo.setCookieMap(cookieMap);
    }

    public void setGParams(HashMap<String, String> gParams) {
        headerInfo.setGParams(gParams);
    }
}
