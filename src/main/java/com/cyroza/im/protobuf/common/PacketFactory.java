package com.cyroza.im.protobuf.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.utils.Utils;

/**
 * Builds the frames the IM service sends: the login frame of a new connection, and one frame for each
 * request the app hands over (RemoteData type = request code, traceId = the id its answer comes back
 * with). Request code to command: 101 send (513), 109 logout (3), 114 revoke (515), 120 read receipt
 * (519), 104 read seqs (521), 112 received seqs (522), 113 notice ack (526), 121 init seqs (530).
 */
public class PacketFactory {

    /** Login frame (command 2) with the cached login of IMServiceCache, or null when nobody is logged in. */
    public static Protocol createLoginPacket() {
        IMServiceCache cache = IMServiceCache.getInstance();
        if (!cache.isLoggedIn()) {
            Logger.logError("createLoginPacket: no login info");
            return null;
        }
        ProtoIM.Login login = ProtoIM.Login.newBuilder()
                .setUid(cache.getImUid())
                .setToken(nullToEmpty(cache.getImToken()))
                .setAppId(nullToEmpty(cache.getAppId()))
                .setClientId(cache.getClientUid())
                .setSendType(cache.getSendType())
                .build();
        Protocol p = header(2, Utils.generateTraceId());
        cache.setLoginTraceId(p.traceId);
        p.payload = login.toByteArray();
        return p;
    }

    /** The frame of one request, or null for a request code this factory does not know. */
    public static Protocol buildPacket(RemoteData data) {
        if (data == null) {
            return null;
        }
        int command;
        byte[] payload;
        switch (data.getType()) {
            case 101: {
                XMessage message = JSON.parseObject(data.getData(), XMessage.class);
                if (message == null) {
                    return null;
                }
                command = 513;
                payload = toImMsg(message).toByteArray();
                break;
            }
            case 109:
                command = 3;
                payload = userData(data.getData());
                break;
            case 114:
                command = 515;
                payload = userData(data.getData());
                break;
            case 120:
                command = 519;
                payload = userData(data.getData());
                break;
            case 104:
                command = 521;
                payload = userData(data.getData());
                break;
            case 112:
                command = 522;
                payload = userData(data.getData());
                break;
            case 113:
                command = 526;
                payload = userData(data.getData());
                break;
            case 121:
                command = 530;
                payload = userData(data.getData());
                break;
            default:
                Logger.logError("PacketFactory: unknown request type " + data.getType());
                return null;
        }
        Protocol p = header(command, data.getTraceId());
        p.payload = payload;
        return p;
    }

    /** A request frame of the logged-in user (ack 0). */
    public static Protocol header(int command, int traceId) {
        IMServiceCache cache = IMServiceCache.getInstance();
        Protocol p = new Protocol();
        p.command = (short) command;
        p.uid = cache.getImUid();
        p.clientId = cache.getClientUid();
        p.appIdBytes = cache.getAppIdBytes();
        p.sendType = cache.getSendType();
        p.traceId = traceId;
        p.ack = 0;
        return p;
    }

    /** A UserData payload whose extra is the request's JSON content. */
    public static byte[] userData(String json) {
        return ProtoIM.UserData.newBuilder()
                .setUid(IMServiceCache.getInstance().getImUid())
                .setExtra(nullToEmpty(json))
                .build().toByteArray();
    }

    /** The wire form of a message. */
    public static ProtoIM.ImMsg toImMsg(XMessage m) {
        ProtoIM.Attach.Builder attach = ProtoIM.Attach.newBuilder()
                .setAttachId(nullToEmpty(m.getAttachId()))
                .setAttachType(m.getAttachType())
                .setAttachName(nullToEmpty(m.getAttachName()))
                .setAttachUrl(nullToEmpty(m.getAttachUrl()))
                .setAttachSize(m.getAttachSize())
                .setAttachPlayTime(m.getAttachPlayTime())
                .setAttachWidth(m.getAttachWidth())
                .setAttachHeight(m.getAttachHeight())
                .setAttachContent(nullToEmpty(m.getAttachContent()))
                .setAttachDescribe(nullToEmpty(m.getAttachDescribe()))
                .setAttachExtra(nullToEmpty(m.getAttachExtra()))
                .setAttachOrigiImg(m.isAttachOrigiImg());
        if (m.getAttachLatitude() != null) {
            attach.setAttachLatitude(m.getAttachLatitude());
        }
        if (m.getAttachLongitude() != null) {
            attach.setAttachLongitude(m.getAttachLongitude());
        }
        return ProtoIM.ImMsg.newBuilder()
                .setMsgId(nullToEmpty(m.getMsgId()))
                .setMsgSeqId(m.getMsgSeqId())
                .setMsgBody(nullToEmpty(m.getMsgBody()))
                .setGroupType(m.getGroupType())
                .setGroupId(nullToEmpty(m.getGroupId()))
                .setGroupChatType(m.getGroupChatType())
                .setMsgType(m.getMsgType())
                .setSenderId(m.getSenderId())
                .setSenderName(nullToEmpty(m.getSenderName()))
                .setSendTime(m.getSendTime())
                .setExtra(nullToEmpty(m.getExtra()))
                .setMsgFuncTag(m.getMsgFuncTag())
                .setWhetherHide(m.getWhetherHide())
                .setWhetherNonCount(m.getWhetherNonCount())
                .setReceiveUids(nullToEmpty(m.getReceiveUids()))
                .setAltUids(nullToEmpty(m.getAltUidStr()))
                .setAttach(attach)
                .setRedEnvelopesMsg(nullToEmpty(m.getRedEnvelopesMsgStr()))
                .setRedEnvelNoticeMsg(nullToEmpty(m.getRedEnvelNoticeMsgStr()))
                .build();
    }

    static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
