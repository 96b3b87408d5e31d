package com.cyroza.ecmall.frame.http.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the request interceptors add to each call: user agent, cookies, g_params, extra headers, signing. */
public interface IHeaderInfo {

    String getUserAgent();

    /** The cookies to send ("k=v;k2=v2;"), or null for none. */
    String getCookieInfo();

    String getGParams();

    HashMap<String, String> getGHeader();

    void setGHeader(HashMap<String, String> header);

    /** Takes the Set-Cookie lines of a response. */
    void storeCookies(List<String> cookies);

    void setCookieMap(String cookies);

    void addCookieMap(Map<String, String> cookieMap);

    String getSCN();

    void setGParams(HashMap<String, String> gParams);

    void removeCookie(String key);

    boolean isGomeSign();
}
