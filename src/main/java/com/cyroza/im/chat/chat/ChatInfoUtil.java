/*
 * Keeps one process-wide record of the current group chat and a separate backup record. Each
 * record is a small string map holding the group id, the owner id, a Y/N flag saying whether the
 * current user owns the group, and a work type. Setters replace a whole record, while getters read
 * single entries and return null before any set or after a clear.
 */
package com.cyroza.im.chat.chat;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;

import java.util.HashMap;
import java.util.Map;

public class ChatInfoUtil {
    private static ChatInfoUtil instance;

    private ChatInfoUtil() {
        chatInfo = new HashMap<>(8);
        backupChatInfo = new HashMap<>(8);
    }

    public static ChatInfoUtil getInstance() {
        if (instance == null) {
            synchronized (ChatInfoUtil.class) {
                if (instance == null) {
                    instance = new ChatInfoUtil();
                }
            }
        }
        return instance;
    }


    private boolean ready;
    private Map<String, String> chatInfo;
    private Map<String, String> backupChatInfo;

    public boolean isReady() {
        return ready;
    }

    /**
     * Clears first so that no value from an earlier group survives. The owner flag is Y only when
     * the current user's id equals groupOwnerId, so a null owner id gives N.
     */
    public void setChatInfo(String groupId, String groupOwnerId, String workType) {
        chatInfo.clear();
        chatInfo.put("groupId_chat", groupId);
        chatInfo.put("ownerId_chat", groupOwnerId);
        chatInfo.put("isGroupOwner_chat", CurrentUserApi.getUserId().equals(groupOwnerId) ? "Y" : "N");
        chatInfo.put("workType_chat", workType);
    }

    public String getGroupId() {
        return chatInfo.get("groupId_chat");
    }

    public String getGroupOwnerFlag() {
        return chatInfo.get("isGroupOwner_chat");
    }

    public String getWorkType() {
        return chatInfo.get("workType_chat");
    }

    /**
     * Wipes the record only while it still belongs to groupId, so clearing a group that has since
     * been replaced keeps the newer record. An empty or null id clears nothing.
     */
    public void clearChatInfo(String groupId) {
        if (!TextUtils.isEmpty(groupId) && groupId.equals(chatInfo.get("groupId_chat"))) {
            chatInfo.clear();
        }
    }

    /**
     * Same layout as setChatInfo, but it writes only the backup map and leaves the current record
     * as it was.
     */
    public void setBackupChatInfo(String groupId, String groupOwnerId, String workType) {
        backupChatInfo.clear();
        backupChatInfo.put("groupId_chat", groupId);
        backupChatInfo.put("ownerId_chat", groupOwnerId);
        backupChatInfo.put("isGroupOwner_chat", CurrentUserApi.getUserId().equals(groupOwnerId) ? "Y" : "N");
        backupChatInfo.put("workType_chat", workType);
    }

    public String getBackupGroupId() {
        return backupChatInfo.get("groupId_chat");
    }

    public String getBackupGroupOwnerFlag() {
        return backupChatInfo.get("isGroupOwner_chat");
    }

    public String getBackupWorkType() {
        return backupChatInfo.get("workType_chat");
    }

}
