/*
 * Serves the current user's conversation list from IMManager's local store, with some
 * conversations filtered out and, on request, sorted newest first. Server pulls and saves are
 * passed straight to IMManager. The single instance is created lazily under a class lock, and
 * init() runs once right after it is built. getSortedConversations runs the filtered read and then
 * sorts that same list in place.
 */
package com.cyroza.im.sdk;

import android.util.Log;

import com.cyroza.core.GBuildConfig;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.listener.PullDataCallback;
import com.cyroza.im.util.ImUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述:    IM SDK 本地数据的管理类
 */

public class ImSDKManager {
    /**
     * volatile so that a thread reading the field outside the lock sees the instance written
     * inside it.
     */
    private static volatile ImSDKManager instance;

    public static ImSDKManager getInstance() {
        if (instance == null) {
            synchronized (ImSDKManager.class) {
                if (instance == null) {
                    instance = new ImSDKManager();
                    // init runs only on the first creation, while the lock is still held.
                    instance.init();
                }
            }
            return instance;
        }
        return instance;
    }

    private ImSDKManager() {
    }

    public void init() {
    }

    /**
     * 拉取服务器数据
     */
    public void pullData(long sid, PullDataCallback callback) {
        // The callback receives the result from IMManager, and this class keeps no copy of the
        // pulled data.
        IMManager.getInstance().pullConversationList(1, sid, callback);
    }

    /**
     * 获取本地数据
     */
    public List<Conversation> getConversations(byte... types) {
        Log.e("getFromSDK ", "  =1= ");
        List<Conversation> resultList = new ArrayList<Conversation>();
        long currentUserId = IMManager.getInstance().getCurrentUserId();
        // With no logged-in user (id zero or below) the result is an empty list, never null.
        if (currentUserId <= 0) {
            return resultList;
        }
        Log.e("getFromSDK ", "  =2= ");
        // The byte varargs are passed on unchanged, so calling with no arguments passes an empty
        // array.
        List<Conversation> list = IMManager.getInstance().getConversations(types);
        if (list == null || list.size() == 0) {
            return resultList;
        }

        for (Conversation conversation : list) {
            if (conversation == null) {
                continue;
            }
            // For group type 1 the group id is mapped to a user id, and the conversation is
            // dropped if ImUtil filters that user.
            if (conversation.getGroupType() == 1 && ImUtil.getInstance().isFilteredUser(Long.valueOf(ImUtil.getInstance().getUidByGroupId(conversation.getGroupId())))) {
                continue;
            }
            // Only in the staff app, type-1 groups that are CusConversation with getType() 2 are
            // also hidden.
            if (GBuildConfig.getInstance().isStaffApp() && conversation.getGroupType() == 1 && conversation instanceof CusConversation && 2 == ((CusConversation)conversation).getType()) {
                continue;
            }
            resultList.add(conversation);
        }
        Log.e("getFromSDK ", "  =3= ");
        return resultList;
    }

    /**
     * 获取会话列表，并按最后一条消息的时间排好序
     */
    public List<Conversation> getSortedConversations(byte type) {
        // The single byte becomes a one-element varargs array.
        List<Conversation> list = getConversations(type);
        sortConversations(list);
        return list;
    }

    private void sortConversations(List<Conversation> list) {
        // Sorts newest first: send times 200 and 100 give 200 before 100. Conversations without a
        // last message go to the end, and equal times compare as 0. Collections.sort is stable, so
        // ties keep their filtered order.
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                if (o1.getLastMessage() == null && o2.getLastMessage() == null) {
                    return 0;
                }
                if (o1.getLastMessage() == null && o2.getLastMessage() != null) {
                    return 1;
                }
                if (o1.getLastMessage() != null && o2.getLastMessage() == null) {
                    return -1;
                }
                if (o1.getLastMessage().getSendTime() == o2.getLastMessage().getSendTime()) {
                    return 0;
                }

                return o1.getLastMessage().getSendTime() >= o2.getLastMessage().getSendTime() ? -1 : 1;
            }
        });
    }

    public void saveConversation(Conversation conversation) {
        IMManager.getInstance().updateConversation(conversation);
    }


}
