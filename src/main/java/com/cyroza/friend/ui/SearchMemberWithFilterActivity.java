package com.cyroza.friend.ui;

/**
 * The member search whose list hides or marks members already chosen (AddGroupMemberAdapter's filter).
 */
public class SearchMemberWithFilterActivity extends SearchMemberActivity {
}
