/*
 * Holds conversations in memory keyed by group id and serves as the shared base of the common and
 * custom conversation caches. Each mutator looks the conversation up through getConversation3,
 * edits that cached object in place and stores it back with putToCache, all inside the shared
 * lock. The loaded flag tells subclasses whether the database rows are already in the map, and
 * clearCache empties the map and resets that flag.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.utils.im.DataBeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

abstract class BaseConversationCacheImpl<T extends Conversation> implements ConversationBaseCache<T> {
    /**
     * Subclasses set this once the database rows have been copied into the cache. clearCache
     * resets it, so the next list call loads from the database again.
     */
    protected boolean loaded = false;
    protected final ConcurrentHashMap<String, T> cache = new ConcurrentHashMap<String, T>();
    /**
     * Each cache instance synchronizes the methods here and in its subclass on this object.
     */
    protected final String lock = this.getClass().getSimpleName();

    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void putToCache(T xConversation) {
        synchronized (lock) {
            if (xConversation != null) {
                // A conversation without a group id cannot be keyed, so it is dropped silently. A
                // null argument is ignored as well.
                if (TextUtils.isEmpty(xConversation.getGroupId())) {
                    return;
                }
                Logger.logDebug("putToCache group id : " + xConversation.getGroupId() + " last message :" + (xConversation.getLastMessage() == null ? "" : xConversation.getLastMessage()));
                this.cache.put(xConversation.getGroupId(), xConversation);
            }
        }
    }

    @Override
    public void setDraft(String groupId, String draft) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        T xConversation = this.getConversation3(groupId);
        if (xConversation == null) {
            return;
        }

        // A null or empty draft clears both the text and the time. Otherwise the draft time is
        // IMManager's last sequence id, not a clock value.
        if (TextUtils.isEmpty(draft)) {
            xConversation.setMsgDraft("");
            xConversation.setDraftTime(0);
        } else {
            xConversation.setMsgDraft(draft);
            xConversation.setDraftTime(IMManager.getInstance().getLastSeqId());
        }
        putToCache(xConversation);
    }

    @Override
    public boolean updateIfChanged(T xConversation) {
        synchronized (lock) {
            if (xConversation != null) {
                boolean update = false;
                T cacheXConversation = getConversation3(xConversation.getGroupId());
                if (cacheXConversation != null) {
                    // For a conversation that is already cached, only the quit flag is compared,
                    // and the argument's other fields are not copied. Example: cached isQuit 0
                    // with argument 1 sets quit, clears the shield, sets sortOrder to 0 and
                    // returns true.
                    if (cacheXConversation.getIsQuit() != xConversation.getIsQuit()) {
                        cacheXConversation.setIsQuit(xConversation.getIsQuit());
                        if (xConversation.getIsQuit() == 1) { //取消屏蔽并置底
                            cacheXConversation.setIsShield(0);
                            cacheXConversation.setSortOrder(0L);
                        }
                        update = true;
                    }
                } else {
                    // A conversation that getConversation3 does not find is cached as given and
                    // reported as a change.
                    cacheXConversation = xConversation;
                    update = true;
                }
                if (update) {
                    putToCache(cacheXConversation);
                }
                return update;
            }
            return false;
        }
    }

    @Override
    public void setSortOrder(String groupId, long sortOrder) {
        synchronized (lock) {
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            T xConversation = getConversation3(groupId);
            if (xConversation == null) {
                return;
            }
            xConversation.setSortOrder(sortOrder);
            putToCache(xConversation);
        }
    }

    @Override
    public void setShield(String groupId, int shield) {
        synchronized (lock) {
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            T xConversation = this.getConversation3(groupId);
            if (xConversation == null) {
                return;
            }
            // The conversation is written back only when the value really differs, and the setter
            // edits the cached object itself.
            if (xConversation.getIsShield() != shield) {
                xConversation.setIsShield(shield);
                putToCache(xConversation);
            }
        }
    }

    @Override
    public T getOrCreateConversation(String groupId, boolean create) {
        synchronized (lock) {
            if (TextUtils.isEmpty(groupId)) {
                return null;
            }
            T xConversation = this.getConversation3(groupId);
            // restoreConversation receives the cached conversation, which may be null, together
            // with the create flag. A null result is not cached, because putToCache ignores null.
            xConversation = (T) DataBeanUtils.restoreConversation(xConversation, create);
            putToCache(xConversation);
            return xConversation;
        }
    }

    @Override
    public void clearCache() {
        synchronized (lock) {
            this.cache.clear();
            setLoaded(false);
            Logger.logDebug("clearConversationCache clear ");
        }
    }

    @Override
    public boolean markSendFailed() {
        synchronized (lock) {
            int cacheSize = this.cache.size();
            if (cacheSize <= 0) {
                return false;
            }
            boolean changed = false;
            // The values are copied into a list first, so the loop works on a fixed set.
            List<T> tempList = new ArrayList<T>(cache.values());
            for (T temp : tempList) {
                if (temp != null) {
                    XMessage message = temp.getLastMessage();
                    if (message != null) {
                        // last message 状态为 -1 时改为 -2
                        if (message.getStatus() == -1) {
                            // The message is changed in place inside the cached conversation, so
                            // no putToCache is needed. The return value tells whether any
                            // conversation changed.
                            message.setStatus(-2);
                            changed = true;
                        }
                    }
                }
            }
            return changed;
        }
    }
}
