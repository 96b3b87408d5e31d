package com.cyroza.im.business.group.view;

public class SearchMemberAddActivity {
}
