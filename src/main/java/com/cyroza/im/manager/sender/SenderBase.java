/*
 * Runs chat message sends and generic requests on executor threads, each blocking on DataSender
 * until its response or a timeout. sendRequest turns the response into an IMCallBack outcome
 * chosen by the response type. sendMessage validates a message, checks the network and the service
 * connection, then tells MessageManager whether the message was sent, deferred for resend or
 * failed. Messages awaiting a reply are held in messageCache by message id, and the two remove
 * methods clear that state from other threads to cancel result handling.
 */
package com.cyroza.im.manager.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageManager;
import com.cyroza.im.manager.Sender;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.wrapper.SenderWrapperImpl;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.NetUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SenderBase
{
    /**
     * Created lazily, once, under the class lock in getInstance.
     */
    private static volatile SenderBase instance;
    
    /**
     * In-flight messages keyed by msg id; the synchronized wrapper guards single calls, but
     * iterating it still needs an explicit lock on the map, as removeMessagesByGroupId takes.
     */
    private final Map<String, XMessage> messageCache = Collections.synchronizedMap(new HashMap<String, XMessage>());
    
    private SenderBase()
    {
    }
    
    public static SenderBase getInstance()
    {
        if (instance == null)
        {
            synchronized (SenderBase.class)
            {
                if (instance == null)
                {
                    instance = new SenderBase();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns at once; the blocking request and the callback both run on an executor thread, so
     * the callback fires there rather than on the caller's thread.
     */
    public void sendRequest(final RemoteData data, final IMCallBack IMCallBack)
    {
        XExecutorFactory.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                SenderBase.this.handleResponse(data, IMCallBack);
            }
        });
    }
    
    /**
     * Any non-zero result code from DataSender, including timeout and send failure, is reported as
     * Error(-1, null); only a zero code is decoded by response type.
     */
    private void handleResponse(RemoteData data, IMCallBack IMCallBack)
    {
        try
        {
            Logger.logDebug("shr -- sendRequestMessage  " + data.getTraceId() + "data: " + data.getData() + " type : "
                    + data.getType());
            RemoteData resData = DataSender.getInstance().sendRequest(data);
            if (resData.getResultCode() != 0)
            {
                Logger.logDebug("shr -- error.response is null");
                if (IMCallBack != null)
                {
                    IMCallBack.Error(-1, null);
                }
                return;
            }
            int type = resData.getType();
            // Response types not listed here get no callback
            switch (type)
            {
                // These types all carry an XResult whose state and value are passed straight to
                // Complete.
                case 4:
                case 14:
                case 15:
                case 17:
                case 18:
                case 24:
                case 27:
                case 43:
                case 2502:
                case 2503:
                case 2504:
                case 3506:
                {
                    XResult result = JSON.parseObject(resData.getData(), XResult.class);
                    if (IMCallBack != null)
                    {
                        IMCallBack.Complete(result.state, result.getVal());
                    }
                    break;
                }
                case 5:
                {
                    Logger.logDebug("-sendRequestMessage——LOGOUT response success ");
                    XResult s = JSON.parseObject(resData.getData(), XResult.class);
                    if (IMCallBack != null)
                    {
                        IMCallBack.Complete(s.state, s.getVal());
                    }
                    break;
                }
                case 6:
                {
                    Logger.logDebug("GROUP_CONVERSATION response success");
                    // The payload is a JSON array; Complete gets state 0 with the parsed list
                    // rather than a state from the server.
                    List<CommonConversation> list = JSON.parseArray(resData.getData(),
                            CommonConversation.class);
                    if (IMCallBack != null)
                    {
                        IMCallBack.Complete(0, list);
                    }
                    break;
                }
                case 16:
                {
                    CommonConversation o = null;
                    // An empty payload means no conversation: Complete then receives 0 with a null
                    // object rather than an error.
                    if (!resData.getData().equals(""))
                    {
                        o = JSON.parseObject(resData.getData(), CommonConversation.class);
                    }
                    else
                    {
                        Logger.logDebug("GROUP_CONVERSATION_BY_GRPID-response.getData() is empty");
                    }
                    if (IMCallBack != null)
                    {
                        IMCallBack.Complete(0, o);
                    }
                    break;
                }
                case 36:
                {
                    XResult result2 = JSON.parseObject(resData.getData(), XResult.class);
                    Logger.logError("收到回执  回调READREPORT_MSG " + result2.toString());
                    if (IMCallBack != null)
                    {
                        IMCallBack.Complete(result2.state, result2.getVal());
                    }
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Parsing failures and exceptions thrown from inside Complete itself both land here,
            // so a callback can see Error after Complete has already run.
            if (IMCallBack != null)
            {
                IMCallBack.Error(-1, e.toString());
            }
            Logger.logDebug("- Failed to send request or process response:", e);
        }
    }
    
    /**
     * Null messages are dropped silently; otherwise the send runs on an executor thread and its
     * outcome reaches MessageManager instead of a callback.
     */
    public void sendMessage(final XMessage message)
    {
        if (message == null)
        {
            return;
        }
        XExecutorFactory.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                SenderBase.this.sendIMMessage(message);
            }
        });
    }
    
    /**
     * Checks go from permanent to transient problems: invalid ids or a quit conversation mark the
     * message failed, while a missing network or service connection defers it for resend.
     */
    private void sendIMMessage(final XMessage message)
    {
        if ((message.getSenderId() <= 0L) || (TextUtils.isEmpty(message.getGroupId())))
        {
            Sender.getInstance().fireMessageListener(39, "");
            MessageManager.markSendError(message);
            return;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
        // Only a cached conversation with isQuit 1 blocks the send; a conversation missing from
        // the cache lets it continue.
        if ((conversation != null) && (conversation.getIsQuit() == 1))
        {
            MessageManager.markSendError(message);
            return;
        }
        if ((!NetUtils.isNetworkAvailable(IMManager.getInstance().getContext()))
                || (!IMServiceProxy.getInstance().isConnected()))
        {
            Logger.logDebug("net error --put in resend");
            MessageManager.delaySend(message);
            return;
        }
        RemoteData remoteData = SenderWrapperImpl.getInstance().buildRemoteData(message);
        // A null from buildRemoteData is handled the same way as invalid sender or group ids.
        if (remoteData == null)
        {
            Sender.getInstance().fireMessageListener(39, "");
            MessageManager.markSendError(message);
            return;
        }
        Logger.logError("begin ----traceId=" + remoteData.getTraceId() + "-MsgId=" + message.getMsgId()
                + "-MsgSeqId=" + message.getMsgSeqId() + "body :\u3000" + message.getMsgBody());
        // Registered before the blocking send so that removeMessage or removeMessagesByGroupId
        // called meanwhile can cancel result handling.
        this.messageCache.put(message.getMsgId(), message);
        RemoteData response = DataSender.getInstance().sendRequest(remoteData);
        Logger.logError("complete result code : " + response.getResultCode() + " trace id:" + remoteData.getTraceId()
                + " -msgId:" + message.getMsgId());
        // The message may have been removed from the cache while the request was pending
        if (this.messageCache.remove(message.getMsgId()) == null)
        {
            Logger.logError("the message has delete");
            return;
        }
        // Timeout (-1) and send failure (-2) both defer for resend; code 0 with a payload is
        // success, code 0 with an empty payload is deferred too, and any other code, for example
        // 3, marks the message failed.
        switch (response.getResultCode())
        {
            case -2:
            case -1:
                MessageManager.delaySend(message);
                break;
            case 0:
                String data = response.getData();
                if (!TextUtils.isEmpty(data))
                {
                    // The payload is the server's copy of the message; updateSentMessage receives
                    // both it and the local original.
                    XMessage sentMessage = JSON.parseObject(data, XMessage.class);
                    MessageManager.updateSentMessage(message, sentMessage);
                    Logger.logError("---sendIMMessage--response--traceId=" + remoteData.getTraceId()
                            + "-MsgId=" + sentMessage.getMsgId() + "-MsgSeqId="
                            + sentMessage.getMsgSeqId());
                }
                else
                {
                    MessageManager.delaySend(message);
                }
                break;
            default:
                MessageManager.markSendError(message);
        }
    }
    
    /**
     * Deleting an entry while its send is pending makes sendIMMessage drop that reply; unknown ids
     * are ignored.
     */
    public void removeMessage(String msgId)
    {
        if (this.messageCache.containsKey(msgId))
        {
            this.messageCache.remove(msgId);
        }
    }
    
    public void removeMessagesByGroupId(String groupId)
    {
        // A synchronizedMap view must be iterated under the map's own lock, otherwise puts and
        // removes from send threads could throw ConcurrentModificationException.
        synchronized (this.messageCache)
        {
            Iterator<Map.Entry<String, XMessage>> it = this.messageCache.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, XMessage> entry = it.next();
                // Messages enter the cache only after passing the non-empty group id check in
                // sendIMMessage, so a null or empty groupId matches none of them.
                if (TextUtils.equals(entry.getValue().getGroupId(), groupId))
                {
                    it.remove();
                }
            }
        }
    }
}
