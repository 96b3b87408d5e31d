package com.cyroza.im.protobuf.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XNotice;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.protobuf.Protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns what the IM server sends (frames and the protobuf answers of the HTTP API) into the RemoteData
 * that Sender.onMessage handles. Types made here: 0 a new message, 1 a command message, 2 the answer to a sent message, 20/21
 * the same for customer-service messages, 6 conversation list, 14 read positions, 16 one conversation's
 * sequence ids, 25/26 notices, 28 a batch of offline messages.
 */
public class UnpackFactory {

    /** Command 513: a message pushed to this user (type 0) or the answer to one this user sent (type 2). */
    public static RemoteData unpackImMsg(Protocol response, ProtoIM.ImMsg msg, long uid) {
        XMessage message = toXMessage(msg, uid);
        RemoteData rd = new RemoteData(response.ack == 0 ? 0 : 2, JSON.toJSONString(message));
        rd.setTraceId(response.getRequestId());
        rd.setResultCode(response.result);
        return rd;
    }

    /** Command 514: a command message pushed to this user (type 1): told to the listeners, not kept. */
    public static RemoteData unpackCmdMsg(Protocol response, ProtoIM.ImMsg msg, long uid) {
        RemoteData rd = new RemoteData(1, JSON.toJSONString(toXMessage(msg, uid)));
        rd.setTraceId(response.getRequestId());
        return rd;
    }

    /** Command 517: a customer-service message pushed (type 21) or answered (type 20). */
    public static RemoteData unpackConsult(Protocol response, ProtoIM.ConsultImMsg consult, long uid) {
        XMessage message = toXMessage(consult.getMsg(), uid);
        message.setChannelId(consult.getChannelId());
        message.setPlatformId(consult.getPlatformId());
        message.setShopId(consult.getShopId());
        RemoteData rd = new RemoteData(response.ack == 0 ? 21 : 20, JSON.toJSONString(message));
        rd.setTraceId(response.getRequestId());
        rd.setResultCode(response.result);
        return rd;
    }

    /** Command 525: one notice (type 25). */
    public static RemoteData unpackNotice(Protocol response, ProtoIM.NoticeMsg notice) {
        RemoteData rd = new RemoteData(25, JSON.toJSONString(toXNotice(notice)));
        rd.setTraceId(response.getRequestId());
        return rd;
    }

    /** Command 516: read positions from the user's other devices (type 14, {"params": [XReportSeq...]}). */
    public static RemoteData unpackReadSeq(Protocol response, ProtoIM.IssueReadSeqMsg issue) {
        List<XReportSeq> seqs = new ArrayList<>();
        for (ProtoIM.ReadSeq s : issue.getSeqsList()) {
            XReportSeq seq = new XReportSeq();
            seq.setGroupId(s.getGroupId());
            seq.setGroupChatType(s.getGroupChatType());
            seq.setCommonSeqId(s.getCommonSeqId());
            seq.setFirstExtraSeqId(s.getFirstExtraSeqId());
            seqs.add(seq);
        }
        JSONObject json = new JSONObject();
        json.put("params", seqs);
        RemoteData rd = new RemoteData(14, json.toJSONString());
        rd.setTraceId(response.getRequestId());
        return rd;
    }

    /** Commands 256/518: the conversation list pushed to this user (type 6). */
    public static RemoteData unpackUserWithContext(Protocol response, ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        RemoteData rd = unpackConversationData(response, data, uid, serverUrl, context);
        if (response != null) {
            rd.setTraceId(response.getRequestId());
        }
        return rd;
    }

    /** Command 524: new sequence ids of one conversation (type 16). */
    public static RemoteData unpackUserData(Protocol response, ProtoIM.UserData data) {
        String json = data.getSessionCount() > 0
                ? JSON.toJSONString(toConversation(data.getSession(0), data.getUid())) : "";
        RemoteData rd = new RemoteData(16, json);
        rd.setTraceId(response.getRequestId());
        return rd;
    }

    /** Command 529: messages pushed in a batch (type 28). */
    public static RemoteData unpackUserInfo(Protocol response, ProtoIM.UserData data) {
        RemoteData rd = new RemoteData(28);
        rd.setData(unpackMessages(data, data.getUid(), null, null));
        rd.setTraceId(response.getRequestId());
        return rd;
    }

    /** The common conversations of an answer (type 6, a JSON array of CommonConversation); the list holds every kind. */
    public static RemoteData unpackConversationData(Protocol response, ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        List<CommonConversation> list = new ArrayList<>();
        for (ProtoIM.Session session : data.getSessionList()) {
            if (IMCommonUtils.getConversationKind(session.getGroupChatType()) == 0) {
                list.add(toConversation(session, uid));
            }
        }
        return new RemoteData(6, JSON.toJSONString(list));
    }

    /** The one conversation of a getGroupInfo answer (a CommonConversation JSON object, empty without one). */
    public static RemoteData unpackGroupInfo(Protocol response, ProtoIM.UserData data) {
        String json = data.getSessionCount() > 0
                ? JSON.toJSONString(toConversation(data.getSession(0), data.getUid())) : "";
        return new RemoteData(16, json);
    }

    /** The notices of a pullOfflineNoticeMsg answer (type 26, a JSON array of XNotice). */
    public static RemoteData unpackNoticeData(Protocol response, ProtoIM.UserData data) {
        List<XNotice> list = new ArrayList<>();
        for (ProtoIM.NoticeMsg notice : data.getNoticeList()) {
            list.add(toXNotice(notice));
        }
        return new RemoteData(26, JSON.toJSONString(list));
    }

    /** The messages of an answer, in the order the server sent them. */
    public static List<XMessage> unpackMessages(ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        List<XMessage> list = new ArrayList<>();
        for (ProtoIM.ImMsg msg : data.getMsgList()) {
            list.add(toXMessage(msg, uid));
        }
        return list;
    }


    public static XMessage toXMessage(ProtoIM.ImMsg msg, long uid) {
        XMessage m = new XMessage();
        m.setMsgId(msg.getMsgId());
        m.setMsgSeqId(msg.getMsgSeqId());
        m.setMsgBody(msg.getMsgBody());
        m.setGroupType(msg.getGroupType());
        m.setGroupId(msg.getGroupId());
        m.setGroupChatType(msg.getGroupChatType());
        m.setMsgType(msg.getMsgType());
        m.setSenderId(msg.getSenderId());
        m.setSenderName(msg.getSenderName());
        m.setSendTime(msg.getSendTime());
        m.setExtra(msg.getExtra());
        m.setMsgFuncTag(msg.getMsgFuncTag());
        // Another user's message arrives unread (-3); the user's own messages (sent from another
        // device, or pulled back) are sent (0). MsgBusiness and the read reports turn -3 into read (-4).
        m.setStatus(msg.getSenderId() != uid ? -3 : 0);
        m.setWhetherHide(msg.getWhetherHide());
        m.setWhetherNonCount(msg.getWhetherNonCount());
        m.setReceiveUids(msg.getReceiveUids());
        m.setAltUidStr(msg.getAltUids());
        m.setAltStatus(isAlt(msg.getAltUids(), uid) ? 1 : 0);
        m.setRedEnvelopesMsgStr(msg.getRedEnvelopesMsg());
        m.setRedEnvelNoticeMsgStr(msg.getRedEnvelNoticeMsg());
        if (msg.hasAttach()) {
            ProtoIM.Attach a = msg.getAttach();
            m.setAttachId(a.getAttachId());
            m.setAttachType(a.getAttachType());
            m.setAttachName(a.getAttachName());
            m.setAttachUrl(a.getAttachUrl());
            m.setAttachSize(a.getAttachSize());
            m.setAttachPlayTime(a.getAttachPlayTime());
            m.setAttachWidth(a.getAttachWidth());
            m.setAttachHeight(a.getAttachHeight());
            m.setAttachContent(a.getAttachContent());
            m.setAttachDescribe(a.getAttachDescribe());
            m.setAttachExtra(a.getAttachExtra());
            m.setAttachLatitude(a.getAttachLatitude());
            m.setAttachLongitude(a.getAttachLongitude());
            m.setAttachOrigiImg(a.getAttachOrigiImg());
        }
        return m;
    }

    /** Whether the comma list of mentioned users names this user or everyone ("all"). */
    private static boolean isAlt(String altUids, long uid) {
        if (TextUtils.isEmpty(altUids)) {
            return false;
        }
        for (String s : altUids.split(",")) {
            if (s.trim().equals("all") || s.trim().equals(String.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    public static CommonConversation toConversation(ProtoIM.Session s, long uid) {
        CommonConversation c = new CommonConversation();
        fill(c, s, uid);
        c.setInitSeq(s.getInitSeq());
        c.setMaxSeq(s.getMaxSeq());
        c.setReadSeq(s.getReadSeq());
        c.setReceivedSeqId(s.getReceivedSeqId());
        c.setMessagesOffLine(offline(s, uid));
        return c;
    }

    /** The fields every kind of conversation shares. */
    public static void fill(Conversation c, ProtoIM.Session s, long uid) {
        c.setGroupId(s.getGroupId());
        c.setGroupType(s.getGroupType());
        c.setGroupChatType(s.getGroupChatType());
        c.setGroupName(s.getGroupName());
        c.setAvatar(s.getAvatar());
        c.setIsQuit(s.getIsQuit());
        c.setIsShield(s.getIsShield());
        c.setSortOrder(s.getSortOrder());
        c.setPullType(s.getPullType());
        if (s.hasLastMsg()) {
            c.setLastMessage(toXMessage(s.getLastMsg(), uid));
        }
    }

    public static List<XMessage> offline(ProtoIM.Session s, long uid) {
        if (s.getOfflineMsgsCount() == 0) {
            return null;
        }
        List<XMessage> list = new ArrayList<>();
        for (ProtoIM.ImMsg msg : s.getOfflineMsgsList()) {
            list.add(toXMessage(msg, uid));
        }
        return list;
    }

    private static XNotice toXNotice(ProtoIM.NoticeMsg notice) {
        XNotice x = new XNotice();
        x.setMsgId(notice.getMsgId());
        x.setNoticeType(notice.getNoticeType());
        x.setJsonExtra(notice.getJsonExtra());
        return x;
    }
}
