package com.cyroza.im.business.group.view.activity;

import android.os.Bundle;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.business.group.view.fragment.SearchGroupChatFragment;

/**
 * Searches the user's groups by name (SearchGroupChatFragment); a tap opens that group's chat.
 */
public class SearchGroupChatActivity extends IMBaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideCommonBaseTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        displayFragment(new SearchGroupChatFragment(), false);
    }
}
