/*
 * Defines the common contract for the senders of each conversation kind. SenderWrapperImpl
 * implements it as the public entry point. It forwards each call to a Common, Cus, Sub or
 * NotSupport implementation chosen from the group chat type.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;

import java.util.List;

/**
 * 代理消息发送的接口
 */
interface SenderWrapper {

    RemoteData buildRemoteData(XMessage message);

    void revokeMessage(XMessage message, String nickName, IMCallBack<XMessage> callBack);

    void sendNotice(String groupId, int chatType, String messageId, IMCallBack back);

    void reportSeqs(List<XReportSeq> seqs,IMCallBack back);

    void reportSeqsByUid(List<XReportSeq> seqs,IMCallBack back);

    void reportSeqsJson(List<XReportSeq> seqs,IMCallBack back);

    void reportRead(ReadReportBean bean, IMCallBack back);

}
