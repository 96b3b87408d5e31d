/*
 * Fetches customer-service conversations and messages over HTTP and routes the results to Sender,
 * OffLineHandler and DataBaseDao. Each response is a ProtoIM.UserData whose extra field holds JSON
 * with a "code", and only code 0 is unpacked. Conversation listing follows the lastGroupId cursor
 * by recursion, and every page is also pushed to Sender.onMessage. Message pulls split a count
 * into batches of at most 50 and save every message through DataBaseDao.saveOrUpdateMessage. All
 * methods are static and read the uid, server URL and context from the PreferenceCache and
 * IMManager singletons on each call.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.http.ApiBaseHttpUtils;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.customer.CusUnPacketFactory;
import com.cyroza.im.utils.im.DataBeanUtils;
import com.cyroza.im.utils.im.OffLineHandler;

import java.util.ArrayList;
import java.util.List;

public class CusBusiness {

    /**
     * Looked up on every call rather than cached, so it reflects whatever context IMManager holds
     * at that moment.
     */
    private static Context getContext() {

        return IMManager.getInstance().getContext();
    }
    /**
     * 根据群组 id 拉取单个客服会话
     */
    public static CusConversation parseConversation(String groupId) {
        // A null or empty id returns null before any network request is made.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        // A null body ends the lookup with null, and no error is logged.
        byte[] sb = ApiBaseHttpUtils.getCustomInfo(groupId);
        if (null == sb) {
            return null;
        }

        try {
            ProtoIM.UserData oriData = ProtoIM.UserData.parseFrom(sb);
            if (oriData == null) {
                return null;
            }

            // The outcome sits in the JSON text carried in the proto's extra field, not in the
            // proto itself; text that does not parse to an object gives null.
            JSONObject resultData = JSON.parseObject(oriData.getExtra());
            if (null == resultData) {
                return null;
            }

            Integer errCode = resultData.getInteger("code");
            if (errCode == null) {
                return null;
            }

            if (errCode == 0) {

                // Unlike fetchConversationPage, this does not forward the data to Sender. Only the
                // first parsed conversation is returned; an empty or null list falls through to
                // the final null.
                RemoteData remoteData = CusUnPacketFactory.unpackRemoteData(null, oriData,
                        PreferenceCache.getInstance().getImUid(),
                        IMManager.getInstance().getServerUrl(), getContext());
                String jsonMsgList = remoteData.getJsonData();
                List<CusConversation> conversationList = JSON.parseArray(jsonMsgList,
                        CusConversation.class);
                if (null != conversationList && conversationList.size() > 0) {
                    return conversationList.get(0);
                }

            } else {
                // Only -2 is logged as itself; every other non-zero code is logged as -1, so code
                // 5 logs "result code : -1".
                Logger.logError("result code : " + (-1 == errCode ? -1
                        : -2 == errCode ? -2 : -1));

                return null;
            }
        } catch (Exception e) {
            // Any failure in parsing or unpacking is logged here and the method returns null.
            Logger.logError(" exception ", e);
        }

        return null;
    }

    /**
     * Handles a pushed UserData without checking its "code": the data goes to Sender first, then
     * the parsed conversations drive the offline pull and the read report, in that order.
     */
    public static void dispatchUserData(ProtoIM.UserData userData) {
        List<CusConversation> tempList = new ArrayList<>();

        RemoteData remoteData = CusUnPacketFactory.unpackRemoteData(null, userData,
                PreferenceCache.getInstance().getImUid(),
                IMManager.getInstance().getServerUrl(), getContext());
        Sender.getInstance().onMessage(remoteData);

        // A null parse result is skipped, so the two calls below always get a non-null list, empty
        // when nothing parsed.
        List<CusConversation> datalist = JSON.parseArray(remoteData.getJsonData(), CusConversation.class);
        if (datalist != null) {
            tempList.addAll(datalist);
        }

        OffLineHandler.getInstance().pullCusOffLine(tempList);

        Sender.getInstance().reportConversationsRead(tempList);
    }

    /**
     * 加载离线会话 并触发获取离线消息
     */
    public static void loadOfflineConversations() {
        //load all customer service offline conversation
        List<CusConversation> tempList = fetchConversationList(null);

        // Runs with no callback, so a failed page is not reported and this simply receives fewer
        // or no conversations; the list is never null.
        OffLineHandler.getInstance().pullCusOffLine(tempList);

        // The read report runs after the offline pull has been started for the same list.
        Sender.getInstance().reportConversationsRead(tempList);
    }

    /**
     * 拉取客服会话列表
     */
    public static List<CusConversation> fetchConversationList(IMCallBack callBack) {

        // Kept non-null so that every path out of this method returns a list.
        List<CusConversation> conversationList = new ArrayList<>();

        try {
            Logger.logError(" time test start ");
            long start = System.currentTimeMillis();
            // An empty cursor asks for the first page; all later pages are appended by the
            // recursion inside fetchConversationPage.
            conversationList = fetchConversationPage("", callBack);
            Logger.logError(" time test   http  end  " + (System.currentTimeMillis() - start));

            XData xData = new XData();
            xData.setKey("getcusgrptime");
            xData.setType("7");
            String tmpTime = DataBaseDao.get().getData(xData);
            if (tmpTime != null && !TextUtils.isEmpty(tmpTime)) {
            }


        } catch (Exception e) {
            // fetchConversationPage catches its own errors, so an exception here comes from the
            // database read, and the pages already fetched are still returned.
            Logger.logError(" exception e: ", e);
            return conversationList;
        }
        return conversationList;
    }

    /**
     * Fetches the page at lastMsgGroupId and, while the response has hasNextPage 1 and a non-empty
     * lastGroupId, calls itself with that cursor and appends the deeper pages. The result is every
     * page flattened in order, and recursion depth grows by one per page. Each page is pushed to
     * Sender on its own as it arrives.
     */
    private static List<CusConversation> fetchConversationPage(String lastMsgGroupId, IMCallBack callBack) {
        List<CusConversation> conversationList = new ArrayList<>();

        try {
            Logger.logDebug(" start lastGroupId：" + lastMsgGroupId);
            byte[] sb = ApiBaseHttpUtils.listCustomerGroupPage(lastMsgGroupId);
            Logger.logDebug(" end ");
            // A null body gives an empty list and the callback is not told.
            if (sb == null) {
                return conversationList;
            }

            ProtoIM.UserData oriData = ProtoIM.UserData.parseFrom(sb);
            if (oriData == null) {
                return conversationList;
            }

            // Extra text that does not parse to an object falls through to the final empty list,
            // again without a callback.
            JSONObject resultData = JSON.parseObject(oriData.getExtra());
            if (resultData != null) {
                Integer errCode = resultData.getInteger("code");

                // errCode is unboxed here, so a response without "code" throws into the catch
                // below and gives an empty list with no callback.
                if (errCode == 0) {
                    RemoteData remoteData = CusUnPacketFactory.unpackRemoteData(null, oriData,
                            PreferenceCache.getInstance().getImUid(),
                            IMManager.getInstance().getServerUrl(),
                            getContext());

                    // Forwarded before the JSON is parsed, so Sender sees the page even if parsing
                    // the list then fails.
                    Sender.getInstance().onMessage(remoteData);

                    String jsonMsgList = remoteData.getJsonData();
                    List<CusConversation> tempList = JSON
                            .parseArray(jsonMsgList, CusConversation.class);

                    if (null != tempList && tempList.size() >= 0) {
                        conversationList.addAll(tempList);
                    }

                    // getIntValue gives 0 for a missing key, so a response without hasNextPage
                    // ends the paging.
                    int hasNextPage = resultData.getIntValue("hasNextPage");
                    Logger.logDebug(" has next page : " + hasNextPage + " result conversation size : " + conversationList.size());
                    if (hasNextPage == 1 && !TextUtils.isEmpty(resultData.getString("lastGroupId"))) {
                        // Paging stops when the cursor is missing, since an empty cursor would request the first page again.
                        lastMsgGroupId = resultData.getString("lastGroupId");
                        if (TextUtils.isEmpty(lastMsgGroupId)) {
                            lastMsgGroupId = "";
                        }

                        Logger.logDebug(" next response lastMsgGroupId：" + lastMsgGroupId);

                        // Never null, because every path of this method returns a list; a failing
                        // deeper page adds nothing but keeps the items of the pages above it.
                        tempList = fetchConversationPage(lastMsgGroupId, callBack);
                        if (null != tempList) {
                            conversationList.addAll(tempList);
                        }
                    }

                    return conversationList;
                }
                // Codes -1 and -2 pass through unchanged and any other code becomes -1, so code 7
                // reaches the callback as Error(-1, 0). When a deeper page fails, the callback
                // fires while the earlier pages are still returned.
                Logger.logDebug("sub error code:" + errCode);
                int err = -1;
                if (-1 == errCode) {
                    err = -1;
                } else if (-2 == errCode) {
                    err = -2;
                }

                if (null != callBack) {
                    // The error code travels in the requestId argument, and the second argument is
                    // always 0.
                    callBack.Error(err, 0);
                }

                return conversationList;
            }

        } catch (Exception e) {
            // An exception costs only this page and the pages after it; the caller's page keeps
            // its own items.
            Logger.logError(" exception e: ", e);
        }

        return conversationList;
    }

    /**
     * Pulls in batches and wraps each non-null batch in RemoteData(3505) for Sender, one delivery
     * per batch; batch errors are dropped. msgId is passed on as the userId of
     * pullMessagesInBatches.
     */
    public static void pullGroupMessages(String session, String msgId,
                                         long startTime, long pullSize,
                                         long seqId, int chatType, int offStatus) {
        pullMessagesInBatches(session, msgId, startTime, pullSize, seqId, chatType, offStatus,
                new IMCallBack<List<XMessage>>() {
                    @Override
                    public void Complete(int requestId, List<XMessage> xMessages) {
                        if (xMessages == null)
                            return;
                        RemoteData remoteData = new RemoteData(3505);
                        remoteData.setData(xMessages);
                        Sender.getInstance().onMessage(remoteData);
                    }

                    @Override
                    public void Error(int requestId, Object err) {

                    }
                });
    }

    public static void pullMessagesWithCallback(String session, String msgId,
                                                final long startTime, long pullSize,
                                                final int chatType,
                                                final int offStatus, final ILoadMessageCallBack callBack) {
        // Without a session nothing is fetched and the callback is never called.
        if (session == null || TextUtils.isEmpty(session))
            return;
        // Arguments map by position onto pullHistoryMessages, so pullSize is its endTime and
        // chatType its seqId. The pull runs synchronously on the calling thread and saves to the
        // database even when callBack is null. The result is null on failure and is passed on as
        // it is.
        final List<XMessage> unReadMsgs = pullHistoryMessages(session, msgId,
                startTime, pullSize, chatType, offStatus);
        if (callBack != null) {
            DataBeanUtils.prepareMessages(unReadMsgs);
            // Only the delivery moves to the main thread; prepareMessages runs first on the
            // calling thread.
            new Handler(Looper.getMainLooper()).
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(unReadMsgs, true);
                        }
                    });
        }

    }

    /**
     * Counts the messages between seqId and pullSize, less offLineStatus, and fetches them from
     * the top down in batches of 50 plus a remainder. Each batch is reported through its own
     * Complete or Error call, on the calling thread. A count of zero or less makes no request and
     * no callback.
     */
    public static void pullMessagesInBatches(String session, String userId, long startTime,
                                             long pullSize, long seqId, int chatType, int offLineStatus,
                                             IMCallBack<List<XMessage>> callback) {
        if (session == null || TextUtils.isEmpty(session))
            return;

        long tmpMax = pullSize;
        int singleMaxCount = 50;
        // For example, pullSize 230, seqId 100 and offLineStatus 10 give count 120, so there are
        // two full batches and a remainder of 20. Their upper bounds are 220, 170 and 120,
        // stopping just above seqId.
        int count = (int) (tmpMax - seqId - offLineStatus);
        Logger.logDebug("pullConversationList pull msg by group id : " + session + " count :" + count);
        if (count > 0) {
            int pageSize = count / singleMaxCount;
            int remain = count % singleMaxCount;

            long offset = offLineStatus;
            if (pageSize > 0) {
                for (int i = 0; i < pageSize; i++) {
                    // Positionally, the upper bound tmpMax - offset goes into endTime, chatType
                    // into seqId and the batch size into the last parameter.
                    List<XMessage> pullMsgs = pullOfflineMessages(session, userId, startTime,
                            tmpMax - offset, chatType, singleMaxCount);
                    if (pullMsgs != null) {
                        if (callback != null) {
                            callback.Complete(0, pullMsgs);
                        }
                    } else {
                        if (callback != null) {
                            callback.Error(-1, "");
                        }
                    }
                    // Advances even when the batch failed, so a failure leaves a gap and the later
                    // batches are still requested.
                    offset += singleMaxCount;
                }
            }

            //获取剩余条数的消息
            if (remain > 0) {
                List<XMessage> pullMsgs = pullOfflineMessages(session, userId,
                        startTime, tmpMax - offset, chatType, remain);
                if (pullMsgs != null) {
                    if (callback != null) {
                        callback.Complete(0, pullMsgs);
                    }
                } else {
                    if (callback != null) {
                        callback.Error(-1, "");
                    }
                }
            }
        }
    }

    /**
     * 拉取客服历史消息
     */
    private static List<XMessage> pullHistoryMessages(String groupId, String loginID,
                                                      long startTime, long endTime, long seqId, int offLineStatus) {
        byte[] datas = null;

        try {
            // Only endTime and seqId reach the server; startTime is used locally, for the status
            // rewrite below.
            datas = ApiBaseHttpUtils.pullCustomerMsg(groupId, loginID, endTime, seqId, offLineStatus);
            if (datas == null) {
                return null;
            }

            ProtoIM.UserData oriData = ProtoIM.UserData.parseFrom(datas);
            if (oriData == null) {
                return null;
            }

            long imUid = PreferenceCache.getInstance().getImUid();
            String url = IMManager.getInstance().getServerUrl();
            // There is no null check on this list, so a null result throws into the catch below
            // and the method returns null.
            List<XMessage> groupMsgs = CusUnPacketFactory.unpackMessages(oriData,
                    imUid, url, IMManager.getInstance().getContext());

            List<XMessage> tmp = new ArrayList<XMessage>();
            for (XMessage msg : groupMsgs) {

                // A message with status -3 whose seq id is at or below startTime is saved as -4.
                // With startTime 120, seq 118 becomes -4 and seq 121 stays -3.
                if (msg.getStatus() == -3 && msg.getMsgSeqId() <= startTime) {
                    msg.setStatus(-4);
                }
                //save or update data
                DataBaseDao.get().saveOrUpdateMessage(msg);
                // Every message is returned whatever the save call reported, unlike
                // pullOfflineMessages.
                tmp.add(msg);
            }
            return tmp;
        } catch (Exception e) {
            Logger.logError(" CusBusiness pullCusHistoryMsg exception e: ", e);
            // The raw response is logged as text decoded with the platform default charset, and
            // the method then returns null.
            if (datas != null) {
                Logger.logError(" CusBusiness pullCusHistoryMsg error code:" + new String(datas));
            }
        }
        return null;
    }

    /**
     * 客服拉取离线消息
     */
    private static List<XMessage> pullOfflineMessages(String groupId, String loginID,
                                                      long startTime, long endTime, long seqId, int offLineStatus) {
        byte[] datas = null;

        try {
            // The request has the same shape as in pullHistoryMessages.
            datas = ApiBaseHttpUtils.pullCustomerMsg(groupId, loginID, endTime, seqId, offLineStatus);
            if (datas == null) {
                return null;
            }

            ProtoIM.UserData oriData = ProtoIM.UserData.parseFrom(datas);
            if (oriData == null) {
                return null;
            }

            long imUid = PreferenceCache.getInstance().getImUid();
            String url = IMManager.getInstance().getServerUrl();
            List<XMessage> groupMsgs = CusUnPacketFactory.unpackMessages(oriData,
                    imUid, url, IMManager.getInstance().getContext());
            // A null unpack result returns null, which makes the batch caller report Error(-1,
            // "").
            if (groupMsgs == null) {
                return null;
            }

            List<XMessage> tmp = new ArrayList<XMessage>();
            for (XMessage msg : groupMsgs) {

                if (msg.getStatus() == -3 && msg.getMsgSeqId() <= startTime) {
                    msg.setStatus(-4);
                }
                // Every message is passed to the save call, but only those for which it returns 0
                // are kept, so the returned batch can be smaller than the one received, as the log
                // below shows.
                int result = DataBaseDao.get().saveOrUpdateMessage(msg);
                if (result == 0) {
                    tmp.add(msg);
                }
            }

            Logger.logDebug("CusBusiness 获取离线消息成功:" + "groupId  :" + groupId
                    + " beginSeqId:" + endTime + ": msgSize:" + groupMsgs.size() + " resultList : " + tmp.size());
            return tmp;
        } catch (Exception e) {
            // On any exception the batch is lost: null is returned after logging the raw response.
            Logger.logError(" CusBusiness pullMessageOfflineMsg exception e: ", e);
            if (datas != null) {
                Logger.logError(" CusBusiness pullMessageOfflineMsg error code:" + new String(datas));
            }
        }
        return null;
    }
}
