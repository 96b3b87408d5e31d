package com.cyroza.im.protobuf.sub;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription-account frames and answers into RemoteData: 2501 a new message, 2500 the answer to a sent
 * one, 2502-2504 request results, 2505 read positions, 2506 the conversation list.
 */
public class SubUnpackFactory {

    /** A subscription frame, or null when the command is not one. */
    public static RemoteData unpackSub(Protocol response) throws Exception {
        RemoteData rd;
        switch (response.command) {
            case 2513: {
                XMessage message = UnpackFactory.toXMessage(ProtoIM.ImMsg.parseFrom(response.payload), response.uid);
                rd = new RemoteData(response.ack == 0 ? 2501 : 2500, JSON.toJSONString(message));
                break;
            }
            case 2521:
                rd = new RemoteData(2502, new XResult(response.result, response.uid));
                break;
            case 2522:
                rd = new RemoteData(2504, new XResult(response.result, response.uid));
                break;
            case 2530:
                rd = new RemoteData(2503, new XResult(response.result, response.uid));
                break;
            case 2516: {
                RemoteData seqs = UnpackFactory.unpackReadSeq(response, ProtoIM.IssueReadSeqMsg.parseFrom(response.payload));
                rd = new RemoteData(2505, seqs.getData());
                break;
            }
            default:
                return null;
        }
        rd.setTraceId(response.getRequestId());
        rd.setResultCode(response.result);
        return rd;
    }

    /** The subscription conversations of an answer (type 2506, a JSON array of SubConversation). */
    public static RemoteData unpackConversations(Protocol response, ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        List<SubConversation> list = new ArrayList<>();
        for (ProtoIM.Session s : data.getSessionList()) {
            if (IMCommonUtils.getConversationKind(s.getGroupChatType()) != 4) {
                continue;
            }
            SubConversation c = new SubConversation();
            UnpackFactory.fill(c, s, uid);
            c.setInitMsgSeqId(s.getInitSeq());
            c.setMaxMsgSeqId(s.getMaxSeq());
            c.setReadMsgSeqId(s.getReadSeq());
            c.setReceivedMsgSeqId(s.getReceivedSeqId());
            c.setMessagesOffLine(UnpackFactory.offline(s, uid));
            list.add(c);
        }
        return new RemoteData(2506, JSON.toJSONString(list));
    }

    public static List<XMessage> unpackMessages(ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        return UnpackFactory.unpackMessages(data, uid, serverUrl, context);
    }
}
