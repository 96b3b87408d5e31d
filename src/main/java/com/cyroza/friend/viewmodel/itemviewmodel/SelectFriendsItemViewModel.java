package com.cyroza.friend.viewmodel.itemviewmodel;

public class SelectFriendsItemViewModel {
}
