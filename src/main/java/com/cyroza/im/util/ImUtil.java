package com.cyroza.im.util;

import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.mx.pelrivio.friends.NewFriendBean;

import java.util.List;

import io.realm.Realm;

/**
 * Conversation and message helpers of the chat screens over the IM core: conversation ids
 * (single chats are "<smaller uid>_<larger uid>", see IMCommonUtils), unread counts, read marks,
 * and the friend and shield checks the message handler applies.
 */
public class ImUtil {
    private static volatile ImUtil instance;

    private ImUtil() {
    }

    public static ImUtil getInstance() {
        if (instance == null) {
            synchronized (ImUtil.class) {
                if (instance == null) {
                    instance = new ImUtil();
                }
            }
        }
        return instance;
    }

    // ---- conversation ids

    /** The conversation id of the chat with a user (or a subscription) of that chat type. */
    public String getGroupId(long userId, int groupChatType) {
        return IMCommonUtils.buildConversationId(userId, groupChatType);
    }

    /** The other user's id in a single chat's id (-1 when the id is not a single chat's). */
    public long getUserIdFromGroupId(String groupId) {
        return IMCommonUtils.parseConversationTarget(groupId);
    }

    public long getUserIdByGroupId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public long getUidFromGroupId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public String getUidByGroupId(String groupId) {
        return String.valueOf(getUserIdFromGroupId(groupId));
    }

    public long getChatterId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public long getFriendId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public long getPeerUserId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public long getAccountId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    /** The official account id of an official account conversation. */
    public long parseMeihaoId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public long getGoodNumId(String groupId) {
        return getUserIdFromGroupId(groupId);
    }

    public boolean isSelf(long userId) {
        return userId == IMManager.getInstance().getCurrentUserId();
    }

    /** The number a text holds, or 0. */
    public long stringToLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- conversations

    public Conversation getConversation(String groupId, int groupChatType) {
        return IMManager.getInstance().getConversation(groupId, groupChatType);
    }

    /** The conversation with a user (or official account) of that chat type. */
    public Conversation getConversation(long userId, int groupChatType) {
        return getConversation(getGroupId(userId, groupChatType), groupChatType);
    }

    public void updateConversation(String groupId, int groupChatType) {
        Conversation conversation = getConversation(groupId, groupChatType);
        if (conversation != null) {
            IMManager.getInstance().updateConversation(conversation);
        }
    }

    /** Clears the conversation (IMCommonUtils.removeConversation without deleting it). */
    public void removeConversation(String groupId, int groupChatType) {
        IMCommonUtils.removeConversation(groupId, groupChatType, false);
    }

    /** Deletes the conversation. */
    public void deleteConversation(String groupId, int groupChatType) {
        IMCommonUtils.removeConversation(groupId, groupChatType, true);
    }

    // ---- unread counts and read marks

    public long getUnreadCount(String groupId, int groupChatType) {
        return IMManager.getInstance().getUnreadCount(groupId, groupChatType);
    }

    /** The unread messages of all conversations that are not muted. */
    public int getUnreadCount() {
        int count = 0;
        List<Conversation> conversations = IMManager.getInstance().getConversations();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null && conversation.getIsShield() != 1) {
                    count += getUnreadCount(conversation.getGroupId(), conversation.getGroupChatType());
                }
            }
        }
        return count;
    }

    /** Marks every message of the conversation read. */
    public void markAsRead(String groupId, int groupChatType) {
        IMManager.getInstance().sendToSender(groupId, groupChatType);
    }

    public void clearUnreadCount(String groupId, int groupChatType) {
        markAsRead(groupId, groupChatType);
    }

    /** Leaving a conversation screen marks its messages read. */
    public void exitConversation(String groupId, int groupChatType) {
        markAsRead(groupId, groupChatType);
    }

    public void leaveConversation(String groupId, int groupChatType) {
        markAsRead(groupId, groupChatType);
    }

    public void closeConversation(String groupId, int groupChatType) {
        markAsRead(groupId, groupChatType);
    }

    // ---- messages

    public XMessage getMessage(String groupId, String msgId, int groupChatType) {
        return IMManager.getInstance().getMessage(groupId, msgId, groupChatType);
    }

    /** The stored message of that id in a conversation, whatever its chat type. */
    public XMessage getMessage(String groupId, String msgId) {
        Conversation conversation = IMManager.getInstance().getConversation(groupId, 0);
        int groupChatType = conversation != null ? conversation.getGroupChatType() : 0;
        return getMessage(groupId, msgId, groupChatType);
    }

    /** The stored copy of a message. */
    public XMessage getMessage(String groupId, XMessage message) {
        return getMessage(groupId, message.getMsgId(), message.getGroupChatType());
    }

    public XMessage getMessageById(String groupId, String msgId) {
        return getMessage(groupId, msgId);
    }

    /** Marks a voice message played. */
    public void setVoiceRead(String groupId, String msgId, boolean read) {
        XMessage message = getMessage(groupId, msgId);
        int groupChatType = message != null ? message.getGroupChatType() : 0;
        IMManager.getInstance().updateGroupState(groupId, groupChatType, msgId, read);
    }

    /** Marks a voice message turned into text (kept as its read mark). */
    public void setTextTransferred(String groupId, String msgId, boolean transferred) {
        setVoiceRead(groupId, msgId, transferred);
    }

    /** Clears the messages of a conversation (the conversation is kept). */
    public void clearMessages(String groupId, int groupChatType) {
        IMCommonUtils.removeConversation(groupId, groupChatType, false);
    }

    public void clearHistory(String groupId, int groupChatType) {
        clearMessages(groupId, groupChatType);
    }

    // ---- friends and shields

    public boolean isFriend(Long userId) {
        if (userId == null) {
            return false;
        }
        Realm realm = CommonRealmHelper.getRealm();
        return realm.where(FriendInfoRealm.class).equalTo("userId", String.valueOf(userId)).findFirst() != null;
    }

    /** The number of friend requests still waiting (status 0), as text. */
    public String getFriendRequestCount() {
        Realm realm = CommonRealmHelper.getRealm();
        return String.valueOf(realm.where(NewFriendBean.class).equalTo("status", 0).count());
    }

    /** Whether the single chat with that user is muted. */
    public boolean isSingleChatShielded(Long userId) {
        return isShielded(userId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
    }

    /** Whether the system notices from that sender are muted. */
    public boolean isSystemNoticeShielded(Long userId) {
        return isShielded(userId, Constant.GroupChatType.SYSTEM.getGroupChatType());
    }

    /** Whether the chat with that user is on the hidden (black) list. */
    public boolean isFilteredUser(Long userId) {
        if (userId == null) {
            return false;
        }
        return DataHelper.getInstance().isBlackGroup(getGroupId(userId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()));
    }

    private boolean isShielded(Long userId, int groupChatType) {
        if (userId == null) {
            return false;
        }
        Conversation conversation = getConversation(getGroupId(userId, groupChatType), groupChatType);
        return conversation != null && conversation.getIsShield() == 1;
    }
}
