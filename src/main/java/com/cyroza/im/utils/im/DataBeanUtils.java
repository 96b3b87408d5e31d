package com.cyroza.im.utils.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;
import com.cyroza.im.model.inner.XReportSeq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers over the IM data beans: ordering and cleaning message lists, the conversation a message
 * belongs to, and the sequence reports of a conversation.
 */
public class DataBeanUtils {

    private static final Comparator<XMessage> BY_SEQ = new Comparator<XMessage>() {
        @Override
        public int compare(XMessage a, XMessage b) {
            return compareMessages(a, b);
        }
    };

    /** Orders by sequence id, then by send time: negative when a comes first. */
    public static int compareMessages(XMessage a, XMessage b) {
        if (a.getMsgSeqId() != b.getMsgSeqId()) {
            return a.getMsgSeqId() < b.getMsgSeqId() ? -1 : 1;
        }
        return a.getSendTime() == b.getSendTime() ? 0 : (a.getSendTime() < b.getSendTime() ? -1 : 1);
    }

    /** Oldest first. */
    public static void sortMessages(List<XMessage> messages) {
        if (messages != null) {
            Collections.sort(messages, BY_SEQ);
        }
    }

    /** Drops null and deleted messages. */
    public static void preprocessMessages(List<XMessage> messages) {
        for (Iterator<XMessage> it = messages.iterator(); it.hasNext(); ) {
            XMessage m = it.next();
            if (m == null || m.isDelete()) {
                it.remove();
            }
        }
    }

    /** Fills the red envelope objects from their stored JSON. */
    public static void loadMessageDetails(List<XMessage> messages) {
        for (XMessage m : messages) {
            if (!TextUtils.isEmpty(m.getRedEnvelopesMsgStr()) && m.getRedEnvelopesMsg() == null) {
                m.setRedEnvelopesMsg(JSON.parseObject(m.getRedEnvelopesMsgStr(), XRedEnvelopesMsg.class));
            }
            if (!TextUtils.isEmpty(m.getRedEnvelNoticeMsgStr()) && m.getRedEnvelNoticeMsg() == null) {
                m.setRedEnvelNoticeMsg(JSON.parseObject(m.getRedEnvelNoticeMsgStr(), XRedEnvelNoticeMsg.class));
            }
        }
    }

    /** Puts a list in display order, oldest first. */
    public static void prepareMessages(List<XMessage> messages) {
        sortMessages(messages);
    }

    /** Drops hidden messages. */
    public static void postprocessMessages(List<XMessage> messages) {
        for (Iterator<XMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getWhetherHide() == 1) {
                it.remove();
            }
        }
    }

    /** The newest message that is not hidden, or null. */
    public static XMessage findLastVisibleMessage(List<XMessage> messages) {
        XMessage last = null;
        if (messages != null) {
            for (XMessage m : messages) {
                if (m != null && m.getWhetherHide() != 1 && (last == null || compareMessages(m, last) > 0)) {
                    last = m;
                }
            }
        }
        return last;
    }

    /**
     * How many sequence ids are missing among the messages, counting from base (exclusive) when it is
     * above 0, otherwise from the lowest one present.
     */
    public static int countMissingSeqs(List<XMessage> messages, long base) {
        if (messages == null || messages.isEmpty()) {
            return 0;
        }
        List<Long> seqs = new ArrayList<>();
        for (XMessage m : messages) {
            if (m != null && m.getMsgSeqId() > base && !seqs.contains(m.getMsgSeqId())) {
                seqs.add(m.getMsgSeqId());
            }
        }
        if (seqs.isEmpty()) {
            return 0;
        }
        Collections.sort(seqs);
        long from = base > 0 ? base + 1 : seqs.get(0);
        return (int) (seqs.get(seqs.size() - 1) - from + 1 - seqs.size());
    }

    /** The conversation of the message's kind, with the message as its last one; null for a kind not kept. */
    public static Conversation createConversation(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return null;
        }
        Conversation conversation;
        switch (IMCommonUtils.getConversationKind(message.getGroupChatType())) {
            case 0:
                conversation = new CommonConversation();
                break;
            case 3: {
                CusConversation cus = new CusConversation();
                cus.setChannelid(message.getChannelId());
                conversation = cus;
                break;
            }
            case 4:
                conversation = new SubConversation();
                break;
            default:
                return null;
        }
        conversation.setGroupId(message.getGroupId());
        conversation.setGroupName(message.getGroupName());
        conversation.setGroupType(message.getGroupType());
        conversation.setGroupChatType(message.getGroupChatType());
        conversation.setLastMessage(message);
        return conversation;
    }

    /** A conversation that was deleted from the list shows again when restore is true. */
    public static <T extends Conversation> T restoreConversation(T conversation, boolean restore) {
        if (conversation != null && restore && conversation.getIsDel() != 0) {
            conversation.setIsDel(0);
        }
        return conversation;
    }

    private static XReportSeq seq(Conversation c, long commonSeq, long extraSeq) {
        XReportSeq seq = new XReportSeq();
        seq.setGroupId(c.getGroupId());
        seq.setGroupChatType(c.getGroupChatType());
        seq.setCommonSeqId(commonSeq);
        seq.setFirstExtraSeqId(extraSeq);
        return seq;
    }

    /** Read up to the newest message. */
    public static XReportSeq buildReadSeq(Conversation c) {
        if (c instanceof SubConversation) {
            SubConversation s = (SubConversation) c;
            return seq(c, s.getMaxMsgSeqId(), s.getMaxArtSeqId());
        }
        if (c instanceof CusConversation) {
            return seq(c, ((CusConversation) c).getMsgseq(), 0);
        }
        long max = c instanceof CommonConversation ? ((CommonConversation) c).getMaxSeq() : 0;
        if (c.getLastMessage() != null && c.getLastMessage().getMsgSeqId() > max) {
            max = c.getLastMessage().getMsgSeqId();
        }
        return seq(c, max, 0);
    }

    /** Received up to the newest message known; null when nothing was received. */
    public static XReportSeq buildReceiveSeq(Conversation c) {
        XReportSeq seq;
        if (c instanceof SubConversation) {
            SubConversation s = (SubConversation) c;
            seq = seq(c, s.getMaxMsgSeqId(), s.getMaxArtSeqId());
        } else if (c instanceof CusConversation) {
            seq = seq(c, ((CusConversation) c).getMsgseq(), 0);
        } else if (c instanceof CommonConversation) {
            seq = seq(c, ((CommonConversation) c).getMaxSeq(), 0);
        } else {
            return null;
        }
        return seq.getCommonSeqId() > 0 || seq.getFirstExtraSeqId() > 0 ? seq : null;
    }

    /** Where the user's history starts; null when unknown. */
    public static XReportSeq buildInitSeq(Conversation c) {
        XReportSeq seq;
        if (c instanceof SubConversation) {
            SubConversation s = (SubConversation) c;
            seq = seq(c, s.getInitMsgSeqId(), s.getInitArtSeqId());
        } else if (c instanceof CusConversation) {
            seq = seq(c, ((CusConversation) c).getInitseqid(), 0);
        } else if (c instanceof CommonConversation) {
            seq = seq(c, ((CommonConversation) c).getInitSeq(), 0);
        } else {
            return null;
        }
        return seq.getCommonSeqId() > 0 || seq.getFirstExtraSeqId() > 0 ? seq : null;
    }

    /** Splits the list into at most parts lists of nearly equal size, keeping the order. */
    public static <T> List<List<T>> splitList(List<T> list, int parts) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || list.isEmpty() || parts <= 0) {
            return result;
        }
        int size = (list.size() + parts - 1) / parts;
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return result;
    }
}
