/*
 * Recycler adapter for in-conversation search results holding SearchTextOrFileBaseItemBean items.
 * The multi-type base renders each item through one of two registered delegates, one for
 * text-message matches and one for file-message matches.
 */
package com.cyroza.im.chat.searchconversation.adapter;

import android.content.Context;

import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.chat.searchconversation.adapter.delegate.SearchFileMsgItemDelegate;
import com.cyroza.im.chat.searchconversation.adapter.delegate.SearchTextMsgItemDelegate;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;

import java.util.List;

/**
 *      会话内文件搜索/文本搜索 适配器
 *    包含了2种item
 *                文本：SearchTextMsgItemDelegate
 *                文件：SearchFileMsgItemDelegate
 */

public class SearchTextOrFileMsgAdapter<T extends SearchTextOrFileBaseItemBean> extends MultiTypeRvBaseAdapter<T> {
    public SearchTextOrFileMsgAdapter(Context context, List<T> data) {
        super(context, data);
        addItemViewDelegate(new SearchTextMsgItemDelegate());
        addItemViewDelegate(new SearchFileMsgItemDelegate());
    }
}
