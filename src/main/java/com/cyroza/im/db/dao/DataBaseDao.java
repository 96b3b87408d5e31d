package com.cyroza.im.db.dao;

import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.db.DatabaseHelper;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XReportSeq;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IM database of the logged-in user (DatabaseHelper, OrmLite): messages, conversations of every
 * kind, pending sequence reports and stored values. A failing statement is logged; a query then gives an
 * empty result (or null for a single row) and an update changes nothing.
 */
public class DataBaseDao {

    private static final int SEQ_READ = 0;
    private static final int SEQ_RECEIVE = 1;
    private static final int SEQ_INIT = 2;

    private static final DataBaseDao INSTANCE = new DataBaseDao();

    public static DataBaseDao get() {
        return INSTANCE;
    }

    private DataBaseDao() {
    }

    /** Opens the database file of the logged-in user ("<imUid>"); an earlier user's file stays as it was. */
    public void initUserDB() {
        DatabaseHelper.changeDb(String.valueOf(PreferenceCache.getInstance().getImUid()), true);
    }

    private Dao<XMessage, String> messages() throws SQLException {
        return XMessageBaseDao.dao();
    }

    private Dao<XData, String> data() throws SQLException {
        return DatabaseHelper.getInstance().getDao(XData.class);
    }

    private Dao<XReportSeq, String> seqs() throws SQLException {
        return DatabaseHelper.getInstance().getDao(XReportSeq.class);
    }

    private static List<XMessage> ascending(List<XMessage> list) {
        Collections.reverse(list);
        return list;
    }

    // ---- messages

    /** Stores the message: 0 when it was new, 1 when it replaced the stored one, -1 on failure. */
    public int saveOrUpdateMessage(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMsgId())) {
            return -1;
        }
        try {
            return messages().createOrUpdate(message).isCreated() ? 0 : 1;
        } catch (SQLException e) {
            Logger.logError("saveOrUpdateMessage", e);
            return -1;
        }
    }

    /** Stores a red envelope message like any other. */
    public int saveOrUpdateREDENVEL(XMessage message) {
        return saveOrUpdateMessage(message);
    }

    /** Stores the message unless one with its id is there: 0 when stored, 1 when it was there, -1 on failure. */
    public int insertMessageIfNotExist(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMsgId())) {
            return -1;
        }
        try {
            if (messages().idExists(message.getMsgId())) {
                return 1;
            }
            messages().create(message);
            return 0;
        } catch (SQLException e) {
            Logger.logError("insertMessageIfNotExist", e);
            return -1;
        }
    }

    public XMessage getMessageInfo(String groupId, String msgId, int groupChatType) {
        try {
            return messages().queryBuilder().where().eq("msgId", msgId).and().eq("groupId", groupId)
                    .and().eq("groupChatType", groupChatType).queryForFirst();
        } catch (SQLException e) {
            Logger.logError("getMessageInfo", e);
            return null;
        }
    }

    public List<XMessage> listMessagesByIds(String groupId, int groupChatType, List<String> msgIds) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType).and().in("msgId", msgIds);
            return qb.orderBy("msgSeqId", true).query();
        } catch (SQLException e) {
            Logger.logError("listMessagesByIds", e);
            return new ArrayList<>();
        }
    }

    /** The conversation's messages sent at exactly that time, oldest first. */
    public List<XMessage> listMessagesSameTime(String groupId, int groupChatType, long sendTime) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType).and().eq("sendTime", sendTime);
            return qb.orderBy("msgSeqId", true).query();
        } catch (SQLException e) {
            Logger.logError("listMessagesSameTime", e);
            return new ArrayList<>();
        }
    }

    /**
     * A page of the conversation before the anchor: at most pageSize messages sent at or before sendTime,
     * neither deleted nor hidden, oldest first. offset is the anchor's 1-based position among the messages
     * sent at sendTime (as listMessagesSameTime lists them, Sender counts it): those from the anchor on are
     * left out; 0 (no anchor) leaves none out.
     */
    public List<XMessage> listMessagesByTimeNoDelAndHide(String groupId, int groupChatType, long sendTime, int offset, int pageSize) {
        try {
            List<XMessage> sameTime = offset > 0 ? listMessagesSameTime(groupId, groupChatType, sendTime) : new ArrayList<>();
            long anchorSeq = sameTime.isEmpty() ? Long.MAX_VALUE : sameTime.get(Math.min(offset, sameTime.size()) - 1).getMsgSeqId();
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            XMessageBaseDao.ofConversation(qb, groupId, groupChatType).and().ne("whetherHide", 1).and().le("sendTime", sendTime);
            qb.orderBy("sendTime", false).orderBy("msgSeqId", false).limit((long) pageSize + sameTime.size());
            List<XMessage> page = new ArrayList<>();
            for (XMessage message : qb.query()) {
                if (page.size() < pageSize && (message.getSendTime() < sendTime || message.getMsgSeqId() < anchorSeq)) {
                    page.add(message);
                }
            }
            return ascending(page);
        } catch (SQLException e) {
            Logger.logError("listMessagesByTimeNoDelAndHide", e);
            return new ArrayList<>();
        }
    }

    /** Every message of the conversation sent from beginTime to endTime, oldest first. */
    public List<XMessage> listMessagesByTime(String groupId, int groupChatType, long endTime, long beginTime, int offset) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType)
                    .and().between("sendTime", beginTime, endTime);
            return qb.orderBy("sendTime", true).orderBy("msgSeqId", true).query();
        } catch (SQLException e) {
            Logger.logError("listMessagesByTime", e);
            return new ArrayList<>();
        }
    }

    public List<XMessage> listMessagesByStatus(String groupId, int groupChatType, int status) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType).and().eq("status", status);
            return qb.orderBy("msgSeqId", true).query();
        } catch (SQLException e) {
            Logger.logError("listMessagesByStatus", e);
            return new ArrayList<>();
        }
    }

    /** The conversation's messages whose text contains the keyword, newest first. */
    public List<XMessage> listMessageByKeyWord(String groupId, byte chatType, String keyword) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("isDelete", false).and().like("msgBody", "%" + keyword + "%");
            return qb.orderBy("sendTime", false).query();
        } catch (SQLException e) {
            Logger.logError("listMessageByKeyWord", e);
            return new ArrayList<>();
        }
    }

    /** As listMessageByKeyWord, limited to messages sent from startTime to time. */
    public List<XMessage> getMessageListBeforeSendTimeByKeyWord(String groupId, byte chatType, String keyword, long time, long startTime) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("isDelete", false).and().like("msgBody", "%" + keyword + "%")
                    .and().between("sendTime", startTime, time);
            return qb.orderBy("sendTime", false).query();
        } catch (SQLException e) {
            Logger.logError("getMessageListBeforeSendTimeByKeyWord", e);
            return new ArrayList<>();
        }
    }

    private static List<Integer> types(int... msgTypes) {
        List<Integer> list = new ArrayList<>();
        if (msgTypes != null) {
            for (int t : msgTypes) {
                list.add(t);
            }
        }
        return list;
    }

    /** The conversation's messages of those types, newest first, from position startPos. */
    public List<XMessage> getMessageListByGroupIdAndMessageTyes(String groupId, int startPos, int... msgTypes) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("isDelete", false).and().in("msgType", types(msgTypes));
            return qb.orderBy("sendTime", false).limit(Long.MAX_VALUE).offset((long) startPos).query();
        } catch (SQLException e) {
            Logger.logError("getMessageListByGroupIdAndMessageTyes", e);
            return new ArrayList<>();
        }
    }

    /** The conversation's messages of those types sent from beginTime to endTime, newest first. */
    public List<XMessage> getMessageListBeforeSendTime(String groupId, int groupChatType, long beginTime, long endTime, int... msgTypes) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType).and().eq("isDelete", false)
                    .and().in("msgType", types(msgTypes)).and().between("sendTime", beginTime, endTime);
            return qb.orderBy("sendTime", false).query();
        } catch (SQLException e) {
            Logger.logError("getMessageListBeforeSendTime", e);
            return new ArrayList<>();
        }
    }

    /** The conversation's messages with an attachment (of message type msgType, any when 0) sent in the range. */
    public List<XMessage> listAttachMessageByGroupId(String groupId, int groupChatType, int msgType, long dateStart, long dateEnd) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            Where<XMessage, String> where = XMessageBaseDao.ofConversation(qb, groupId, groupChatType)
                    .and().gt("attachType", 0).and().between("sendTime", dateStart, dateEnd);
            if (msgType > 0) {
                where.and().eq("msgType", msgType);
            }
            return qb.orderBy("sendTime", true).query();
        } catch (SQLException e) {
            Logger.logError("listAttachMessageByGroupId", e);
            return new ArrayList<>();
        }
    }

    /** The message stored just before this one in its conversation, not deleted, or null. */
    public XMessage getPreMessage(XMessage message) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            XMessageBaseDao.ofConversation(qb, message.getGroupId(), message.getGroupChatType())
                    .and().lt("msgSeqId", message.getMsgSeqId()).and().ne("msgId", message.getMsgId());
            return qb.orderBy("msgSeqId", false).queryForFirst();
        } catch (SQLException e) {
            Logger.logError("getPreMessage", e);
            return null;
        }
    }

    /** The messages after this one in its conversation, not deleted, oldest first. */
    public List<XMessage> getAfterAllByMessage(XMessage message) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            XMessageBaseDao.ofConversation(qb, message.getGroupId(), message.getGroupChatType())
                    .and().gt("msgSeqId", message.getMsgSeqId());
            return qb.orderBy("msgSeqId", true).query();
        } catch (SQLException e) {
            Logger.logError("getAfterAllByMessage", e);
            return new ArrayList<>();
        }
    }

    /**
     * The conversation's messages of one type that did not fail: before startMsg (prevOrLast 0, newest
     * first) or after it (otherwise, oldest first); all of them without startMsg.
     */
    public List<XMessage> listMessageByTypeNoFailed(String groupId, int groupChatType, int msgType, int prevOrLast, XMessage startMsg) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            Where<XMessage, String> where = XMessageBaseDao.ofConversation(qb, groupId, groupChatType)
                    .and().eq("msgType", msgType).and().ne("status", -2);
            boolean before = prevOrLast == 0;
            if (startMsg != null) {
                if (before) {
                    where.and().lt("msgSeqId", startMsg.getMsgSeqId());
                } else {
                    where.and().gt("msgSeqId", startMsg.getMsgSeqId());
                }
            }
            return qb.orderBy("msgSeqId", !before).query();
        } catch (SQLException e) {
            Logger.logError("listMessageByTypeNoFailed", e);
            return new ArrayList<>();
        }
    }

    public XMessage getLastUsefulMessage(String groupId, int groupChatType) {
        return XMessageBaseDao.getLastUsefulMessage(groupId, groupChatType);
    }

    /** The highest sequence id stored for the conversation at or above minSeq, 0 without any. */
    public long getMaxSeqIdOfMessageTable(String groupId, int groupChatType, int minSeq) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType).and().ge("msgSeqId", minSeq);
            XMessage last = qb.orderBy("msgSeqId", false).queryForFirst();
            return last == null ? 0 : last.getMsgSeqId();
        } catch (SQLException e) {
            Logger.logError("getMaxSeqIdOfMessageTable", e);
            return 0;
        }
    }

    /** 1 when an unread message of the conversation mentions the user, else 0. */
    public int queryUnreadAltStatus(String groupId, int groupChatType) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            XMessageBaseDao.ofConversation(qb, groupId, groupChatType).and().eq("status", -3).and().eq("altStatus", 1);
            return qb.countOf() > 0 ? 1 : 0;
        } catch (SQLException e) {
            Logger.logError("queryUnreadAltStatus", e);
            return 0;
        }
    }

    /** Unread messages of the conversation from other users that count: status -3, not hidden, counted. */
    public long countUnread(String groupId, int groupChatType, long selfUid) {
        try {
            QueryBuilder<XMessage, String> qb = messages().queryBuilder();
            XMessageBaseDao.ofConversation(qb, groupId, groupChatType).and().eq("status", -3)
                    .and().ne("senderId", selfUid).and().ne("whetherHide", 1).and().eq("whetherNonCount", 0);
            return qb.countOf();
        } catch (SQLException e) {
            Logger.logError("countUnread", e);
            return 0;
        }
    }

    /** Marks the conversation's unread messages up to the sequence id as read (status -3 to -4). */
    public void markReadUpTo(String groupId, int groupChatType, long seqId) {
        try {
            UpdateBuilder<XMessage, String> ub = messages().updateBuilder();
            ub.updateColumnValue("status", -4).where().eq("groupId", groupId).and().eq("groupChatType", groupChatType)
                    .and().eq("status", -3).and().le("msgSeqId", seqId);
            ub.update();
        } catch (SQLException e) {
            Logger.logError("markReadUpTo", e);
        }
    }

    /** Messages still being sent (status -1), for example when the app stopped, become failed (-2). */
    public void updateAllSendingMessageToFailed(byte kind) {
        try {
            UpdateBuilder<XMessage, String> ub = messages().updateBuilder();
            ub.updateColumnValue("status", -2).where().eq("status", -1);
            ub.update();
        } catch (SQLException e) {
            Logger.logError("updateAllSendingMessageToFailed", e);
        }
    }

    private void updateMessage(String groupId, int groupChatType, String msgId, String column, Object value) {
        try {
            UpdateBuilder<XMessage, String> ub = messages().updateBuilder();
            ub.updateColumnValue(column, value).where().eq("msgId", msgId).and().eq("groupId", groupId)
                    .and().eq("groupChatType", groupChatType);
            ub.update();
        } catch (SQLException e) {
            Logger.logError("update message " + column, e);
        }
    }

    public void updateAttachUrlByMsgId(String groupId, int groupChatType, String msgId, String attachUrl) {
        updateMessage(groupId, groupChatType, msgId, "attachUrl", attachUrl);
    }

    public void updateAttachStatusByMsgId(String groupId, int groupChatType, String msgId, int attachStatus) {
        updateMessage(groupId, groupChatType, msgId, "attachStatus", attachStatus);
    }

    public void updateMessageAttachIsRead(String groupId, int groupChatType, String msgId, boolean isRead) {
        updateMessage(groupId, groupChatType, msgId, "attachIsRead", isRead);
    }

    public void updateExtraByMsgId(String msgId, int groupChatType, String groupId, String extra) {
        updateMessage(groupId, groupChatType, msgId, "extra", extra);
    }

    /** Deletes every stored message of the conversation. */
    public void dropMessageTable(String groupId, int groupChatType) {
        try {
            DeleteBuilder<XMessage, String> db = messages().deleteBuilder();
            db.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType);
            db.delete();
        } catch (SQLException e) {
            Logger.logError("dropMessageTable", e);
        }
    }

    // ---- conversations

    public Conversation getConversation(String groupId, byte kind) {
        return ConversationBaseDao.getInstance().queryConversation(groupId, kind);
    }

    public List<CommonConversation> getAllCommonConversations() {
        return withLastMessages(ConversationBaseDao.getInstance().queryAll((byte) 0), CommonConversation.class);
    }

    public List<CusConversation> getAllCusConversations() {
        return withLastMessages(ConversationBaseDao.getInstance().queryAll((byte) 3), CusConversation.class);
    }

    public List<SubConversation> getAllSubConversations() {
        return withLastMessages(ConversationBaseDao.getInstance().queryAll((byte) 4), SubConversation.class);
    }

    private static <T extends Conversation> List<T> withLastMessages(List<Conversation> all, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (Conversation c : all) {
            XMessage last = XMessageBaseDao.getLastUsefulMessage(c.getGroupId(), c.getGroupChatType());
            if (last != null) {
                c.setLastMessage(last);
            }
            list.add(clazz.cast(c));
        }
        return list;
    }

    public void saveOrUpdateGroup(Conversation conversation) {
        ConversationBaseDao.getInstance().saveOrUpdateGroup(conversation);
    }

    public void updateGroupSeqID(Conversation conversation) {
        ConversationBaseDao.getInstance().updateGroupSeqID(conversation);
    }

    public void updateConversationTop(String groupId, int groupChatType, long topTime) {
        ConversationBaseDao.getInstance().updateConversationTop(groupId, groupChatType, topTime);
    }

    public void updateConversationShieldStatus(String groupId, int groupChatType, Integer shieldStatus) {
        ConversationBaseDao.getInstance().updateConversationShieldStatus(groupId, groupChatType, shieldStatus == null ? 0 : shieldStatus);
    }

    public void batchUpdateGroupChatTypes(List<String> groupIds, Integer groupChatType) {
        if (groupChatType != null) {
            ConversationBaseDao.getInstance().batchUpdateGroupChatTypes(groupIds, groupChatType);
        }
    }

    /** Removes the conversation, or only marks it deleted when its isDel is set. */
    public int clearConversationOrIsDel(Conversation conversation) {
        return ConversationBaseDao.getInstance().clearConversationOrIsDel(conversation);
    }

    // ---- stored values (XData)

    public void saveOrUpdateData(XData data) {
        try {
            data.updateId();
            data().createOrUpdate(data);
        } catch (SQLException e) {
            Logger.logError("saveOrUpdateData", e);
        }
    }

    /** The stored value of the data's key and type, or null. */
    public String getData(XData data) {
        XData stored = getData(data.getKey(), data.getType());
        return stored == null ? null : stored.getValue();
    }

    public XData getData(String key, String type) {
        try {
            return data().queryForId(type + "_" + key);
        } catch (SQLException e) {
            Logger.logError("getData", e);
            return null;
        }
    }

    public List<XData> listXDataByType(String type) {
        try {
            return data().queryForEq("type", type);
        } catch (SQLException e) {
            Logger.logError("listXDataByType", e);
            return new ArrayList<>();
        }
    }

    public void deleteXDataListByTypeAndKey(String type, String key) {
        try {
            data().deleteById(type + "_" + key);
        } catch (SQLException e) {
            Logger.logError("deleteXDataListByTypeAndKey", e);
        }
    }

    // ---- pending sequence reports

    private XReportSeq saveSeq(XReportSeq seq, int seqType) {
        try {
            seq.setSeqType(seqType);
            seqs().createOrUpdate(seq);
        } catch (SQLException e) {
            Logger.logError("save seq", e);
        }
        return seq;
    }

    private List<XReportSeq> listSeqs(int seqType) {
        try {
            return seqs().queryForEq("seqType", seqType);
        } catch (SQLException e) {
            Logger.logError("list seqs", e);
            return new ArrayList<>();
        }
    }

    private void deleteSeqs(int seqType, List<String> groupIds) {
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        try {
            DeleteBuilder<XReportSeq, String> db = seqs().deleteBuilder();
            db.where().eq("seqType", seqType).and().in("groupId", groupIds);
            db.delete();
        } catch (SQLException e) {
            Logger.logError("delete seqs", e);
        }
    }

    public XReportSeq saveReadSeq(XReportSeq seq) {
        return saveSeq(seq, SEQ_READ);
    }

    public XReportSeq saveReceiveSeq(XReportSeq seq) {
        return saveSeq(seq, SEQ_RECEIVE);
    }

    public XReportSeq saveInitSeq(XReportSeq seq) {
        return saveSeq(seq, SEQ_INIT);
    }

    public List<XReportSeq> listReadSeq() {
        return listSeqs(SEQ_READ);
    }

    public List<XReportSeq> listReceiveSeq() {
        return listSeqs(SEQ_RECEIVE);
    }

    public List<XReportSeq> listInitSeq() {
        return listSeqs(SEQ_INIT);
    }

    public void deleteReadSeq(List<String> groupIds) {
        deleteSeqs(SEQ_READ, groupIds);
    }

    public void deleteReceiveSeq(List<String> groupIds) {
        deleteSeqs(SEQ_RECEIVE, groupIds);
    }

    public void deleteInitSeq(List<String> groupIds) {
        deleteSeqs(SEQ_INIT, groupIds);
    }
}
