/*
 * Opens a search inside one conversation: start() passes the group id and chat type, and initData
 * builds a SearchTextOrFileFragment with a SearchTextPresenter tied to it before displaying the
 * fragment. An empty or missing group id shows a toast and closes the screen before anything is
 * built. Between initView and onDestroy the activity is registered with EventProxy, and it
 * finishes when a LocationChatLocationEvent arrives.
 */
package com.cyroza.im.chat.searchconversation.activtiy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.searchconversation.SearchTextOrFileFragment;
import com.cyroza.im.chat.searchconversation.mvp.SearchTextPresenter;
import com.mx.engine.event.EventProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  会话搜索入口类
 */

public class SearchConversationMainActivity extends IMBaseActivity {

    private SearchTextOrFileFragment searchTextOrFileFragment;
    private SearchTextPresenter presenter;
    private String groupId;
    private int groupChatType;
    private static final String GROUP_ID_INTENT_KEY = "GROUP_ID_INTENT_KEY";
    private static final String GROUP_CHAT_TYPE_INTENT_KEY = "GROUP_CHAT_TYPE_INTENT_KEY";

    public static void start(Context context ,String groupID,int groupChatType){
        Intent intent = new Intent(context, SearchConversationMainActivity.class);
        intent.putExtra(GROUP_ID_INTENT_KEY,groupID);
        intent.putExtra(GROUP_CHAT_TYPE_INTENT_KEY,groupChatType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventProxy.getDefault().register(this);
        hideCommonBaseTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra(GROUP_ID_INTENT_KEY);
        // A missing chat type reads as -1 and is not checked; only the group id is validated.
        groupChatType = getIntent().getIntExtra(GROUP_CHAT_TYPE_INTENT_KEY,-1);
        if (TextUtils.isEmpty(groupId)) {
            shortToast("无效的会话");
            finish();
            return;
        }
        // The fragment is created first because the presenter takes it as its first argument, and
        // that same instance is then displayed.
        searchTextOrFileFragment = new SearchTextOrFileFragment();
        presenter = new SearchTextPresenter(searchTextOrFileFragment, groupId, groupChatType);
        displayFragment(searchTextOrFileFragment, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        // Any non-null location event closes the search screen.
        if(event == null) {
            return;
        }
        finish();
    }

}
