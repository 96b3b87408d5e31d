package com.cyroza.im.net.processor;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.Sender;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.im.protobuf.customer.CusUnPacketFactory;
import com.cyroza.im.protobuf.sub.SubUnpackFactory;

public class ProcessorUtils {

    /**
     * Turns a decoded frame into RemoteData by command and hands it to Sender. Commands 256 and
     * 518 share the user handler.
     */
    public static void dispatchProtocol(Protocol response) {
        try {
            RemoteData rd = null;
            final short command = response.command;
            Logger.logError("ProcessorUtilsprotocol.ack : " + response.ack + " protocol command :" + command + " result:" + response.result + " traceId: " + response.traceId);

            switch (command) {

                case 256:
                case 518:
                    ProtoIM.UserData user = ProtoIM.UserData.parseFrom(response.payload);
                    rd = UnpackFactory.unpackUserWithContext(response, user, PreferenceCache.getInstance().getImUid(), PreferenceCache.getInstance().getCommonDownLoadFileUrl(), IMManager.getInstance().getContext());
                    break;
                case 525:
                    ProtoIM.NoticeMsg noticeMsg = ProtoIM.NoticeMsg.parseFrom(response.payload);
                    rd = UnpackFactory.unpackNotice(response, noticeMsg);
                    break;
                case 513:
                    ProtoIM.ImMsg message = ProtoIM.ImMsg.parseFrom(response.payload);
                    rd = UnpackFactory.unpackImMsg(response, message, PreferenceCache.getInstance().getImUid());
                    Logger.logError("ProcessorUtils-CMD_IM_SEND_MSG——receive=" + response.result + " ack=" + response.ack + " traceid : " + response.getRequestId() + " XMessage id :" + message.getMsgId() + " seqid : " + message.getMsgSeqId() + " body :" + message.getMsgBody() + " groupType " + message.getGroupType());
                    break;
                case 514:
                    rd = UnpackFactory.unpackCmdMsg(response, ProtoIM.ImMsg.parseFrom(response.payload), PreferenceCache.getInstance().getImUid());
                    break;
                case 517:
                    ProtoIM.ConsultImMsg consultMessage = ProtoIM.ConsultImMsg.parseFrom(response.payload);
                    rd = UnpackFactory.unpackConsult(response, consultMessage, PreferenceCache.getInstance().getImUid());
                    Logger.logDebug("ProcessorUtils-CMD_CONSULT_IM_MSG——receive=" + response.result + " ack=" + response.ack + " ConsultMessage=" + consultMessage);
                    break;
                case 515:
                    // Result-only commands carry just the result code, the user id and the request
                    // id as trace id. Only the RemoteData type differs between them.
                    rd = new RemoteData();
                    rd.setType(15);
                    rd.setTraceId(response.getRequestId());
                    rd.setResult(new XResult(response.result, PreferenceCache.getInstance().getImUid()));
                    break;
                case 519:
                    rd = new RemoteData();
                    rd.setType(36);
                    rd.setTraceId(response.getRequestId());
                    rd.setResult(new XResult(response.result, PreferenceCache.getInstance().getImUid()));
                    break;
                case 521:
                    rd = new RemoteData();
                    rd.setType(17);
                    rd.setTraceId(response.getRequestId());
                    rd.setResult(new XResult(response.result, PreferenceCache.getInstance().getImUid()));
                    break;
                case 522:
                    rd = new RemoteData();
                    rd.setType(24);
                    rd.setTraceId(response.getRequestId());
                    rd.setResult(new XResult(response.result, PreferenceCache.getInstance().getImUid()));
                    break;
                case 526:
                    rd = new RemoteData();
                    rd.setType(27);
                    rd.setTraceId(response.getRequestId());
                    rd.setResult(new XResult(response.result, PreferenceCache.getInstance().getImUid()));
                    break;
                case 530:
                    rd = new RemoteData();
                    rd.setType(43);
                    rd.setTraceId(response.getRequestId());
                    rd.setResult(new XResult(response.result, PreferenceCache.getInstance().getImUid()));
                    break;
                case 524:
                    ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response.payload);
                    rd = UnpackFactory.unpackUserData(response, userData);
                    break;
                case 529:
                    ProtoIM.UserData userInfo = ProtoIM.UserData.parseFrom(response.payload);
                    rd = UnpackFactory.unpackUserInfo(response, userInfo);
                    break;
                case 516:
                    ProtoIM.IssueReadSeqMsg issueReadSeq = ProtoIM.IssueReadSeqMsg.parseFrom(response.payload);
                    rd = UnpackFactory.unpackReadSeq(response, issueReadSeq);
                    break;
                default:
                    // Unknown commands try the sub factory, then the customer factory. If neither
                    // returns data, rd is still null when it is passed to Sender.
                    rd = SubUnpackFactory.unpackSub(response);
                    if (rd == null) {
                        rd = CusUnPacketFactory.unpackCus(response);
                    }
                    break;
            }

            Sender.getInstance().onMessage(rd);
        } catch (Exception e) {
            // Parse or unpack failures are logged, and nothing reaches Sender for this frame.
            Logger.logError(" exception e: ", e);
        }
    }
}
