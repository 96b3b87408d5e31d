/*
 * Singleton cache for CusConversation built on the base cache. findConversation checks the map
 * first and falls back to one database read, caching what it finds, so the merge methods always
 * edit the cached object. Each merge raises a single sequence id, only when the incoming value is
 * larger, and skips unknown conversations. getConversationList fills the map from the database
 * once per load cycle and returns the entries that are not marked deleted.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CusConversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CusConversationCacheImpl extends BaseConversationCacheImpl<CusConversation> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CusConversationCacheImpl instance = null;

    /**
     * The update methods required by ConversationBaseCache delegate to the merge methods below.
     */
    @Override
    public boolean updateInitSeq(CusConversation xConversation) {
        return mergeInitseqid(xConversation);
    }

    @Override
    public boolean updateReceivedSeq(CusConversation xConversation) {
        return mergeReceiveseqid(xConversation);
    }

    @Override
    public boolean updateReadSeq(CusConversation xConversation) {
        return mergeReadseqid(xConversation);
    }

    @Override
    public CusConversation getConversation3(String groupId) {
        return findConversation(groupId);
    }

    private CusConversationCacheImpl() {
    }

    public static CusConversationCacheImpl getInstance() {
        if (instance == null) {
            synchronized (CusConversationCacheImpl.class) {
                if (instance == null) {
                    instance = new CusConversationCacheImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the common cache, only readseqid is merged here, and only upward. A cached 10 with a
     * report of 8 stays 10, and with a report of 12 it becomes 12.
     */
    public boolean mergeReadseqid(CusConversation xConversation) {
        synchronized (lock) {
            boolean updated = false;
            if (xConversation == null) {
                return false;
            }
            CusConversation findConversation = findConversation(xConversation.getGroupId());
            if (findConversation == null) {
                //新的的session不更处理
                return false;
            }
            Logger.logDebug("unread CusConversation cache readseqid:" + findConversation.getReadseqid() + " report readseqid:" + xConversation.getReadseqid() + " isChange: " + (findConversation.getReadseqid() < xConversation.getReadseqid()));
            if (findConversation.getReadseqid() < xConversation.getReadseqid()) {
                findConversation.setReadseqid(xConversation.getReadseqid());
                updated = true;
            }
            if (updated) {
                putToCache(findConversation);
            }
            return updated;
        }
    }

    public boolean mergeReceiveseqid(CusConversation xConversation) {
        synchronized (lock) {
            boolean updated = false;
            if (xConversation == null) {
                return updated;
            }
            CusConversation findConversation = findConversation(xConversation.getGroupId());
            if (findConversation == null) {
                return updated;
            }
            // receiveseqid only rises. An equal or lower value returns false without writing back.
            if (findConversation.getReceiveseqid() < xConversation.getReceiveseqid()) {
                findConversation.setReceiveseqid(xConversation.getReceiveseqid());
                updated = true;
            }
            if (updated) {
                putToCache(findConversation);
            }
            return updated;
        }
    }

    public boolean mergeInitseqid(CusConversation xConversation) {
        synchronized (lock) {
            boolean updated = false;
            if (xConversation == null) {
                return updated;
            }
            CusConversation findConversation = findConversation(xConversation.getGroupId());
            if (findConversation == null) {
                return updated;
            }
            // initseqid follows the same rule: a cached 5 with an argument of 7 gives 7 and
            // returns true.
            if (findConversation.getInitseqid() < xConversation.getInitseqid()) {
                findConversation.setInitseqid(xConversation.getInitseqid());
                updated = true;
            }
            if (updated) {
                putToCache(findConversation);
            }
            return updated;
        }
    }

    @Override
    public List<CusConversation> getConversationList() {
        synchronized (lock) {
            // Without a valid session an empty list comes back, and neither the cache nor the
            // loaded flag is touched.
            if (!PreferenceCache.getInstance().isSessionValid()) {
                return new ArrayList<CusConversation>();
            }
            List<CusConversation> list = null;
            // The database is read only on the first call after start or after clearCache. Later
            // calls rely on the map, which findConversation and putToCache keep filled.
            if (!isLoaded()) {
                list = DataBaseDao.get().getAllCusConversations();
                for (CusConversation xConversation : list) {
                    putToCache(xConversation);
                }
                setLoaded(true);
                Logger.logDebug("getCacheConversationCacheList from db size1: " + list.size());
            }
            // A fresh list is built on each call, but its elements are the cached objects
            // themselves, so changing them changes the cache.
            list = new ArrayList<CusConversation>();
            Collection<CusConversation> tempList = cache.values();
            for (CusConversation temp : tempList) {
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
    public CusConversation findConversation(String groupId) {
        synchronized (lock) {
            if (TextUtils.isEmpty(groupId)) {
                return null;
            }
            // A miss goes to the database with type byte 3, where the common cache passes 0. What
            // is found is cached, and null comes back when neither the cache nor the database has
            // it.
            CusConversation cusConversation = cache.get(groupId);
            if (cusConversation == null) {//有可能是还没有加载到内存中，或者内存中没有，去db中查询一次
                cusConversation = (CusConversation) DataBaseDao.get().getConversation(groupId, (byte) 3);
                if (cusConversation != null) {// 从db中读取到了缓存会话
                    // Logs the sequence ids read from the database before they enter the cache.
                    Logger.logDebug("cusconversation readseqid:" + cusConversation.getReadseqid() + "  receiveseqid:" + cusConversation.getReceiveseqid());
                    putToCache(cusConversation);//添加会话到缓存
                }
            }
            return cusConversation;
        }
    }

}
