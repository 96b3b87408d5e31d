package com.cyroza.friend.event;

import com.cyroza.friend.bean.SelectFriendViewBean;

/**
 * Posted when a friend row is checked (add) or unchecked (remove) on a select-friends screen.
 */
public class FriendsSelectChangeEvent {

    public enum Type {
        add, remove
    }

    private final SelectFriendViewBean friend;
    private final Type type;

    public FriendsSelectChangeEvent(SelectFriendViewBean friend, Type type) {
        this.friend = friend;
        this.type = type;
    }

    public SelectFriendViewBean getFriend() {
        return friend;
    }

    public Type getType() {
        return type;
    }
}
