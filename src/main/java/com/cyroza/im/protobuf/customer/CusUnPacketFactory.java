package com.cyroza.im.protobuf.customer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service frames and answers into RemoteData: 3501 a new message, 3500 the answer to a sent one,
 * 3506 request results, 3504 the conversation list.
 */
public class CusUnPacketFactory {

    /** A customer-service frame, or null when the command is not one. */
    public static RemoteData unpackCus(Protocol response) throws Exception {
        RemoteData rd;
        switch (response.command) {
            case 3517: {
                ProtoIM.ConsultImMsg consult = ProtoIM.ConsultImMsg.parseFrom(response.payload);
                XMessage message = UnpackFactory.toXMessage(consult.getMsg(), response.uid);
                message.setChannelId(consult.getChannelId());
                message.setPlatformId(consult.getPlatformId());
                message.setShopId(consult.getShopId());
                rd = new RemoteData(response.ack == 0 ? 3501 : 3500, JSON.toJSONString(message));
                break;
            }
            case 3521:
            case 3530:
                rd = new RemoteData(3506, new XResult(response.result, response.uid));
                break;
            default:
                return null;
        }
        rd.setTraceId(response.getRequestId());
        rd.setResultCode(response.result);
        return rd;
    }

    /** The customer-service conversations of an answer (type 3504, a JSON array of CusConversation). */
    public static RemoteData unpackRemoteData(Protocol response, ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        List<CusConversation> list = new ArrayList<>();
        for (ProtoIM.Session s : data.getSessionList()) {
            if (IMCommonUtils.getConversationKind(s.getGroupChatType()) != 3) {
                continue;
            }
            CusConversation c = new CusConversation();
            UnpackFactory.fill(c, s, uid);
            c.setChannelid(s.getChannelId());
            c.setType(s.getType());
            c.setInitseqid(s.getInitSeq());
            c.setMsgseq(s.getMaxSeq());
            c.setReadseqid(s.getReadSeq());
            c.setReceiveseqid(s.getReceivedSeqId());
            c.setMessagesOffLine(UnpackFactory.offline(s, uid));
            list.add(c);
        }
        return new RemoteData(3504, JSON.toJSONString(list));
    }

    public static List<XMessage> unpackMessages(ProtoIM.UserData data, long uid, String serverUrl, Context context) {
        return UnpackFactory.unpackMessages(data, uid, serverUrl, context);
    }
}
