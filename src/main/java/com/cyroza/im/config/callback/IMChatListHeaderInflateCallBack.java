/*
 * Callback letting the host fill the conversation list's header layout.
 */
package com.cyroza.im.config.callback;

import android.widget.RelativeLayout;

/**
 * 会话列表头部信息
 */
public interface IMChatListHeaderInflateCallBack {

     void onHeaderInflate(RelativeLayout headerLayout);
}
