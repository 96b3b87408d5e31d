package com.cyroza.im.chat.goodnum.callback;

import com.cyroza.im.chat.goodnum.data.GoodNumItem;

import java.util.List;

/**
* 会话列表数据回调（分为 加载、添加、更新）
*/
public interface GoodNumListDataCallback {
    // 本地数据返回
    void onDataLoaded(List<GoodNumItem> localData);

    // 拉取消息 存在新的美号体系需要添加
    void onItemAdded(GoodNumItem item);

    // 美号信息更新(头像 名称，scheme)
    void onItemUpdated(GoodNumItem item);
}
