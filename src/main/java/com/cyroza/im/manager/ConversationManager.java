package com.cyroza.im.manager;

import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.utils.im.DataBeanUtils;

/**
 * Changes to the user's conversations: each change goes to the memory cache and the database, and the
 * conversation listeners are told.
 */
public class ConversationManager {

    /** Stores the conversation and tells the listeners. */
    public static void saveConversation(Conversation conversation, boolean showTimeChanged) {
        if (conversation == null) {
            return;
        }
        MemoryCacheManager.getInstance().putConversation(conversation);
        IMListenerManager.getInstance().fireConversationChange(conversation);
    }

    private static long max(long a, long b) {
        return a > b ? a : b;
    }

    /**
     * A message was stored: it becomes its conversation's last message (the conversation is made when
     * there is none and shown again when it was deleted), the conversation's newest sequence id follows
     * it, and the unread count and mention flag are brought up to date. Frames are handled on the executor's
     * threads: one message at a time, so two messages of a new conversation don't each make their own.
     */
    public static synchronized void handleNewMessage(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            conversation = DataBeanUtils.createConversation(message);
            if (conversation == null) {
                return;
            }
        }
        conversation.setIsDel(0);
        XMessage last = conversation.getLastMessage();
        if (message.getWhetherHide() != 1 && (last == null || TextUtils.equals(last.getMsgId(), message.getMsgId())
                || DataBeanUtils.compareMessages(message, last) >= 0)) {
            conversation.setLastMessage(message);
        }
        long seq = message.getMsgSeqId();
        boolean incoming = message.getSenderId() != PreferenceCache.getInstance().getImUid();
        if (conversation instanceof CommonConversation) {
            CommonConversation c = (CommonConversation) conversation;
            c.setMaxSeq(max(c.getMaxSeq(), seq));
            if (incoming) {
                c.setReceivedSeqId(max(c.getReceivedSeqId(), seq));
            } else {
                c.setReadSeq(max(c.getReadSeq(), seq));
            }
        } else if (conversation instanceof SubConversation) {
            SubConversation c = (SubConversation) conversation;
            c.setMaxMsgSeqId(max(c.getMaxMsgSeqId(), seq));
            if (incoming) {
                c.setReceivedMsgSeqId(max(c.getReceivedMsgSeqId(), seq));
            }
        } else if (conversation instanceof CusConversation) {
            CusConversation c = (CusConversation) conversation;
            c.setMsgseq(max(c.getMsgseq(), seq));
            if (incoming) {
                c.setReceiveseqid(max(c.getReceiveseqid(), seq));
            }
        }
        if (incoming && message.getStatus() == -3 && message.getAltStatus() == 1) {
            conversation.setAltYou(1);
        }
        MemoryCacheManager.getInstance().refreshUnReadCount(message.getGroupId(), message.getGroupChatType());
        saveConversation(conversation, true);
    }

    /** The user read the conversation up to the report's sequence id. */
    public static void reportReadSeq(XReportSeq seq) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(seq.getGroupId(), seq.getGroupChatType());
        if (conversation == null) {
            return;
        }
        if (conversation instanceof CommonConversation) {
            CommonConversation c = (CommonConversation) conversation;
            c.setReadSeq(max(c.getReadSeq(), seq.getCommonSeqId()));
        } else if (conversation instanceof SubConversation) {
            SubConversation c = (SubConversation) conversation;
            c.setReadMsgSeqId(max(c.getReadMsgSeqId(), seq.getCommonSeqId()));
            c.setReadArtSeqId(max(c.getReadArtSeqId(), seq.getFirstExtraSeqId()));
        } else if (conversation instanceof CusConversation) {
            CusConversation c = (CusConversation) conversation;
            c.setReadseqid(max(c.getReadseqid(), seq.getCommonSeqId()));
        }
        DataBaseDao.get().markReadUpTo(seq.getGroupId(), seq.getGroupChatType(), seq.getCommonSeqId());
        conversation.setAltYou(DataBaseDao.get().queryUnreadAltStatus(seq.getGroupId(), seq.getGroupChatType()));
        MemoryCacheManager.getInstance().refreshUnReadCount(seq.getGroupId(), seq.getGroupChatType());
        saveConversation(conversation, false);
    }

    /** The server has the conversation's messages up to the report's sequence id for this user. */
    public static void reportReceiveSeq(XReportSeq seq) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(seq.getGroupId(), seq.getGroupChatType());
        if (conversation instanceof CommonConversation) {
            CommonConversation c = (CommonConversation) conversation;
            c.setReceivedSeqId(max(c.getReceivedSeqId(), seq.getCommonSeqId()));
        } else if (conversation instanceof SubConversation) {
            SubConversation c = (SubConversation) conversation;
            c.setReceivedMsgSeqId(max(c.getReceivedMsgSeqId(), seq.getCommonSeqId()));
            c.setReceivedArtSeqId(max(c.getReceivedArtSeqId(), seq.getFirstExtraSeqId()));
        } else if (conversation instanceof CusConversation) {
            CusConversation c = (CusConversation) conversation;
            c.setReceiveseqid(max(c.getReceiveseqid(), seq.getCommonSeqId()));
        } else {
            return;
        }
        MemoryCacheManager.getInstance().putConversation(conversation);
    }

    /** The user's history of the conversation starts at the report's sequence id. */
    public static void reportInitSeq(XReportSeq seq) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(seq.getGroupId(), seq.getGroupChatType());
        if (conversation instanceof CommonConversation) {
            CommonConversation c = (CommonConversation) conversation;
            c.setInitSeq(max(c.getInitSeq(), seq.getCommonSeqId()));
        } else if (conversation instanceof SubConversation) {
            SubConversation c = (SubConversation) conversation;
            c.setInitMsgSeqId(max(c.getInitMsgSeqId(), seq.getCommonSeqId()));
            c.setInitArtSeqId(max(c.getInitArtSeqId(), seq.getFirstExtraSeqId()));
        } else if (conversation instanceof CusConversation) {
            CusConversation c = (CusConversation) conversation;
            c.setInitseqid(max(c.getInitseqid(), seq.getCommonSeqId()));
        } else {
            return;
        }
        MemoryCacheManager.getInstance().putConversation(conversation);
    }

    public static void setConversationDraft(String groupId, int groupChatType, String draft) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation == null) {
            return;
        }
        conversation.setMsgDraft(draft == null ? "" : draft);
        conversation.setDraftTime(TextUtils.isEmpty(draft) ? 0 : PreferenceCache.getInstance().getServerTime());
        saveConversation(conversation, true);
    }

    public static void setConversationShield(String groupId, int groupChatType, int isShield) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation != null) {
            conversation.setIsShield(isShield);
            saveConversation(conversation, false);
        }
    }

    public static void setConversationTop(String groupId, int groupChatType, long sortOrder) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation != null) {
            conversation.setSortOrder(sortOrder);
            saveConversation(conversation, true);
        }
    }

    /** A subscription conversation of an official account (pId) changed: its aggregate follows. */
    public static void setMeiHaoConversationTop(String groupId, int groupChatType, long pId) {
        MeiHaoConversationManagerImpl.onConversationUpdate(groupId, groupChatType, pId);
    }

    /**
     * Empties the conversation: with isDel it stays stored, marked deleted and without a last message,
     * otherwise it is removed.
     */
    public static void clearConversation(String groupId, int groupChatType, boolean isDel) {
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation == null) {
            return;
        }
        conversation.setIsDel(isDel ? 1 : 0);
        DataBaseDao.get().clearConversationOrIsDel(conversation);
        if (isDel) {
            conversation.setLastMessage(null);
            conversation.setMsgDraft("");
            conversation.setDraftTime(0);
            MemoryCacheManager.getInstance().putConversation(conversation);
        } else {
            MemoryCacheManager.getInstance().removeConversation(conversation);
        }
        MemoryCacheManager.getInstance().notifyListeners();
    }

    public static void clearCustomConversation(String groupId, int groupChatType) {
        CustomConversationManagerImpl.updateStatus(groupId, groupChatType);
    }

    /** The user left the conversation (quit flag 1): not shielded and sorted last. */
    public static void quitConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        conversation.setIsQuit(1);
        conversation.setIsShield(0);
        conversation.setSortOrder(0L);
        saveConversation(conversation, true);
    }

    public static void onMeiHaoMessage(XMessage message) {
        MeiHaoConversationManagerImpl.onMessageRemoved(message);
    }

    public static void onCustomMessage(XMessage message) {
        CustomConversationManagerImpl.removeMessage(message);
    }

    public static void flushSubConversations() {
        MeiHaoConversationManagerImpl.initialize();
        MemoryCacheManager.getInstance().notifyListeners();
    }

    public static void flushCustomConversations() {
        MemoryCacheManager.getInstance().notifyListeners();
    }
}
