package com.cyroza.friend.proxy;

public class SelectFriendsRecycleProxy {
}
