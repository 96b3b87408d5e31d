/*
 * Singleton cache for CommonConversation built on the base cache. Lookups try the map first and
 * fall back to one database read in findConversation, which also caches what it finds, so every
 * merge edits the cached object. The merge methods only move values forward, and they ignore
 * conversations found in neither the cache nor the database. getConversationList loads all common
 * conversations from the database once, then serves the entries from the map that are not marked
 * deleted.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CommonConversationCacheImpl extends BaseConversationCacheImpl<CommonConversation> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CommonConversationCacheImpl instance = null;

    @Override
    public boolean updateInitSeq(CommonConversation conversation) {
        // The three update methods required by ConversationBaseCache delegate to the merge methods
        // below.
        return mergeInitSeq(conversation);
    }

    @Override
    public boolean updateReceivedSeq(CommonConversation conversation) {
        return mergeReceivedSeq(conversation);
    }

    @Override
    public boolean updateReadSeq(CommonConversation conversation) {
        return mergeReadState(conversation);
    }

    @Override
    public CommonConversation getConversation3(String groupId) {
        return findConversation(groupId);
    }

    private CommonConversationCacheImpl() {
    }

    public static CommonConversationCacheImpl getInstance() {
        if (instance == null) {
            synchronized (CommonConversationCacheImpl.class) {
                if (instance == null) {
                    instance = new CommonConversationCacheImpl();
                }
            }
        }
        return instance;
    }

    public boolean mergeReadState(CommonConversation conversation) {
        synchronized (lock) {
            boolean updated = false;
            if (conversation == null) {
                return false;
            }
            CommonConversation findConversation = findConversation(conversation.getGroupId());
            if (findConversation == null) {
                //新的的session不更处理
                return false;
            }
            Logger.logDebug("unread CommonConversation cache readseqid:" + findConversation.getReadSeq() + " report seqId:" + conversation.getReadSeq() + " isChange: " + (findConversation.getReadSeq() < conversation.getReadSeq()));

            // altYou is copied whenever it differs, in either direction, while readSeq only moves
            // forward. A cached 10 with a report of 8 stays 10, and with a report of 12 it becomes
            // 12.
            if (findConversation.getAltYou() != conversation.getAltYou()) {
                findConversation.setAltYou(conversation.getAltYou());
                updated = true;
            }
            if (findConversation.getReadSeq() < conversation.getReadSeq()) {
                findConversation.setReadSeq(conversation.getReadSeq());
                updated = true;
            }
            if (updated) {
                putToCache(findConversation);
            }
            return updated;
        }
    }

    public boolean mergeReceivedSeq(CommonConversation conversation) {
        synchronized (lock) {
            boolean updated = false;
            if (conversation == null) {
                return updated;
            }
            CommonConversation findConversation = findConversation(conversation.getGroupId());
            if (findConversation == null) {
                return updated;
            }
            // The received seq only rises. An equal or lower value leaves the cache untouched and
            // returns false.
            if (findConversation.getReceivedSeqId() < conversation.getReceivedSeqId()) {
                findConversation.setReceivedSeqId(conversation.getReceivedSeqId());
                updated = true;
            }
            if (updated) {
                putToCache(findConversation);
            }
            return updated;
        }
    }

    public boolean mergeInitSeq(CommonConversation conversation) {
        synchronized (lock) {
            boolean updated = false;
            if (conversation == null) {
                return updated;
            }
            CommonConversation findConversation = findConversation(conversation.getGroupId());
            if (findConversation == null) {
                return updated;
            }
            // initSeq follows the same forward-only rule: a cached 5 with an argument of 7 becomes
            // 7 and returns true.
            if (findConversation.getInitSeq() < conversation.getInitSeq()) {
                findConversation.setInitSeq(conversation.getInitSeq());
                updated = true;
            }
            if (updated) {
                putToCache(findConversation);
            }
            return updated;
        }
    }

    @Override
    public List<CommonConversation> getConversationList() {
        synchronized (lock) {
            // Without a valid session an empty list comes back, and neither the cache nor the
            // loaded flag is touched.
            if (!PreferenceCache.getInstance().isSessionValid()) {
                return new ArrayList<CommonConversation>();
            }
            List<CommonConversation> list = null;
            // The database is read only on the first call after start or after clearCache. Later
            // calls serve the map alone, which findConversation and putToCache keep filled.
            if (!isLoaded()) {
                list = DataBaseDao.get().getAllCommonConversations();
                for (CommonConversation xConversation : list) {
                    putToCache(xConversation);
                }
                setLoaded(true);
                Logger.logDebug("getCacheConversationCacheList from db size1: " + list.size());
            }
            // A fresh list is built on each call, but its elements are the cached objects
            // themselves, so changing them changes the cache.
            list = new ArrayList<CommonConversation>();
            Collection<CommonConversation> tempList = cache.values();
            for (CommonConversation temp : tempList) {
                if (temp.getIsDel() == 0) { // 过滤掉被删除的
                    list.add(temp);
                }
            }
            Logger.logDebug("getConversationList result : " + list.size());
            return list;
        }
    }

    /**
     * 查找指定groupId的会话
     */
    public CommonConversation findConversation(String groupId) {
        synchronized (lock) {
            if (TextUtils.isEmpty(groupId)) {
                return null;
            }
            // A cache miss falls back to one database read with type byte 0. A hit is cached so
            // later lookups stay in memory, and a miss in both places returns null.
            CommonConversation commonConversation = cache.get(groupId);
            if (commonConversation == null) {//有可能是还没有加载到内存中，或者内存中没有，去db中查询一次
                commonConversation = (CommonConversation) DataBaseDao.get().getConversation(groupId, (byte) 0);
                if (commonConversation != null) {// 从db中读取到了缓存会话
                    putToCache(commonConversation);//添加会话到缓存
                }
            }
            return commonConversation;
        }
    }

}
