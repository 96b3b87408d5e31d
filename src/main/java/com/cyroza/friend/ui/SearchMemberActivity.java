package com.cyroza.friend.ui;

public class SearchMemberActivity {
}
