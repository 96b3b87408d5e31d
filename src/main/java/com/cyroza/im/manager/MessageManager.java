/*
 * Static helpers that persist IM messages and keep conversation state and listeners in step with
 * them. saveMessage writes the message to the database and hands it to dispatchMessage, which
 * updates the quit flag and the conversation and then fires listeners. Sequenced messages are then
 * reported as read. The send-lifecycle helpers mark a message failed, errored or sent, saving it
 * before notifying. A successful send removes the message from the delay queue and may trigger a
 * resend of pending ones. getMaxSeq2 supplies a group's highest sequence from memory or the
 * database, never below 1.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.attach.ImageCache;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;

/**
 * 消息管理类
 */

public class MessageManager {

    /**
     * Null is ignored; type 7 is stored with saveOrUpdateREDENVEL and every other type with
     * saveOrUpdateMessage.
     */
    public static void saveMessage(XMessage message) {
        if (message == null) {
            return;
        }
        IMCommonUtils.checkMsgIsSerial(message);
        // 数据库保存消息
        if (message.getMsgType() == 7) {
            DataBaseDao.get().saveOrUpdateREDENVEL(message);
        } else {
            DataBaseDao.get().saveOrUpdateMessage(message);
        }


        // 回调消息到接口
        dispatchMessage(message);
        Logger.logDebug("new message" + " type:" + message.getMsgType() + " msgId:" + message.getMsgId()
                + " msgType:" + message.getGroupType() + " redNoticeStr:" + message.getRedEnvelNoticeMsgStr() + " redEnvelopStr:" + message.getRedEnvelopesMsgStr() + " msg body: " + message.getMsgBody() + " seqId : " + message.getMsgSeqId());

        // 更新会话
        if (message.getMsgSeqId() > 0) {
            Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
            conversation.setPullType(0);
            ArrayList<Conversation> conversations = new ArrayList<>();
            conversations.add(conversation);
            Sender.getInstance().reportConversationsRead(conversations);
        }
    }

    /**
     * The quit flag and the conversation are updated before listeners fire, so listeners see
     * current conversation state.
     */
    public static void dispatchMessage(XMessage message) {
        // 更新已退会状态
        updateQuitStatus(message);
        // 更新会话
        ConversationManager.handleNewMessage(message);
        // 到接口回调
        IMListenerManager.getInstance().fireIMMessage(0, message);
    }

    private static void updateQuitStatus(XMessage message) {
        if (message == null) {
            return;
        }
        // Only conversation kind 3 tracks quit status; other kinds return early.
        int kind = IMCommonUtils.getConversationKind(message.getGroupChatType());
        if (kind != 3) {
            return;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            return;
        }
        // Reads reminderType from the extra JSON. 101 or 202 set the quit flag only when the
        // current user is among the receivers, while 100, 104, 105 or 110 reset it to 0. Other
        // values change nothing.
        String type = JSON.parseObject(message.getExtra()).getString("reminderType");
        if ("101".equals(type) || "202".equals(type)) {
            if (isReceiver(message)) {
                conversation.setIsQuit(1);
                ConversationManager.saveConversation(conversation, true);
            }
        } else if ("100".equals(type) || "104".equals(type) || "105".equals(type) || "110".equals(type)) {
            conversation.setIsQuit(0);
            ConversationManager.saveConversation(conversation, true);
        }
    }

    /**
     * Matches the current user ID against the comma-separated receiver list; for example "12,34"
     * with user 34 gives true, and an empty list gives false.
     */
    private static boolean isReceiver(XMessage message) {
        if (TextUtils.isEmpty(message.getReceiveUids())) {
            return false;
        }
        String[] uids = message.getReceiveUids().split(",");
        if (uids.length <= 0) {
            return false;
        }
        for (String uid : uids) {
            if (uid.equals(String.valueOf(IMManager.getInstance().getCurrentUserId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加入延时发送队列，发送该消息
     *
     * @param message
     */
    public static void delaySend(XMessage message) {
        DelaySend.getInstance().addMessage(message);
    }

    /**
     * 消息发送失败
     *
     * @param message
     */
    public static void markSendFailed(XMessage message) {
        if (message == null) {
            return;
        }
        // Status -3 lowers the cached unread count by one before the message moves to status -4
        // with msgStatus 1.
        if (message.getStatus() == -3) {
            MemoryCacheManager.getInstance().subtractUnReadCount(message.getGroupId(), message.getGroupChatType(), 1);
        }
        message.setMsgStatus(1);
        message.setStatus(-4);
        DataBaseDao.get().saveOrUpdateMessage(message);

        Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation != null) {
            // 更新@状态
            conversation.setAltYou(DataBaseDao.get().queryUnreadAltStatus(message.getGroupId(), message.getGroupChatType()));
            // 更新状态
            XMessage lastMessage = conversation.getLastMessage();
            // The conversation's last message takes the new msgStatus only when it is this same
            // message by ID.
            if (lastMessage != null && TextUtils.equals(message.getMsgId(), lastMessage.getMsgId())) {
                lastMessage.setMsgStatus(message.getMsgStatus());
            }
            ConversationManager.saveConversation(conversation, true);
        }
        IMListenerManager.getInstance().fireIMMessage(0, message);
    }

    /**
     * Sets status -2 and goes through dispatchMessage, so quit status and the conversation are
     * updated along with the listeners.
     */
    public static void markSendError(XMessage message) {
        message.setStatus(-2);
        DataBaseDao.get().saveOrUpdateMessage(message);
        dispatchMessage(message);
    }

    /**
     * 更新本地消息为成功发送的消息，包括更新时间戳，seqId，状态
     *
     * @param oldMessage 数据库中的消息
     * @param message    服务器返回的消息
     */
    public static void updateSentMessage(XMessage oldMessage, XMessage message) {
        // Keeps the local record but takes the server's time and seqId; status 0 marks it as sent.
        oldMessage.setSendTime(message.getSendTime());
        oldMessage.setMsgSeqId(message.getMsgSeqId());
        oldMessage.setStatus(0);
        DataBaseDao.get().saveOrUpdateMessage(oldMessage);

        dispatchMessage(oldMessage);
        // 把此消息从延时发送列表中删除
        boolean removed = DelaySend.getInstance().removeByMsgId(message.getMsgId());
        // A resend of pending messages is triggered only when this message was found in the delay
        // queue.
        if (removed) {
            MessageSenderUtil.getInstance().resendPendingMessages();
        }
    }

    /**
     * 如果有会话，在内存会返回 如果没有从数据库中获取
     *
     * @param groupId
     * @return
     */
    public static long getMaxSeq2(String groupId, int groupChatType) {
        // Uses the sequence field that matches the cached conversation's concrete type; an unknown
        // type or a value of 0 or less gives 1. Example: a CommonConversation with maxSeq 0 yields
        // 1, and one with 57 yields 57.
        long seq;
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation != null) {
            if (conversation instanceof CommonConversation) {
                seq = ((CommonConversation) conversation).getMaxSeq();
                if (seq <= 0)
                    return 1;
            } else if (conversation instanceof SubConversation) {
                seq = ((SubConversation) conversation).getMaxMsgSeqId();
                if (seq <= 0)
                    return 1;
            } else if (conversation instanceof CusConversation) {
                seq = ((CusConversation) conversation).getMsgseq();
                if (seq <= 0)
                    return 1;
            } else {
                return 1;
            }
        } else {
            // Without a cached conversation, the highest seqId in the message table is used, with
            // the same floor of 1.
            seq = DataBaseDao.get().getMaxSeqIdOfMessageTable(groupId, groupChatType, 0);
            if (seq <= 0) {
                return 1;
            }
        }
        return seq;
    }

    /**
     * 发送图片/语音失败
     *
     * @param errorType
     * @param msg
     */
    public static void handleSendFailure(int errorType, XMessage msg) {
        // Messages not of type 1 have their attachment listener removed and attachStatus set to
        // FAILED. Type 6 with no original path returns without marking any error.
        if (msg.getMsgType() != 1) {
            if (msg.getMsgType() == 6 && TextUtils.isEmpty(msg.getOriginalPath())) {
                return;
            }
            ImageCache.getInstance().removeListener(msg.getAttachUrl());
            msg.setAttachStatus(ProgressState.FAILED.ordinal());
        }
        // 发送图片/语音失败, 给消息的状态设置失败
        markSendError(msg);
    }
}
