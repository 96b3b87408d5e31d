/*
 * Contract for the per-type conversation caches keyed by group id. It covers lookup and creation,
 * field setters, sequence merges that report whether anything changed, the conversation list and a
 * cache reset.
 */
package com.cyroza.im.manager.cache;

import com.cyroza.im.model.entity.Conversation;

import java.util.List;

/**
 * 会话操作 增 删 改 合并
 */
interface ConversationBaseCache<T extends Conversation> {

    T getOrCreateConversation(String groupId, boolean create);

    void putToCache(T xConversation);

    void setShield(String groupId, int isShield);

    void setSortOrder(String groupId, long sortOrder);

    void setDraft(String groupId, String draft);

    void setLoaded(boolean loaded);

    /**
     * The base class routes every mutator through this lookup.
     */
    T getConversation3(String groupId);

    void clearCache();

    /**
     * 更新退出状态，并返回是否有变化
     */
    boolean updateIfChanged(T xConversation);

    boolean markSendFailed();

    boolean updateInitSeq(T xConversation);

    boolean updateReceivedSeq(T xConversation);

    List<T> getConversationList();

    boolean updateReadSeq(T t);
}
