package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.XMessage;

import java.util.List;

/**
 * One page of a conversation's messages; hasMore is false when the page is empty.
 */
public interface ILoadMessageCallBack {
    void onSuccess(List<XMessage> messages, boolean hasMore);

    void onFail(int code, String msg);
}
