/*
 * Opens a file search inside one conversation and reuses the same SearchTextOrFileFragment as the
 * text search, differing only in pairing it with SearchFilePresenter. initData reads the group id
 * and chat type from the intent and rejects an empty group id with a toast and finish(). The
 * activity is registered with EventProxy until onDestroy and finishes on any
 * LocationChatLocationEvent.
 */
package com.cyroza.im.chat.searchconversation.activtiy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.searchconversation.SearchTextOrFileFragment;
import com.cyroza.im.chat.searchconversation.mvp.SearchFilePresenter;
import com.mx.engine.event.EventProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  会话内文件搜索入口类
 */

public class SearchFileActivity extends IMBaseActivity{

    private static final String GROUP_ID_INTENT_KEY = "GROUP_ID_INTENT_KEY";
    private static final String GROUP_CHAT_TYPE_INTENT_KEY = "GROUP_CHAT_TYPE_INTENT_KEY";
    private SearchTextOrFileFragment searchTextOrFileFragment;
    private SearchFilePresenter presenter;
    private String groupId;
    private int groupChatType;

    public static void start(Context context ,String groupID,int groupChatType){
        Intent intent = new Intent(context, SearchFileActivity.class);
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
        // A missing chat type defaults to -1 and passes through unchecked.
        groupChatType = getIntent().getIntExtra(GROUP_CHAT_TYPE_INTENT_KEY,-1);
        if (TextUtils.isEmpty(groupId)) {
            shortToast("无效的会话");
            finish();
            return;
        }
        // The presenter is given the fragment and the conversation keys, so the fragment must
        // exist before it and is then displayed.
        searchTextOrFileFragment = new SearchTextOrFileFragment();
        presenter = new SearchFilePresenter(searchTextOrFileFragment,groupId,groupChatType);
        displayFragment(searchTextOrFileFragment, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        // Any non-null location event closes the file search screen.
        if(event == null) {
            return;
        }
        finish();
    }

}
