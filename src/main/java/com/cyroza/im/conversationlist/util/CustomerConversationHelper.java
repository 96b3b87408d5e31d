/*
 * Process-wide, in-memory cache of ConversationBean objects keyed by group id, created lazily with
 * double-checked locking on a volatile field. Beans enter only through saveConversation, which
 * rejects null beans and empty ids, so stored values are never null. Lookups never return null: on
 * a miss they give a new bean and do not add it to the map.
 */
package com.cyroza.im.conversationlist.util;

import android.text.TextUtils;

import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.model.entity.Conversation;

import java.util.HashMap;
import java.util.Map;

public class CustomerConversationHelper {

    private static volatile CustomerConversationHelper instance;

    private Map<String, ConversationBean> conversationMap = new HashMap<>();

    private CustomerConversationHelper() {
    }

    public static CustomerConversationHelper getInstance() {
        if (instance == null) {
            synchronized (CustomerConversationHelper.class) {
                if (instance == null) {
                    instance = new CustomerConversationHelper();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public ConversationBean saveConversation(ConversationBean conversationBean) {
        if (conversationBean == null || TextUtils.isEmpty(conversationBean.groupId)) {
            return null;
        }
        // Returns the bean previously stored under this group id, or null if there was none.
        return conversationMap.put(conversationBean.groupId, conversationBean);
    }

    public ConversationBean removeConversation(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            return conversationMap.remove(groupId);
        }
        return null;
    }

    public void clearAll() {
        conversationMap.clear();
    }

    /**
     * A null conversation or an empty id gives a blank bean. An unknown id gives a new bean that
     * wraps the conversation.
     */
    public ConversationBean getConversation(Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getGroupId())) {
            return new ConversationBean();
        }
        if (!conversationMap.containsKey(conversation.getGroupId())) {
            ConversationBean conversationBean = new ConversationBean();
            conversationBean.setConversation(conversation);
            return conversationBean;
        }
        return conversationMap.get(conversation.getGroupId());
    }

    /**
     * Unlike getConversation, a miss here gives a blank bean with no conversation attached.
     */
    public ConversationBean getCachedConversation(String groupId) {
        if (!TextUtils.isEmpty(groupId) && conversationMap.containsKey(groupId)) {
            return conversationMap.get(groupId);
        }
        return new ConversationBean();
    }
}
