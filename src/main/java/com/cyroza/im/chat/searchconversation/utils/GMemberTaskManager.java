/*
 * Caches one GMemberTask per pair of current user and conversation in a static map. The first
 * request for a pair creates the task, starts its member load and stores it; later requests return
 * the same instance.
 */
package com.cyroza.im.chat.searchconversation.utils;

import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.manager.IMManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GMemberTaskManager {
    private static Map<String, GMemberTask> taskCache = new HashMap<>();

    public static GMemberTask getMemberTask(String conversationId) {
        String key = buildCacheKey(conversationId);
        GMemberTask gMemberTask = taskCache.get(key);
        if (gMemberTask == null) {
            gMemberTask = new GMemberTask(null, conversationId);
            // The listener's callbacks are empty, so the load runs without notifying anyone, and
            // the task is cached straight after the load starts.
            gMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
                @Override
                public void updateData(List<GroupMemberRealm> gMembers) {

                }

                @Override
                public void localData(List<GroupMemberRealm> gMembers) {

                }

                @Override
                public void noUpdate() {

                }
            });
            taskCache.put(key, gMemberTask);
        }
        return gMemberTask;
    }

    /**
     * For current user 42 and conversation "g1" the key is "42#g1", which keeps tasks of different
     * logged-in users apart.
     */
    private static String buildCacheKey(String conversationId){
        StringBuffer buffer = new StringBuffer();
        buffer.append(IMManager.getInstance().getCurrentUserId());
        buffer.append("#");
        buffer.append(conversationId);
        return buffer.toString();
    }
}
