package com.cyroza.im.listener;

/**
 * Told when the IM user logs in or out.
 */
public interface ImStatusListener {
    void login();

    void logout();
}
