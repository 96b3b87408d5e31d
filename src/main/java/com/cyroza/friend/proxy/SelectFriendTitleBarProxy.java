package com.cyroza.friend.proxy;

public class SelectFriendTitleBarProxy {
}
