/*
 * Callback type for keyboard entries; builders attach it to single items or as a configuration's
 * default listener.
 */
package com.cyroza.im.config.keyboardconfig.builder;

import android.content.Context;

import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.message.bean.ChatInfo;

/**
 * 默认的键盘的点击事件监听
 */
public interface OnKeyBoardClickListener {
    void onKeyClick(Context context, int position, KeyBoardItem item, ChatInfo chatInfo);
}
