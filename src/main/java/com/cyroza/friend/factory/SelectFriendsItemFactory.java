package com.cyroza.friend.factory;

public class SelectFriendsItemFactory {
}
