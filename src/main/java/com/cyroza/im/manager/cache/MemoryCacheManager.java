package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.manager.IMListenerManager;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations of the logged-in user in memory, by kind (single/group, customer service,
 * subscription), loaded from the database on first use, and each conversation's unread count.
 */
public class MemoryCacheManager {

    private static volatile MemoryCacheManager instance;

    private final CommonConversationCacheImpl commonCache = CommonConversationCacheImpl.getInstance();
    private final CusConversationCacheImpl cusCache = CusConversationCacheImpl.getInstance();
    private final Map<String, SubConversation> subCache = new ConcurrentHashMap<>();
    private volatile boolean subLoaded;
    private final Map<String, Long> unreadCounts = new ConcurrentHashMap<>();

    private MemoryCacheManager() {
    }

    public static MemoryCacheManager getInstance() {
        if (instance == null) {
            synchronized (MemoryCacheManager.class) {
                if (instance == null) {
                    instance = new MemoryCacheManager();
                }
            }
        }
        return instance;
    }

    private static String key(String groupId, int groupChatType) {
        return groupChatType + "_" + groupId;
    }

    /** The cached conversation, loaded from the database when it is not in memory yet; null if unknown. */
    public Conversation getConversation(String groupId, int groupChatType) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        switch (IMCommonUtils.getConversationKind(groupChatType)) {
            case 0:
                return commonCache.findConversation(groupId);
            case 3:
                return cusCache.findConversation(groupId);
            case 4: {
                SubConversation sub = subCache.get(groupId);
                if (sub == null) {
                    sub = (SubConversation) DataBaseDao.get().getConversation(groupId, (byte) 4);
                    if (sub != null) {
                        subCache.put(groupId, sub);
                    }
                }
                return sub;
            }
            default:
                return null;
        }
    }

    private List<SubConversation> getSubConversations() {
        if (!PreferenceCache.getInstance().isSessionValid()) {
            return new ArrayList<>();
        }
        if (!subLoaded) {
            for (SubConversation sub : DataBaseDao.get().getAllSubConversations()) {
                subCache.put(sub.getGroupId(), sub);
            }
            subLoaded = true;
        }
        List<SubConversation> list = new ArrayList<>();
        for (SubConversation sub : subCache.values()) {
            if (sub.getIsDel() == 0) {
                list.add(sub);
            }
        }
        return list;
    }

    /** Every conversation shown in the list (not deleted), of all kinds: pinned first, then newest first. */
    public List<Conversation> getAllConversations() {
        List<Conversation> list = new ArrayList<>();
        list.addAll(commonCache.getConversationList());
        list.addAll(cusCache.getConversationList());
        list.addAll(getSubConversations());
        return IMCommonUtils.sortConversations(list);
    }

    /** The conversations of the given kinds (see IMCommonUtils.getConversationKind); all without kinds. */
    public List<Conversation> getConversationsByType(byte... kinds) {
        List<Conversation> all = getAllConversations();
        if (kinds == null || kinds.length == 0) {
            return all;
        }
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : all) {
            byte kind = IMCommonUtils.getConversationKind(c.getGroupChatType());
            for (byte k : kinds) {
                if (k == kind) {
                    list.add(c);
                    break;
                }
            }
        }
        return list;
    }

    /** Puts the conversation in the cache of its kind (and keeps it in the database). */
    public void putConversation(Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getGroupId())) {
            return;
        }
        if (conversation instanceof CommonConversation) {
            commonCache.putToCache((CommonConversation) conversation);
        } else if (conversation instanceof CusConversation) {
            cusCache.putToCache((CusConversation) conversation);
        } else if (conversation instanceof SubConversation) {
            subCache.put(conversation.getGroupId(), (SubConversation) conversation);
        } else {
            return;
        }
        DataBaseDao.get().saveOrUpdateGroup(conversation);
    }

    /** Drops the conversation from the cache of its kind. */
    public void removeConversation(Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getGroupId())) {
            return;
        }
        commonCache.cache.remove(conversation.getGroupId());
        cusCache.cache.remove(conversation.getGroupId());
        subCache.remove(conversation.getGroupId());
        unreadCounts.remove(key(conversation.getGroupId(), conversation.getGroupChatType()));
    }

    /** Takes the conversations in (cache and database), recounts their unread messages and tells the listeners. */
    public void updateConversationList(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation c : conversations) {
            putConversation(c);
            refreshUnReadCount(c.getGroupId(), c.getGroupChatType());
            IMListenerManager.getInstance().fireConversationChange(c);
        }
    }

    public void updateConversations(ArrayList<Conversation> conversations) {
        updateConversationList(conversations);
    }

    /** Whether the caches count as loaded; false makes the next read load them from the database again. */
    public void markAllLoaded(boolean loaded) {
        commonCache.setLoaded(loaded);
        cusCache.setLoaded(loaded);
        subLoaded = loaded;
        if (!loaded) {
            subCache.clear();
        }
    }

    /** Forgets everything of the user (logout). */
    public void clearAll() {
        commonCache.clearCache();
        cusCache.clearCache();
        subCache.clear();
        subLoaded = false;
        unreadCounts.clear();
    }

    /** Last messages still sending become failed; the list is told when one changed. */
    public void flushChangedCaches() {
        boolean changed = commonCache.markSendFailed();
        changed |= cusCache.markSendFailed();
        if (changed) {
            notifyListeners();
        }
    }

    public void notifyListeners() {
        IMListenerManager.getInstance().fireAllConversationUpdate();
    }

    public long getUnReadCount(String groupId, int groupChatType) {
        Long count = unreadCounts.get(key(groupId, groupChatType));
        return count == null ? 0 : count;
    }

    public void addUnReadCount(String groupId, int groupChatType, long add) {
        String k = key(groupId, groupChatType);
        synchronized (unreadCounts) {
            Long count = unreadCounts.get(k);
            unreadCounts.put(k, (count == null ? 0 : count) + add);
        }
    }

    public void subtractUnReadCount(String groupId, int groupChatType, int subtract) {
        String k = key(groupId, groupChatType);
        synchronized (unreadCounts) {
            Long count = unreadCounts.get(k);
            unreadCounts.put(k, Math.max(0, (count == null ? 0 : count) - subtract));
        }
    }

    /** Counts the conversation's unread messages in the database again. */
    public void refreshUnReadCount(String groupId, int groupChatType) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        long count = DataBaseDao.get().countUnread(groupId, groupChatType, PreferenceCache.getInstance().getImUid());
        unreadCounts.put(key(groupId, groupChatType), count);
    }

    /** Counts every conversation's unread messages again. */
    public void reloadUnReadCounts() {
        unreadCounts.clear();
        for (Conversation c : getAllConversations()) {
            refreshUnReadCount(c.getGroupId(), c.getGroupChatType());
        }
    }
}
