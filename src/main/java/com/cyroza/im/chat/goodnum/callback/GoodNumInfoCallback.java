/*
 * Single-method callback that hands back a fetched GomeNumber, which may be null.
 */
package com.cyroza.im.chat.goodnum.callback;

import com.cyroza.im.chat.goodnum.data.GomeNumber;

/**
* 获取美号信息的回调
*/
public interface GoodNumInfoCallback {
    void getGoodNumInfo(GomeNumber info);
}
