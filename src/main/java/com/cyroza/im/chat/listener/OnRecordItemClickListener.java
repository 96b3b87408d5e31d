/*
 * Callback for a tap on a chat record, with the tapped view, its position and the record bean.
 */
package com.cyroza.im.chat.listener;

import android.view.View;

import com.cyroza.im.chat.chat.bean.ChatRecordBean;

public interface OnRecordItemClickListener {
    void onRecordItemClick(View view, int position, ChatRecordBean item);
}
