package com.cyroza.im.listener;

/**
 * Told of friend requests, accepted requests and removed friends (the message's data).
 */
public interface FriendShipChangeListener {
    void requestFriend(String data);

    void agreeFriend(String data);

    void deleteFriend(String data);
}
