/*
 * Singleton hub between the network layer and local storage. It receives remote data through
 * onMessage and dispatches it by numeric type to the message store, the conversation handlers, seq
 * marking, notice handling or reconnects, then passes it to the IM listeners on an executor. The
 * page loaders read messages from the database, hand them to the caller, and then look for gaps in
 * sequence ids so the missing range can be pulled from the server; how that range is pulled
 * depends on the conversation kind. Each init, read and receive seq is first applied locally
 * through ConversationManager and then sent. Pending seqs and read reports are resent once a login
 * reports success.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.helper.ImCmdMsgHelper;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.SenderBaseUtil;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XNotice;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.inner.notice.XEditGroupNotice;
import com.cyroza.im.model.inner.notice.XRevokeNotice;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.RemoteMessageListener;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.im.utils.Utils;
import com.cyroza.im.utils.im.DataBeanUtils;
import com.cyroza.im.utils.im.OffLineHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * IM收发器, 对网络数据，进行监听或者结果处理
 *
 */
public class Sender implements RemoteMessageListener {

    /**
     * Wall-clock millis of the last login success that ran the resend sequence;
     * onLoginAuthenticated skips the sequence when less than 2000 ms have passed since it.
     */
    private long lastLoginTime = 0l;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to threads that read it without the lock.
     */
    private static volatile Sender instance = null;

    private Sender() {
    }

    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static Sender getInstance() {
        if (null == instance) {
            synchronized (Sender.class) {
                if (null == instance) {
                    instance = new Sender();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing but log unless the session is valid; with an incomplete server config it
     * connects only after the address pull succeeds.
     */
    public void connect() {
        if (PreferenceCache.getInstance().isSessionValid()) {
            //还没有拉取imserver地址
            if (!PreferenceCache.getInstance().isConfigComplete()) {
                // On failure only a log line is written, so nothing connects until connect is
                // called again, for example on a type 40, 41 or 44 message.
                MsgBusiness.getInstance().pullImServerAddress(new IMCallBack(){

                    @Override
                    public void Complete(int code, Object result) {
                        Logger.logDebug("pull im address success");
                        IMServiceProxy.getInstance().connect();
                    }

                    @Override
                    public void Error(int code, Object detail) {
                        Logger.logError("pull im address failed");

                    }
                });
                // Returning here keeps the proxy from connecting before the server address has
                // been fetched.
                return;
            }
            IMServiceProxy.getInstance().connect();
        } else {
            Logger.logError("connect error , user info not init");
        }
    }


    /**
     * 获取消息列表
     *
     * @param groupId
     * @param callBack
     */
    public void loadMessageList(final String groupId, final int groupChatType, final XMessage message, final int pageSize, final ILoadMessageCallBack callBack) {

        // Params Check
        if (callBack == null) {
            // Without a callback there is nowhere to report a result, so the request is dropped.
            Logger.logError("call back is null ");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callBack.onFail(-1, "groupId is  null");
            return;
        }

        // LocalParams
        long sendTime = 0;
        // offset stays 0 without an anchor; with one, it is computed below and passed to both page
        // queries.
        int offset = 0;
        if (message == null) {
            // With no anchor, the newest stored page. Not the estimated server time (getLastSeqId):
            // it trails the server's clock by the time sync's round trip, so a message the server
            // stamped just before the chat opened would be left out of the page.
            sendTime = Long.MAX_VALUE;
        } else {
            sendTime = message.getSendTime();
            // offset counts the stored messages that share the anchor's send time, up to and
            // including the anchor: if the anchor is the second of three such messages, offset is
            // 2. If the anchor's id is not in the list, offset becomes the full count.
            List<XMessage> timeMessages = DataBaseDao.get().listMessagesSameTime(groupId,groupChatType, message.getSendTime());
            if (timeMessages != null) {
                for (XMessage timeMessage : timeMessages) {
                    offset += 1;
                    if (TextUtils.equals(message.getMsgId(), timeMessage.getMsgId())) {
                        break;
                    }
                }
            }
        }
        // Local Data
        Logger.logDebug("getMessageList:" + groupId + " page begin : " + offset);

        // A non-empty page goes to the caller at once, flagged true; the gap check then runs
        // afterwards, off the calling thread.
        final List<XMessage> localDatas = DataBaseDao.get().listMessagesByTimeNoDelAndHide(groupId, groupChatType, sendTime, offset, pageSize);
        final List<XMessage> localTimeDatas;
        if (localDatas != null && localDatas.size() > 0) {
            callBack.onSuccess(localDatas, true);

            // The send time of the page's first element is one bound of the second query below;
            // that list, not the page, is what the gap check runs on.
            long begin = localDatas.get(0).getSendTime();

            localTimeDatas = DataBaseDao.get().listMessagesByTime(groupId, groupChatType, sendTime, begin, offset);

            // Appending the anchor makes it the last element, so the gap check uses the anchor's
            // seq id as the end of any range it pulls.
            if (message != null) {
                localTimeDatas.add(message);
            }

            // The pull runs on the executor, so the callback above is never held up by a network
            // round trip.
            XExecutorFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    pullMissingMessages(groupId, groupChatType, localTimeDatas);
                }
            });

        } else {
            // An empty or null page is passed on as is, flagged false, and no remote pull is
            // tried.
            callBack.onSuccess(localDatas, false);
        }
    }
    /**
     * 获取历史消息列表
     *
     * @param groupId
     * @param callBack
     */
    public void loadHistoryMessage(final String groupId, final int groupChatType, final XMessage message, final int pageSize, final ILoadMessageCallBack callBack) {

        // Params Check
        if (callBack == null) {
            Logger.logError("call back is null ");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callBack.onFail(-1, "groupId is  null");
            return;
        }

        // LocalParams
        long sendTime = 0;
        int offset = 0;
        if (message == null) {
            // Unlike loadMessageList, the no-anchor case here bounds the page by IMManager's last
            // seq id rather than Long.MAX_VALUE.
            sendTime = IMManager.getInstance().getLastSeqId();
        } else {
            sendTime = message.getSendTime();
            List<XMessage> timeMessages = DataBaseDao.get().listMessagesSameTime(groupId,groupChatType, message.getSendTime());
            if (timeMessages != null) {
                for (XMessage timeMessage : timeMessages) {
                    offset += 1;
                    if (TextUtils.equals(message.getMsgId(), timeMessage.getMsgId())) {
                        break;
                    }
                }
            }
        }

        // The anchor and offset are worked out exactly as in loadMessageList, but here the page
        // itself is never handed to the callback.
        final List<XMessage> localDatas = DataBaseDao.get().listMessagesByTimeNoDelAndHide(groupId, groupChatType, sendTime, offset, pageSize);
        List<XMessage> localTimeDatas = null;
        if (localDatas != null && localDatas.size() > 0) {

            long begin = localDatas.get(0).getSendTime();

            localTimeDatas = DataBaseDao.get().listMessagesByTime(groupId, groupChatType, sendTime, begin, offset);

            if (message != null) {
                localTimeDatas.add(message);
            }

            // The callback hears about stored data only through pullMissingCusMessages, which
            // receives the time-span list rather than the filtered page.
            pullMissingCusMessages(groupId, groupChatType, localTimeDatas, callBack);
        } else {
            // With nothing stored, the whole page comes from the server, on the executor.
            Logger.logDebug("POP 本地没有数据，拉取接口中历史数据");
            //localDatas == null || (localDatas != null && localDatas.size() == 0 ):直接从服务器获取数据即可；
            XExecutorFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    pullRemoteHistory(groupId, groupChatType, message, pageSize, callBack);
                }
            });
        }
    }

    /**
     * Only a CusConversation gets an answer here. With no gaps it gets the local list; with gaps
     * and a network it gets whatever CusBusiness returns. With a null conversation, any other
     * conversation kind or no network, the callback is never called.
     */
    private void pullMissingCusMessages(final String groupId, int groupChatType, final List<XMessage> localTimeDatas, final ILoadMessageCallBack callBack) {
        // Start Pull (the local list reaches the caller only here: a single stored message too)
        if (localTimeDatas != null && localTimeDatas.size() > 0) {
            final Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
            if(conversation==null){
                return;
            }
            if( conversation instanceof CusConversation){
                // A start seq of 0 is passed to the gap count for this conversation kind, where
                // the other kinds pass their stored init seq.
                if (DataBeanUtils.countMissingSeqs(localTimeDatas, 0) > 0) {
                    if (!NetUtils.isNetworkAvailable(IMManager.getInstance().getContext())) return;
                    XExecutorFactory.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            CusConversation cusConversation = (CusConversation) conversation;
                            // The pull starts from the last element's seq id, which is the
                            // anchor's when there was one, and passes 0 for the page size.
                            CusBusiness.pullMessagesWithCallback(groupId, cusConversation.getChannelid(),
                                    cusConversation.getReadseqid(),
                                    localTimeDatas.get(localTimeDatas.size() - 1).getMsgSeqId(),
                                    0,
                                    0,
                                    callBack);
                        }
                    });
                } else {
                    callBack.onSuccess(localTimeDatas, true);
                }
            } 
        }
    }


    /**
     * Returns without calling back when there is no network, no cached conversation, or the
     * conversation's quit flag is 1; only a CusConversation leads to a request.
     */
    private void pullRemoteHistory(String groupId, int groupChatType, XMessage message, int pageSize, ILoadMessageCallBack callBack) {
        if (!NetUtils.isNetworkAvailable(IMManager.getInstance().getContext())) return;

        Conversation conversation= MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if(conversation==null){
            return;
        }
        if(conversation.getIsQuit()==1){
            return;
        }
        if (conversation instanceof CusConversation) {
            CusConversation cusConversation = (CusConversation) conversation;
            // Paging continues from the anchor's seq id, or from the conversation's own msgseq
            // when there is no anchor.
            long msgseq = message != null? message.getMsgSeqId() :  cusConversation.getMsgseq();
            Logger.logError("POP 拉取历史数据入参如下：" + "groupId=" + cusConversation.getGroupId() + "," + "readSeqId=" + cusConversation.getReadseqid() + "," + "startSeqId=" + msgseq + "," + "pageSize=" + pageSize);
            CusBusiness.pullMessagesWithCallback(cusConversation.getGroupId(),
                    cusConversation.getChannelid(),
                    cusConversation.getReadseqid(),
                    msgseq,
                    0,
                    pageSize,
                    callBack);
        }
    }

    /**
     * At least two messages are needed here (the Cus history path needs one), because the range to
     * pull spans from the first element's seq id to the last's. Without a network, a cached
     * conversation, or with the quit flag at 1, nothing is pulled.
     */
    private void pullMissingMessages(String groupId, int groupChatType, List<XMessage> localTimeDatas) {
        if (!NetUtils.isNetworkAvailable(IMManager.getInstance().getContext())) return;


        // Start Pull
        if (localTimeDatas != null && localTimeDatas.size() > 1) {
            Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
            if(conversation==null){
                return;
            }
            if(conversation.getIsQuit()==1){
                return;
            }
            if( conversation instanceof CommonConversation){
                CommonConversation  commonConversation = (CommonConversation)conversation;
                // Gaps are counted against the conversation's init seq, so ids below it are judged
                // against that starting point.
                if (DataBeanUtils.countMissingSeqs(localTimeDatas, commonConversation.getInitSeq()) > 0) {
                    long begin = 0;
                    long end = localTimeDatas.get(localTimeDatas.size() - 1).getMsgSeqId();
                    begin = localTimeDatas.get(0).getMsgSeqId();

                    // A range start below the init seq is raised to it: with the first element at
                    // 40, the last at 55 and an init seq of 50, the pull covers 50 to 55.
                    if (begin < commonConversation.getInitSeq()) {
                        begin = commonConversation.getInitSeq();
                    }
                    // The end seq goes in before the begin seq here, after the read seq.
                    MsgBusiness.getInstance().pullGroupMessages(groupId,
                            commonConversation.getReadSeq(),
                            end,
                            begin,
                            0);

                }
            }else if( conversation instanceof SubConversation){
                // Article messages (source type 1) and other messages keep separate seq counters,
                // so each list is checked and pulled on its own with its own init and read seq.
                ArrayList<XMessage> xArticleMsgList = new ArrayList<XMessage>();
                ArrayList<XMessage> xMsgList = new ArrayList<XMessage>();
                for(XMessage o : localTimeDatas){
                    if(o.getSourceType()==1){
                        xArticleMsgList.add(o);
                    }else{
                        xMsgList.add(o);
                    }
                }
                SubConversation subConversation = (SubConversation)conversation;
                // The article range is clamped to the init article seq in the same way as the
                // common case above.
                if (DataBeanUtils.countMissingSeqs(xArticleMsgList, subConversation.getInitArtSeqId()) > 0) {
                    long begin = 0,end;
                    end = xArticleMsgList.get(xArticleMsgList.size() - 1).getMsgSeqId();
                    begin = xArticleMsgList.get(0).getMsgSeqId();

                    if (begin < subConversation.getInitArtSeqId()) {
                        begin = subConversation.getInitArtSeqId();
                    }
                    SubBusiness.pullMessages(groupId, subConversation.getReadArtSeqId(), end, begin, 1, 0);
                }
                if (DataBeanUtils.countMissingSeqs(xMsgList, subConversation.getInitMsgSeqId()) > 0) {
                    long begin = 0,end;
                    end = xMsgList.get(xMsgList.size() - 1).getMsgSeqId();
                    begin = xMsgList.get(0).getMsgSeqId();

                    if (begin < subConversation.getInitMsgSeqId()) {
                        begin = subConversation.getInitMsgSeqId();
                    }
                    SubBusiness.pullMessages(groupId, subConversation.getReadMsgSeqId(), end, begin, 1, 0);
                }
            }else if( conversation instanceof CusConversation){
                // This kind has no init seq to clamp to, so the range is simply first to last
                // element, with 0 as the base for the gap count.
                if (DataBeanUtils.countMissingSeqs(localTimeDatas, 0) > 0) {
                    long begin = 0,end;
                    begin = localTimeDatas.get(0).getMsgSeqId();
                    end = localTimeDatas.get(localTimeDatas.size() - 1).getMsgSeqId();
                    CusConversation cusConversation = (CusConversation)conversation;
                    // As in the common case, the end seq comes before the begin seq, after the
                    // channel id and read seq.
                    CusBusiness.pullGroupMessages(groupId,cusConversation.getChannelid(), cusConversation.getReadseqid(), end, begin, 0, 0);
                }
            } 
        }
    }

    /**
     * Everything runs on the executor; an empty group id, or a conversation missing from the
     * memory cache, does nothing.
     */
    public void setAllReadByGroupId(final String groupId, final int groupChatType) {
        if (TextUtils.isEmpty(groupId)) return;

        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
                if(conversation==null){
                    return;
                }
                List<XReportSeq> xReportSeqs = new ArrayList<XReportSeq>();
                // The read seq is built from the cached conversation's current state.
                XReportSeq xReportSeq = DataBeanUtils.buildReadSeq(conversation);
                Logger.logInfo("unread setAllReadByGroupId XReportSeq ="+xReportSeq.getCommonSeqId() + "conversationCache groupId="+xReportSeq.getGroupId() );
                xReportSeqs.add(xReportSeq);
                // The local unread state is updated before the early return below, so MeiHao
                // conversations are still marked read on the device.
                markReadSeqs(xReportSeqs);
                if(IMCommonUtils.isMeiHaoConversation(conversation)){//美号会话不上报已读
                    return;
                }

                // true here marks a first send; the resend paths in this class pass false.
                SenderBaseUtil.sendReadSeq(xReportSeqs,true);
            }
        });

    }

    /**
     * 网络模块连接以后，检测未发成功的 INITSEQ READSEQ RECEIVESEQ ，并执行发送；
     */
    public void resendPendingSeqs() {
        // Each kind of stored seq that did not reach the server is resent in turn (init, then
        // read, then receive) with false, which the resend paths use.
        List<XReportSeq> seqList = null;

        seqList = DataBaseDao.get().listInitSeq();
        if (seqList != null && seqList.size() > 0) {
            SenderBaseUtil.sendInitSeq(seqList, false);
        }


        seqList = DataBaseDao.get().listReadSeq();
        if (seqList != null && seqList.size() > 0) {
            SenderBaseUtil.sendReadSeq(seqList, false);
        }

        seqList = DataBaseDao.get().listReceiveSeq();
        if (seqList != null && seqList.size() > 0) {
            SenderBaseUtil.sendReceiveSeq(seqList, false);
        }
    }

    /**
     * 上报会话的RECEIVE_SEQ
     *
     * @param conversations
     */
    public void reportConversationsRead(List<? extends Conversation> conversations) {

        // MeiHao and custom conversations, and any for which no receive seq can be built, are left
        // out.
        if( conversations==null || conversations.size()<=0 ){
            return;
        }

        List<XReportSeq> seqs = new ArrayList<XReportSeq>();
        for (Conversation cc : conversations) {
            if (IMCommonUtils.isMeiHaoConversation(cc)) {
                continue;
            }
            if (IMCommonUtils.isCustomConversation(cc)) {
                continue;
            }
            XReportSeq seq = DataBeanUtils.buildReceiveSeq(cc);
            if (seq == null) {
                continue;
            }
            seqs.add(seq);
        }
        // markInitSeqs hands each seq to ConversationManager.reportReceiveSeq, so the local
        // receive state is updated before the send.
        markInitSeqs(seqs);
        // Unlike reportConversationsReceived, this is reached even when every conversation was
        // filtered out.
        SenderBaseUtil.sendReceiveSeq(seqs, true);
    }
    /**
     * 消息已读
     *
     * @param xMessage
     */
    public void setMessageRead(final XMessage xMessage, final IMCallBack<XMessage> callback) {
        // A null message is reported as an Error, code -1, when a callback exists.
        if (null == xMessage) {
            if (null != callback) {
                callback.Error(-1, "message is null");
            }
            return;
        }
        // Group type 2 completes at once with no read report sent.
        if (xMessage.getGroupType() == 2) {
            if (null != callback) {
                callback.Complete(0, xMessage);
            }
            return;
        }
        //上报消息已读
        final ReadReportBean bean = new ReadReportBean();
        bean.setSenderId(xMessage.getSenderId());
        bean.setGroupId(xMessage.getGroupId());
        bean.setGroupChatType(xMessage.getGroupChatType());
        bean.setReaderId(IMManager.getInstance().getCurrentUserId());
        bean.setMsgFuncTag(xMessage.getMsgFuncTag());
        bean.setMsgId(xMessage.getMsgId());
        // The caller's callback receives code 0 and the message on success, or -1 with the message
        // as detail on failure, whatever codes the report itself returns.
        SenderBaseUtil.sendReadReport(bean, true, new IMCallBack() {
            @Override
            public void Complete(int code, Object result) {
                if (null != callback) {
                    callback.Complete(0, xMessage);
                }
            }

            @Override
            public void Error(int code, Object detail) {
                if (null != callback) {
                    callback.Error(-1, xMessage);
                }
            }
        });



    }

    /**
     * 上报INIT_SEQ消息接收状态
     *
     * @param conversations
     */
    public void reportConversationsReceived(List<? extends Conversation> conversations) {
        // Mirror of reportConversationsRead for init seqs, with the same filters; it stops when
        // nothing survives them.
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        List<XReportSeq> xReportSeqs = new ArrayList<XReportSeq>();
        for (Conversation conversation : conversations) {
            if (IMCommonUtils.isMeiHaoConversation(conversation)) {
                continue;
            }
            if (IMCommonUtils.isCustomConversation(conversation)) {
                continue;
            }
            XReportSeq xReportSeq = DataBeanUtils.buildInitSeq(conversation);
            if (null == xReportSeq) {
                continue;
            }
            xReportSeqs.add(xReportSeq);
            Logger.logDebug("report bean : " + xReportSeq);
        }
        if (xReportSeqs.size() <= 0) {
            return;
        }
        // markReceiveSeqs routes each seq to ConversationManager.reportInitSeq, so the local init
        // state changes before the init seq send.
        markReceiveSeqs(xReportSeqs);
        SenderBaseUtil.sendInitSeq(xReportSeqs, true);
    }


    /**
     * 网络模块连接以后，检测未发成功的 READ_REPROT ，并执行发送；
     */
    public void resendPendingReadReports() {
        // Read reports that were not delivered are stored as XData entries of type "3", each value
        // being a JSON ReadReportBean.
        List<XData> xDatas = DataBaseDao.get().listXDataByType("3");

        if (null == xDatas) {
            return;
        }
        for (XData data : xDatas) {
            String value = data.getValue();

            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Each one is resent with false and no callback, so the result of a resend is not
            // observed here.
            ReadReportBean bean = JSON.parseObject(value, ReadReportBean.class);
            SenderBaseUtil.sendReadReport(bean, false, null);
        }
    }

    /**
     * 网络发送过来的消息
     */
    @Override
    public void onMessage(RemoteData data) {
        // Two switches run one after the other: the first forwards certain types through
        // SenderBaseUtil.sendData, and the second handles types locally. Types 4, 6 and 16 appear
        // in both, so they are forwarded and also handled. Types only in the first, such as 5 or
        // 15, still reach the default log and the listeners.
        if (data == null) {
            Logger.logDebug("data is null");
            return;
        }
        int type = data.getType();
        Logger.logError("shr -- on message type " + type);
        // Set only by type 1; it stops the listener call at the end.
        boolean notForLocalUser = false;

        switch (type) {
            case 4:
            case 5:
            case 6:
            case 16:
            case 15:
            case 17:
            case 27:
            case 24:
            case 36:
            case 43:
            case 2:
            case 20:
            case 2500:
            case 2502:
            case 2504:
            case 2503:
            case 3500:
            case 3506:
            {
                SenderBaseUtil.sendData(data);
                break;
            }
        }

        switch (type) {
            case 0:
            case 21:
            case 2501:
            case 3501:
            {
                XMessage msgBean = JSON.parseObject(data.getData(), XMessage.class);
                // a command (type 99 or no sequence id) is handed to the command listeners, not kept
                if (IMCommonUtils.isSpecialMessage(msgBean)) {
                    ImCmdMsgHelper.getInstance().notifyCmdMessage(msgBean);
                    break;
                }
                // An ordinary message is stored through MessageManager; it still reaches
                // fireMessageListener below.
                MessageManager.saveMessage(msgBean);
                break;
            }
            case 1: {
                XMessage msgBean = JSON.parseObject(data.getData(), XMessage.class);
                // A message with a receiver list that does not contain the current user id,
                // compared as a string, is hidden from listeners. With "12,34" and current user 56
                // the listeners are skipped; an empty or absent list lets it through.
                if (msgBean != null && !TextUtils.isEmpty(msgBean.getReceiveUids())) {
                    String[] receiveUids = msgBean.getReceiveUids().split(",");
                    if (receiveUids.length > 0) {
                        boolean matched = false;
                        for (String uid : receiveUids) {
                            if (uid.equals(String.valueOf(IMManager.getInstance().getCurrentUserId()))) {
                                matched = true;
                                break;
                            }
                        }
                        notForLocalUser = !matched;
                    }
                }
                break;
            }
            case 4: {
                XResult connectResult = JSON.parseObject(data.getData(), XResult.class);
                // Only state 0 starts the post-login work.
                onLoginAuthenticated(connectResult.getState());
                break;
            }
            case 6:
            {
                Logger.logError("GROUP_CONVERSATION start ");
                List<CommonConversation> conversations = JSON.parseArray(data.getData(), CommonConversation.class);
                // The parsed list of common conversations is handed to OffLineHandler.
                OffLineHandler.getInstance().handleCommonConversations(conversations);
                break;
            }
            case 14:
            case 2505: {
                // Empty data returns from onMessage entirely, so the listeners are not told
                // either.
                if (TextUtils.isEmpty(data.getData())) return;
                JSONObject json = JSON.parseObject(data.getData());
                List<XReportSeq> xReportSeqs = JSONArray.parseArray(json.getString("params"), XReportSeq.class);
                markReadSeqs(xReportSeqs);
                break;
            }
            case 16: {
                String json = data.getData();
                if (!TextUtils.isEmpty(json)) {
                    CommonConversation conversation = JSON.parseObject(json, CommonConversation.class);
                    // The group's seq ids are updated in the database from the pushed
                    // conversation.
                    DataBaseDao.get().updateGroupSeqID(conversation);
                }
                break;
            }
            // Type 18 is accepted and ignored here but still reaches the listeners.
            case 18:
                break;
            case 25: {
                if (!TextUtils.isEmpty(data.getData())) {
                    XNotice xNotice = JSON.parseObject(data.getData(), XNotice.class);
                    handleNotice(xNotice);
                } else {
                    Logger.logDebug("NOTICE_MSG data getData is null ");
                }
                break;
            }
            case 26: {
                if (!TextUtils.isEmpty(data.getData())) {
                    List<XNotice> xNotices = JSON.parseArray(data.getData(), XNotice.class);
                    if (xNotices != null && !xNotices.isEmpty()) {
                        for (XNotice xNotice : xNotices) {
                            handleNotice(xNotice);
                        }
                    }
                } else {
                    Logger.logDebug("NOTICE_OFFLINE_MSG data getData is null ");
                }
                break;
            }
            case 28: {
                List<XMessage> xMsgs = JSON.parseArray(data.getData(), XMessage.class);
                OffLineHandler.getInstance().handleOffLineMessages(xMsgs);
                break;
            }
            case 40:
            case 41: {
                // If the server address was pulled more than 30 minutes ago (1,800,000 ms), the
                // config is cleared first, so connect may fetch the address again before
                // connecting.
                if (System.currentTimeMillis() - PreferenceCache.getInstance().getPullServerAddressTime() > 30 * 60 * 1000l) {
                    PreferenceCache.getInstance().clearServerConfig();
                }
                connect();
                break;
            }   
            case 44: {
                Logger.logError("receiver  alarm_and_net_connect_receiver");
                connect();
                break;
            }
            case 2506: {
                List<SubConversation> xMsgs = JSON.parseArray(data.getData(), SubConversation.class);
                //处理订阅号会话
                OffLineHandler.getInstance().handleSubConversations(xMsgs);
                break;
            }
            case 2507:
            case 3505: {
                List<XMessage> xMsgs = JSON.parseArray(data.getData(), XMessage.class);
                OffLineHandler.getInstance().handleOffLineMessages(xMsgs);
                break;
            }
            case 3504: {
                List<CusConversation> xMsgs = JSON.parseArray(data.getData(), CusConversation.class);
                //处理客服号会话
                OffLineHandler.getInstance().handleCusConversations(xMsgs);
                break;
            }
            default:{
                // Unknown types are only logged, and still go on to the listeners.
                Logger.logError("not process type " + type);
            }

        }

        //接收人列表中不含当前用户的消息，不通知外部监听
        if (notForLocalUser) {
            return;
        }
        // The raw data string is passed on and parsed again on the executor.
        fireMessageListener(type, data.getData());
    }

    /**
     * The data is parsed on the executor according to type and the result goes to
     * IMListenerManager. Type 34 sends an empty string, types 9, 39 and 42 send the raw string,
     * and any other type sends null.
     */
    public void fireMessageListener(final int type, final String data) {
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Object object = null;
                switch (type) {
                    case 1:
                        object = JSON.parseObject(data, XMessage.class);
                        break;
                    case 3:
                        object = JSON.parseObject(data, XResult.class);
                        Logger.logError("fireOnMessageListener connect result : " + object);
                        
                        break;
                    case 34:
                        object = "";
                        break;
                    case 38:
                        object = JSON.parseObject(data, XMessage.class);
                        break;
                    case 39:
                        object = data;
                        break;
                    case 19:
                    case 35:
                        object = JSON.parseObject(data, XResult.class);
                        Logger.logDebug("fireOnMessageListener:token error or time out");
                        break;
                    case 9:
                        Logger.logDebug("ReceiveType.KICK_USER run....");
                        object = data;
                        break;
                    case 42:
                        Logger.logDebug("ReceiveType.pull offline message over run....");
                        object = data;
                        break;
                    default:
                        Logger.logError("fireOnMessageListener  type not hand ");
                        break;
                }
                // This runs for every type, including ones that fell to the default with a null
                // object.
                IMListenerManager.getInstance().fireIMListener(type, object);
            }
        });
    }

    /**
     * 登录验证成功
     *
     */
    private void onLoginAuthenticated(final int loginState) {
        // The work runs on the executor, and only for login state 0.
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (loginState == 0) {
                    long sub = System.currentTimeMillis() - lastLoginTime;
                    Logger.logError("loginAuthenticated ok sub time : " + sub);
                    // Throttle: a second success 1500 ms after the first is skipped, while one
                    // 2500 ms after it runs the sequence again.
                    if (sub > 2000) {
                        // The timestamp is set before the work, so repeated successes that arrive
                        // while it runs are skipped.
                        lastLoginTime = System.currentTimeMillis();
                        MsgBusiness.getInstance().retryPendingSettings();
                        //重试INIT_SEQ，READ_SEQ，RECEIVE_SEQ
                        resendPendingSeqs();
                        //重试READ_REPROT
                        resendPendingReadReports();
                        MsgBusiness.getInstance().pullConversationList(null);
                        Logger.logError("loginAuthenticated network type: " + NetUtils.getNetworkType(IMManager.getInstance().getContext()) + " network state: " + (NetUtils.isNetworkAvailable(IMManager.getInstance().getContext()) ? " true" : " false"));
                        // Delayed sending is turned on only after pending settings, seqs, read
                        // reports and the conversation list pull have been started, and just
                        // before queued messages are resent.
                        DelaySend.getInstance().setEnabled(true);
                        MessageSenderUtil.getInstance().resendPendingMessages();
                    }
                }
            }
        });
    }

    /**
     * 清理未读数
     *
     * @param xReportSeqs
     */
    private void markReadSeqs(List<XReportSeq> xReportSeqs) {
        // Applies each read seq to the local conversation state through ConversationManager; a
        // null or empty list does nothing.
        if (xReportSeqs == null || xReportSeqs.size() <= 0) {
            return;
        }
        for (XReportSeq seq : xReportSeqs) {
            ConversationManager.reportReadSeq(seq);
        }
    }
    /**
     * 逐个交给会话管理更新receiveSeq
     *
     * @param xReportSeqs
     */
    private void markInitSeqs(List<XReportSeq> xReportSeqs) {
        if (xReportSeqs == null || xReportSeqs.size() <= 0) {
            return;
        }
        for (XReportSeq seq : xReportSeqs) {
            ConversationManager.reportReceiveSeq(seq);
        }
    }

    /**
     * 逐个交给会话管理更新initSeq
     *
     * @param xReportSeqs
     */
    private void markReceiveSeqs(List<XReportSeq> xReportSeqs) {
        if (xReportSeqs == null || xReportSeqs.size() <= 0) {
            return;
        }
        for (XReportSeq seq : xReportSeqs) {
            ConversationManager.reportInitSeq(seq);
        }
    }

    /**
     * Both paths are made canonical, which resolves "..", "." and symbolic links before the prefix
     * test.
     */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // The separator is added so a sibling directory cannot match by prefix: a base of /dl
            // would otherwise accept /dl2/a.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the file is not deleted.
            return false;
        }
    }

    /**
     * 处理Notice消息
     *
     * @param xNotice
     */
    private void handleNotice(XNotice xNotice) {
        // Notice type 2 revokes a message, type 3 deletes a message, and type 4 sets a group's pin
        // or mute state; other notice types do nothing. Types 2 and 3 acknowledge the notice only
        // after acting on a locally stored message.
        if (null == xNotice) {
            Logger.logDebug("handlerNoticeMessage  xNotice is null");
            return;
        }
        switch (xNotice.getNoticeType()) {
            case 2: {
                String json = xNotice.getJsonExtra();
                if (TextUtils.isEmpty(json)) return;
                XRevokeNotice mXRevokeNotice = JSON.parseObject(json, XRevokeNotice.class);

                XMessage mXMessageRevoke = DataBaseDao.get().getMessageInfo(mXRevokeNotice.getGroupId(), mXRevokeNotice.getMsgId(), mXRevokeNotice.getGroupChatType());
                // A revoked message that is not stored locally is neither changed nor
                // acknowledged.
                if(mXMessageRevoke == null){
                    return;
                }

                //文件消息：传输中的先取消，再删除本地文件
                if (mXMessageRevoke.getMsgType() == 6) {
                    // A file that is still transferring is cancelled before its local copy is
                    // removed.
                    if (mXMessageRevoke.getAttachStatus() == ProgressState.LOADING.ordinal()) {
                        IMManager.getInstance().cancelFileSend(mXMessageRevoke);
                    }

                    String attachUrl = mXMessageRevoke.getAttachUrl();
                    Logger.logDebug("pauseAndDelDownLoadFile fileName is:" + attachUrl);
                    if (!TextUtils.isEmpty(attachUrl)) {
                        String downloadDir = ImageUtil.getDownloadDirPath();
                        String attachPath = downloadDir + attachUrl;
                        // attachUrl is joined onto the download directory, so a value such as
                        // "../x" could point elsewhere; such paths are logged and left alone.
                        if (isInsideDir(downloadDir, attachPath)) {
                            Utils.deleteFile(attachPath);
                        } else {
                            Logger.logError("attach path outside download dir: " + attachUrl);
                        }
                    }
                }
                // The revoked message is then marked through MessageManager.markSendFailed.
                MessageManager.markSendFailed(mXMessageRevoke);
                // The ack carries the notice's own msgId, not the revoked message's id.
                SenderBaseUtil.sendCommand(mXRevokeNotice.getGroupId(), mXMessageRevoke.getGroupChatType(), xNotice.getMsgId(), new IMCallBack() {
                    @Override
                    public void Complete(int code, Object result) {
                        Logger.logDebug("sendNoticeMessageAck  OK");
                    }

                    @Override
                    public void Error(int code, Object detail) {
                        Logger.logDebug("sendNoticeMessageAck  ERROR");
                    }
                });
                break;
            }
            case 3: {
                String json = xNotice.getJsonExtra();
                if (TextUtils.isEmpty(json)) return;

                ReadReportBean xMeihaoNotice = JSON.parseObject(json, ReadReportBean.class);
                if (xMeihaoNotice == null) return;

                // Only func tag 1 with a non-empty group id and msg id leads to deletion; anything
                // else is dropped without an ack.
                if (!TextUtils.isEmpty(xMeihaoNotice.getGroupId()) && !TextUtils.isEmpty(xMeihaoNotice.getMsgId()) && xMeihaoNotice.getMsgFuncTag() == 1) {

                    XMessage mXMessageDeleteMeiHao = DataBaseDao.get().getMessageInfo(xMeihaoNotice.getGroupId(), xMeihaoNotice.getMsgId(), xMeihaoNotice.getGroupChatType());

                    if (mXMessageDeleteMeiHao != null) {
                        IMCommonUtils.deleteMessage(mXMessageDeleteMeiHao);
                        SenderBaseUtil.sendCommand(xMeihaoNotice.getGroupId(), mXMessageDeleteMeiHao.getGroupChatType(), xNotice.getMsgId(), new IMCallBack() {
                            @Override
                            public void Complete(int code, Object result) {
                                Logger.logDebug("sendNoticeMessageAck2  OK");
                            }

                            @Override
                            public void Error(int code, Object detail) {
                                Logger.logDebug("sendNoticeMessageAck2  ERROR");
                            }
                        });
                    }
                }
                break;
            }
            // 群置顶和群免打扰
            case 4: {
                String json = xNotice.getJsonExtra();
                if (TextUtils.isEmpty(json)) return;
                XEditGroupNotice xEditGroupNotice = JSON.parseObject(json, XEditGroupNotice.class);
                if (xEditGroupNotice == null) return;

                String strExtra = xEditGroupNotice.getExtra();
                if (TextUtils.isEmpty(strExtra)) return;
                JSONObject xJsonObject = JSON.parseObject(strExtra);
                // Opt type 1 sets the sort order from topTime and opt type 2 sets muting from
                // isMsgBlocked; other opt types change nothing.
                switch (xEditGroupNotice.getOptType()) {
                    case 1:
                        // fastjson's getLongValue gives 0 for a missing key, so a notice without
                        // topTime sets the sort order to 0.
                        long sortNumber = xJsonObject.getLongValue("topTime");
                        IMCommonUtils.setConversationSortOrder(xEditGroupNotice.getGroupId(), (int) xEditGroupNotice.getGroupType(), xEditGroupNotice.getGroupChatTyp(), sortNumber);
                        break;
                    case 2:
                        int isMsgBlocked = xJsonObject.getIntValue("isMsgBlocked");
                        IMCommonUtils.setConversationShield(xEditGroupNotice.getGroupId(), (int) xEditGroupNotice.getGroupType(), xEditGroupNotice.getGroupChatTyp(), isMsgBlocked);
                        break;
                }
                break;
            }
        }
    }

}
