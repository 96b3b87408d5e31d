package com.cyroza.im.business.group.viewmodel;

public class GroupChatListItemViewModel {
}
