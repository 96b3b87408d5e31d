package com.cyroza.im.business.group.view.activity;

public class SearchGroupChatActivity {
}
