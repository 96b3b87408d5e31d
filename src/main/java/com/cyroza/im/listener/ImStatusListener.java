package com.cyroza.im.listener;

/**
 * Told when the IM user logs in, logs out, or is logged out by the server (kicked).
 */
public interface ImStatusListener {
    void login();

    void logout();

    void kickOut();
}
