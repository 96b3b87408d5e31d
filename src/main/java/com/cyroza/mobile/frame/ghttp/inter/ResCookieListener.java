package com.cyroza.mobile.frame.ghttp.inter;

/** Told the whole cookie text whenever a response changes the stored cookies. */
public interface ResCookieListener {
    void refresh(String cookie);
}
