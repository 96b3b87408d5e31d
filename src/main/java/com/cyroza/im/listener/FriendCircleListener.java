package com.cyroza.im.listener;

/**
 * Told when the friend circle must be refreshed or cleared.
 */
public interface FriendCircleListener {
    void onCircleRefresh();

    void onCircleClear();
}
