/*
 * Group chat data access against the IM server. HTTP calls through ApiBaseHttpUtils mostly return
 * protobuf UserData whose extra field holds a JSON status, where code 0 means success; results are
 * unpacked, handed to Sender and written to the database or memory cache. pullConversationList
 * runs a sync on the shared executor with a single-request list fetch, while fetchConversationList
 * pages the list for FetchConversationListTask; both seed read sequences on a first pull, keyed
 * off the stored getgrptime row. Other methods fetch the connect address, server time offset,
 * group info, chat types, top and block state and messages, and replay pending settings stored as
 * XData rows.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.inner.http.ResponseGetGroupChatTypeBean;
import com.cyroza.im.model.inner.http.ResponseUpdateTopResult;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.http.ApiBaseHttpUtils;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.im.OffLineHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊天数据操作
 */
public class MsgBusiness {
    /**
     * Captured once in the constructor from IMManager and passed to the unpack calls; a later
     * change of the IMManager context is not picked up.
     */
    private Context context;
    /**
     * Lazily creates the shared instance with double-checked locking on the class; the instance
     * field is declared volatile, which this pattern relies on.
     */
    public static MsgBusiness getInstance() {
        if (instance == null) {
            synchronized (MsgBusiness.class) {
                if (instance == null) {
                    instance = new MsgBusiness();
                }
            }
        }
        return instance;
    }

    public MsgBusiness() {
    	context = IMManager.getInstance().getContext();
    }
    /**
     * Always 0; used as the second XResult argument and as the finally block's starting code.
     */
    private final int defaultCode = 0;

    // 供同包的 FetchConversationListTask 调用私有方法
    static int invokePullOfflineNoticeMsg(MsgBusiness business, long lastMsgTime) {
        return business.pullOfflineNoticeMsg(lastMsgTime);
    }

    // 供同包的 FetchConversationListTask 调用私有方法
    static void invokeMergeConversationCache(MsgBusiness business, List<Conversation> list) {
        business.mergeConversationCache(list);
    }

    /**
     * 从服务端拉取会话列表数据
     *
     * @param callBack
     */
    public void pullConversationList(final IMCallBack callBack) {
        // The whole sync runs on the shared executor, so this returns at once and the callback
        // fires on an executor thread.
        XExecutorFactory.getInstance().execute(new Runnable() {
            public void run() {
                try {
                	
                    int localCode = ConnectState.CONNECT_FETCH.ordinal();
                    XResult result = new XResult(localCode, defaultCode);
                    
                    // The batch chat type update runs unless the stored value under this key and
                    // type equals the key string itself; a missing row also triggers it.
                    XData value = DataBaseDao.get().getData( "batch_update_group_chat_type", "6" );
                    String fetchKey = "";
                    if ( value != null ) {
                        fetchKey = value.getValue();
                    }
                    if ( !TextUtils.equals( fetchKey, "batch_update_group_chat_type" ) ) {
                        //更新群组类型
                        IMCommonUtils.batchUpdateGroupChatTypes2();
                    }

					// Cached conversations keyed by group id; ids the server returns are removed
					// below, so the leftovers are the ones it omitted.
					Map<String, Conversation> unResultConversationMap = new HashMap<String, Conversation>();
					List<Conversation> conversationLists = MemoryCacheManager.getInstance().getAllConversations();
					for (Conversation conversation : conversationLists) {
						unResultConversationMap.put(conversation.getGroupId(), conversation);
					}
                    
                    // Single-request fetch that stores getgrptime itself from the server's
                    // lastPullTime, so this path does not save the server time after the sync as
                    // FetchConversationListTask does.
                    List<CommonConversation> listGroup = fetchGroupConversations( null );
                    if ( listGroup == null ) {
                        listGroup = new ArrayList<>();
                    }
                    int resultSize = listGroup.size();
                    Logger.logError(" pullConversationList listGroup size is " + resultSize);
                    if (resultSize > 0) {
                        for (CommonConversation commonConversation : listGroup ) {
                            //日志
                            Logger.logError(
                                    "pullConversationList : groupId " + commonConversation.getGroupId() +
                                    "max seqId " + commonConversation.getMaxSeq() +
                                    " readSeqId : " +  commonConversation.getReadSeq()
                            );
                            
                            unResultConversationMap.remove(commonConversation.getGroupId());
                        }
                        
                    }
                    // Only omitted conversations get their top and block state re-fetched and
                    // written back into the memory cache.
                    if ( !unResultConversationMap.isEmpty()) {
                    	List<Conversation> filedGroupIds = new ArrayList<Conversation>();
                    	filedGroupIds.addAll(unResultConversationMap.values());
                    	mergeConversationCache(filedGroupIds);
                    }

                    if ( !listGroup.isEmpty() ) {
                        Sender.getInstance().fireMessageListener(3, JSON.toJSONString(result));
                    }
                    
                    //拉取离线消息
                    OffLineHandler.getInstance().pullCommonOffLine( listGroup );

                    // Notices are always pulled from time 0, with further pages fetched
                    // recursively.
                    pullOfflineNoticeMsg( 0 );
                    
                    Logger.logDebug("pullConversationList fireConversationListChangeListener begin");
                    // Unread counts are recomputed before listeners are notified, so listeners see
                    // counts that include the offline messages just pulled.
                    MemoryCacheManager.getInstance().reloadUnReadCounts();
                    MemoryCacheManager.getInstance().notifyListeners();
                    Logger.logDebug("pullConversationList fireConversationListChangeListener end");
                    
                    
                    //上报本次已读的会话
                    Sender.getInstance().reportConversationsRead(listGroup);
                    
                    if (callBack != null) {
                        callBack.Complete(0, resultSize );
                    }
                    
                    result = new XResult(0, defaultCode);
    	    	   
                    Sender.getInstance().fireMessageListener(42, JSON.toJSONString(result));
                } catch (Exception e) {
                    // Failures reach the callback as Error with -1 and the exception message, and
                    // the finally block still sends the closing event 3.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.Error(-1, e.getMessage());
                    }
                } finally {
                    // The closing event 3 always fires and reports CONNECT_SUCCESS or
                    // CONNECT_FAILED by service connection, independent of whether the sync
                    // succeeded.
                    int localCode = defaultCode;
                    if (IMManager.getInstance().isServiceConnected()) {
                        localCode = ConnectState.CONNECT_SUCCESS.ordinal();
                    } else {
                        localCode = ConnectState.CONNECT_FAILED.ordinal();
                    }
                    Logger.logDebug("pullConversationList end ConnectState:" + localCode);
                    XResult result = new XResult(localCode, defaultCode);
                    Sender.getInstance().fireMessageListener(3, JSON.toJSONString(result));
                }
            }
        });
    }

    /**
     * 拉取会话列表（按类型）
     *
     * @param callBack
     */
    private List<CommonConversation> fetchGroupConversations(IMCallBack callBack) {
        // Starts empty so that an exception below still yields an empty list rather than null.
        List<CommonConversation> listGroup = new ArrayList<>();
        XData xData = new XData();
        xData.setKey("getgrptime");
        xData.setType("0");
        // Read before the fetch, because a successful fetch overwrites getgrptime; the first-pull
        // check below therefore sees the value from before this call.
        String lastFetchTime = DataBaseDao.get().getData(xData);
        Logger.logDebug("lastFetchTime---" + lastFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(lastFetchTime));
        try {
            listGroup = fetchConversationListByType(callBack);
            // On a first pull, with no stored time, each conversation's init seq is set to its
            // read seq and the whole list is reported to the server as received.
            if (lastFetchTime == null || TextUtils.isEmpty(lastFetchTime)) {
                for (CommonConversation commonConversation : listGroup) {
                    commonConversation.setInitSeq(commonConversation.getReadSeq());
                }
                Sender.getInstance().reportConversationsReceived(listGroup);
            }
        } catch (Exception e) {
            Logger.logError("pullConversationList exception e: ", e);
        }
        return listGroup;
    }

    /**
     * 按类型从服务端拉取会话列表
     *
     * @param callBack
     */
    private List<CommonConversation> fetchConversationListByType(IMCallBack callBack) throws Exception {
        List<CommonConversation> listValue = new ArrayList<>();
        try {
            // Requests the whole list in one call, with both arguments zero.
            byte[] response = ApiBaseHttpUtils.getGroupListByUserId(0, 0L);
            Logger.logDebug("localGetConversationListByType end ");
            if (response != null) {
                ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
                if (userData == null) {
                    return listValue;
                }
                // A missing code makes getInteger return null, and unboxing it throws; the catch
                // turns that into an empty list.
                JSONObject jsonObject = JSON.parseObject(userData.getExtra());
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        // The unpacked conversation data is handed to Sender.onMessage before its
                        // body is parsed into the returned list.
                        RemoteData remoteData = UnpackFactory.unpackConversationData(null, userData, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), context);
                        Sender.getInstance().onMessage(remoteData);
                        List<CommonConversation> conversations = JSON.parseArray(remoteData.getBody(), CommonConversation.class);
                        if (conversations != null) {
                            listValue.addAll(conversations);
                        }
                        // The server's lastPullTime becomes the stored getgrptime, and it is
                        // written before the user data is dispatched.
                        long lastPullTime = jsonObject.getLong("lastPullTime");
                        XData xData = new XData();
                        xData.setKey("getgrptime");
                        xData.setValue(String.valueOf(lastPullTime));
                        xData.setType("0");
                        Logger.logDebug("save lastFetchTime GetGrpTime:" + lastPullTime);
                        DataBaseDao.get().saveOrUpdateData(xData);
                        CusBusiness.dispatchUserData(userData);
                        return listValue;
                    }
                    Logger.logDebug("pullConversationList error code:" + code);
                    int errorCode = -1;
                    // This reduces to code == -2: server -2 maps to error -2 and any other
                    // non-zero code maps to -1, so 5 gives -1.
                    if (-1 != code && -2 == code) {
                        errorCode = -2;
                    }
                    if (callBack != null) {
                        callBack.Error(errorCode, 0);
                    }
                    return listValue;
                }
            }
        } catch (Exception e) {
            Logger.logError("localGetConversationListByType exception e: ", e);
        }
        return listValue;
    }

    /**
     * 分页拉取会话列表
     *
     * @param callBack
     */
    final List<CommonConversation> fetchConversationList(IMCallBack callBack) {
        // Used by FetchConversationListTask. Unlike fetchGroupConversations, this path never saves
        // "getgrptime"; the caller saves it after the whole pull.
        List<CommonConversation> listGroup = new ArrayList<>();
        XData xData = new XData();
        xData.setKey("getgrptime");
        xData.setType("0");
        String lastFetchTime = DataBaseDao.get().getData(xData);
        Logger.logDebug("lastFetchTime---" + lastFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(lastFetchTime));
        // A missing or empty stored time sends 0 as lastFetchTime; a non-numeric value throws
        // NumberFormatException to the caller, since this line sits outside the try.
        long lastTime = !TextUtils.isEmpty(lastFetchTime) ? Long.parseLong(lastFetchTime) : 0L;
        try {
            Logger.logError("pullConversationList time test start ");
            long startTime = System.currentTimeMillis();
            // An empty group id and a quit time of 0 request the first page; later pages are
            // chained inside fetchConversationListByPage.
            listGroup = fetchConversationListByPage(lastTime, "", 0L, callBack);
            Logger.logError("pullConversationList time test   http  end  " + (System.currentTimeMillis() - startTime));
            // First pull only: each init seq is set equal to the read seq and the merged list is
            // reported as received.
            if (lastFetchTime == null || TextUtils.isEmpty(lastFetchTime)) {
                for (CommonConversation commonConversation : listGroup) {
                    commonConversation.setInitSeq(commonConversation.getReadSeq());
                }
                Sender.getInstance().reportConversationsReceived(listGroup);
            }
        } catch (Exception e) {
            Logger.logError("pullConversationList exception e: ", e);
        }
        return listGroup;
    }

    /**
     * 分页拉取会话列表，有下一页时递归拉取
     *
     * @param lastFetchTime
     * @param lastMsgGroupId
     * @param nextQuitGroupTime
     * @param callBack
     */
    private List<CommonConversation> fetchConversationListByPage(long lastFetchTime, String lastMsgGroupId, long nextQuitGroupTime, IMCallBack callBack) {
        List<CommonConversation> listValue = new ArrayList<>();
        try {
            Logger.logDebug("localGetConversationListByPage start lastMsgGroupId：" + lastMsgGroupId + " nextQuitGroupTime: " + nextQuitGroupTime);
            // lastFetchTime stays the same on every page, while lastMsgGroupId and
            // nextQuitGroupTime are the cursors the server returns for the next page.
            byte[] response = ApiBaseHttpUtils.listGroupByPage(lastFetchTime, lastMsgGroupId, nextQuitGroupTime);
            Logger.logDebug("localGetConversationListByPage end ");
            if (response != null) {
                ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
                if (userData == null) {
                    return listValue;
                }
                JSONObject jsonObject = JSON.parseObject(userData.getExtra());
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        RemoteData remoteData = UnpackFactory.unpackConversationData(null, userData, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), context);
                        Sender.getInstance().onMessage(remoteData);
                        List<CommonConversation> conversations = JSON.parseArray(remoteData.getBody(), CommonConversation.class);
                        if (conversations != null && conversations.size() >= 0) {
                            listValue.addAll(conversations);
                        }
                        // getIntValue yields 0 for a missing field, so paging stops unless the
                        // server explicitly sends 1.
                        int hasNextPage = jsonObject.getIntValue("hasNextPage");
                        Logger.logDebug("localGetConversationListByPage has next page : " + hasNextPage
                                + " result conversation size : " + listValue.size());
                        if (hasNextPage != 1) {
                            return listValue;
                        }
                        String nextGroupId = jsonObject.getString("lastMsgGroupId");
                        long quitGroupTime = jsonObject.getLongValue("nextQuitGroupTime");
                        // A missing group id becomes empty and a negative quit time is clamped to
                        // 0, so -5 becomes 0.
                        String newLastMsgGroupId = TextUtils.isEmpty(nextGroupId) ? "" : nextGroupId;
                        long newNextQuitGroupTime = quitGroupTime >= 0L ? quitGroupTime : 0L;
                        // With both cursors missing the next request would be the first page again,
                        // so paging stops.
                        if (TextUtils.isEmpty(newLastMsgGroupId) && newNextQuitGroupTime == 0L) {
                            return listValue;
                        }
                        Logger.logDebug("localGetConversationListByPage next response lastMsgGroupId：" + newLastMsgGroupId
                                + " newNextQuitGroupTime: " + newNextQuitGroupTime);
                        // Each further page is a recursive call, so recursion depth grows with
                        // page count, and later pages are appended after this one. An error on a
                        // later page returns that page's empty list, which keeps the pages already
                        // gathered.
                        List<CommonConversation> nextList = fetchConversationListByPage(lastFetchTime, newLastMsgGroupId, newNextQuitGroupTime, callBack);
                        if (nextList != null && nextList.size() >= 0) {
                            listValue.addAll(nextList);
                        }
                        return listValue;
                    }
                    Logger.logDebug("pullConversationList error code:" + code);
                    int errorCode = -1;
                    // Same mapping as the single-request fetch: only -2 stays -2, and every other
                    // non-zero code is reported as -1.
                    if (-1 != code && -2 == code) {
                        errorCode = -2;
                    }
                    if (callBack != null) {
                        callBack.Error(errorCode, 0);
                    }
                    return listValue;
                }
            }
        } catch (Exception e) {
            Logger.logError("localGetConversationListByPage exception e: ", e);
        }
        return listValue;
    }

    /**
     * 根据消息ID集合拉取群消息
     *
     * @param groupId
     * @param msgIds
     */
    public List<XMessage> pullMessagesByIds(String groupId, List<String> msgIds) {
        // Returns null for a blank group id, an empty id list, no response, an unparseable reply
        // or any non-zero code. It returns an empty list when the reply carries no messages.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        if (msgIds == null || msgIds.isEmpty()) {
            return null;
        }
        List<XMessage> resultList = null;
        try {
            byte[] response = ApiBaseHttpUtils.listMsgsByMsgIds(groupId, msgIds);
            if (response == null) {
                return null;
            }
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
            if (userData == null) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(userData.getExtra());
            if (jsonObject == null) {
                return null;
            }
            int code = jsonObject.getInteger("code");
            Logger.logDebug("listMessagesByIds error code:" + code);
            if (code != 0) {
                return null;
            }
            resultList = new ArrayList<>();
            if (userData.getMsgList() != null && !userData.getMsgList().isEmpty()) {
                // Messages are unpacked with getCurrentUserId, whereas pullOfflineMsg uses the
                // cached IM uid.
                return UnpackFactory.unpackMessages(userData, IMManager.getInstance().getCurrentUserId(), IMManager.getInstance().getServerUrl(), context);
            }
            return resultList;
        } catch (Exception e) {
            Logger.logError("pullMessageListByIds exception e: ", e);
        }
        // If unpacking throws, this returns the empty list created above; failures before that
        // point return null.
        return resultList;
    }

    /**
     * 更新未返回会话的置顶和屏蔽状态并写入缓存
     *
     * @param conversationList
     */
    private void mergeConversationCache(List<Conversation> conversationList) {
        // Null or empty input does nothing, so no server calls are made.
        if (conversationList == null || conversationList.size() <= 0) {
            return;
        }
        // Keyed by group id, so duplicates in the input collapse to the last occurrence.
        Map<String, Conversation> tempMap = new HashMap<>();
        for (Conversation conversation : conversationList) {
            tempMap.put(conversation.getGroupId(), conversation);
        }
        // fetchTopConversations returns the same objects it received, with the sort order updated,
        // so these puts replace each entry with itself, now carrying the stickie time.
        List<Conversation> topList = fetchTopConversations(conversationList);
        if (topList != null) {
            for (Conversation conversation : topList) {
                tempMap.put(conversation.getGroupId(), conversation);
            }
        }
        // The caller's list is rewritten in place with the deduplicated values before the
        // blocked-state query, so the caller sees both the dedup and the shield updates.
        conversationList.clear();
        conversationList.addAll(tempMap.values());
        List<Conversation> blockedList = fetchBlockedConversations(conversationList);
        if (blockedList != null) {
            for (Conversation conversation : blockedList) {
                tempMap.put(conversation.getGroupId(), conversation);
            }
        }
        // Every input conversation is written to the cache, not only those whose top or block
        // state changed.
        Collection<Conversation> values = tempMap.values();
        if (values.size() > 0) {
            ArrayList<Conversation> cacheList = new ArrayList<>();
            cacheList.addAll(values);
            MemoryCacheManager.getInstance().updateConversations(cacheList);
        }
    }

    /**
     * 拉取群聊天消息
     *
     * @param groupId
     * @param readSeqId
     * @param maxSeqId
     * @param initSeqId
     */
    public void pullGroupMessages(String groupId, long readSeqId, long maxSeqId, long initSeqId, int limit) {
        // Delegates to the callback overload on the shared instance. Each non-null batch is
        // wrapped in RemoteData type 28 and sent to Sender, while errors are dropped.
        getInstance().pullGroupMessages(groupId, readSeqId, maxSeqId, initSeqId, limit, new IMCallBack<List<XMessage>>() {
            @Override
            public void Complete(int code, List<XMessage> value) {
                if (value == null) {
                    return;
                }
                RemoteData rd = new RemoteData(28);
                rd.setData(value);
                Sender.getInstance().onMessage(rd);
            }

            @Override
            public void Error(int code, Object value) {

            }
        });
    }

    /**
     * 拉取群聊天消息
     *
     * @param groupId
     * @param readSeqId
     * @param maxSeqId
     * @param initSeqId
     */
    public void pullGroupMessages(String groupId, long readSeqId, long maxSeqId, long initSeqId, int limit, IMCallBack<List<XMessage>> callBack) {
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // Example: maxSeq 200, initSeq 20 and limit 20 give 160, which is three pulls of 50
        // starting at 180, 130 and 80, then one of 10 starting at 30.
        int seqDiff = (int) (maxSeqId - initSeqId - limit);
        Logger.logDebug( "pullConversationList pull msg by group id : "+ groupId + " count :" + seqDiff );
        //分多次拉取离线消息
        if (seqDiff > 0) {
            int fetchOfflineCount = 50;
            int pullCount = seqDiff / fetchOfflineCount;
            int leftCount = seqDiff % fetchOfflineCount;
            // Fetching starts limit below maxSeq and walks down 50 seqs per request.
            long beginSeqId = maxSeqId - limit;
            for (int i = 0; i < pullCount; i++) {
                List<XMessage> offlineMsgs = pullOfflineMsg(groupId, readSeqId, beginSeqId, fetchOfflineCount);
                if (offlineMsgs != null) {
                    if (callBack != null) {
                        callBack.Complete(0, offlineMsgs);
                    }
                } else {
                    //error
                    if (callBack != null) {
                        // A failed batch reports Error, but the loop still moves on to the next
                        // window.
                        callBack.Error(-1, "");
                    }
                }
                beginSeqId = beginSeqId - fetchOfflineCount;
            }
            //拉取剩余部分
            if (leftCount > 0) {
                List<XMessage> offlineMsgs = pullOfflineMsg(groupId, readSeqId, beginSeqId, leftCount);
                if (offlineMsgs != null) {
                    if (callBack != null) {
                        callBack.Complete(0, offlineMsgs);
                    }
                } else {
                    //error
                    if (callBack != null) {
                        callBack.Error(-1, "");
                    }
                }
            }
        }
    }

    /**
     * 拉取离线通知消息，有下一页时递归拉取
     *
     * @param lastMsgTime
     */
    private int pullOfflineNoticeMsg(long lastMsgTime) {
        byte[] response = null;
        try {
            // Uses lastMsgTime as the cursor with a page size of 50.
            response = ApiBaseHttpUtils.getOfflineNoticeMsg(lastMsgTime, 50);
            if (response == null) {
                Logger.logDebug("getOfflineNoticeMsg  response is null ");
                return -1;
            }
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
            if (userData == null) {
            	return -1;
            }
            RemoteData remoteData = UnpackFactory.unpackNoticeData(null, userData);//将服务器返回的报文转换成聊天对象
            // Each page goes to Sender before the paging decision, so notices are delivered page
            // by page.
            Sender.getInstance().onMessage(remoteData);
            
            String extra = userData.getExtra();//解析结果
            if (!TextUtils.isEmpty(extra)) {
            	JSONObject jsonObject = JSON.parseObject(extra);
            	if (jsonObject != null) {
            		int hasNextPage = jsonObject.getIntValue("hasNextPage");
            		long nextMsgTime = jsonObject.getLongValue("lastMsgTime");
            		// Recurses only while hasNextPage is 1 and the cursor is positive. The
            		// recursive result is ignored, so the method returns 0 once the first page
            		// succeeds.
            		if (hasNextPage == 1 && nextMsgTime > 0) {
            			pullOfflineNoticeMsg(nextMsgTime);
            		}
            	}
            }
            return 0;
        } catch (Exception e) {
            Logger.logError("getOfflineNoticeMsg exception e: ", e);
            // After an exception with a response in hand, the body is read as text and parsed as
            // the return code; non-numeric text makes parseInt throw out of this method.
            if (response != null) {
                String responseStr = new String(response);
                Logger.logError("pullConversationList error code:" + responseStr);
                return Integer.parseInt(responseStr);
            }
        }
        return -1;
    }

    /**
     * 根据群ID集合拉取群聊类型
     *
     * @param loginedGroupIds 群ID集合
     */
    public void fetchGroupChatTypes(List<String> loginedGroupIds, IMCallBack<List<ResponseGetGroupChatTypeBean>> callback) {
        // Runs on the calling thread. Complete is called only with a non-empty list, and every
        // other outcome ends in Error.
        if (loginedGroupIds != null && loginedGroupIds.size() > 0) {
            String result = ApiBaseHttpUtils.fetchGroupChatTypes(loginedGroupIds);
            if (TextUtils.isEmpty(result)) {
                if (callback != null) {
                    callback.Error(-1, "");
                }
                return;
            }
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                int resultCode = jsonObject.getIntValue("code");
                if (resultCode == 0) {
                    String dataStr = jsonObject.getString("data");
                    if ( !TextUtils.isEmpty(dataStr) ) {
                        List<ResponseGetGroupChatTypeBean> list = JSON.parseArray(dataStr, ResponseGetGroupChatTypeBean.class);
                        if ( list != null && list.size() > 0) {
                            if (callback != null) {
                                callback.Complete(0, list);
                            }
                            return;
                        }
                    }
                }
                if (callback != null) {
                    // Code 0 reaches this line only when data was empty or parsed to nothing, so
                    // Error then carries 0.
                    callback.Error(resultCode, "response error");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.Error(-1, e.getMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.Error(-1, "param is null");
            }
        }
    }

    /**
     * 获取单个群信息
     *
     * @param gid
     * @return
     */
    public CommonConversation fetchConversation(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        byte[] response = ApiBaseHttpUtils.getGroupInfo(gid);
        if( response == null || response.length <= 0 ) {
            return null;
        }
        try {
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
            if (userData == null) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(userData.getExtra());
            if (jsonObject == null) {
            	return null;
            }
            // Boxed so that a missing code can be detected and returned as null instead of
            // throwing on unboxing.
            Integer code = jsonObject.getInteger("code");
            if (code == null) {
            	return null;
            }

            // Only code 0 with a non-empty body yields a conversation. Other codes are normalised
            // to -1 or -2 just for the log line, and null is returned.
            if(code == 0) {
                RemoteData remoteData = UnpackFactory.unpackGroupInfo(null, userData);
                if(remoteData == null) {
                    return null;
                }
                String body = remoteData.getBody();
                if(!TextUtils.isEmpty(body)) {
                    return JSON.parseObject(body, CommonConversation.class);
                }
            } else if (-1 == code) {
            	code = -1;
            } else if (-2 == code) {
            	code = -2;
            } else {
            	code = -1;
            }
            Logger.logError("result code : " + code);
        } catch (Exception e) {
            Logger.logError("exception ", e);
        }
        return null;
    }

    /**
     * 会话置顶接口
     *
     * @param groupId
     * @param groupChatType
     * @param top           置顶为true 不置顶为false
     * @return
     */
    public boolean setGroupTop(String groupId, int groupChatType, boolean top) {
        return ApiBaseHttpUtils.setConversationListTop(groupId, groupChatType, top);
    }

    /**
     * 接口 ： get group top list
     * 多组同时获取置顶list
     *
     * @param conversationList
     */
    public List<Conversation> fetchTopConversations(List<Conversation> conversationList) {
        if (conversationList == null || conversationList.size() <= 0) {
            return null;
        }
        List<Conversation> listValue = new ArrayList<>();
        Map<String, Conversation> tempMap = new HashMap<>();
        try {
            // Group ids are bucketed by chat type into one request bean per type; ids A and B of
            // type 1 and C of type 2 give two beans.
            Map<Integer, List<String>> chatTypeListMap = new HashMap<>();
            for (Conversation conversation : conversationList) {
                tempMap.put(conversation.getGroupId(), conversation);
                if (chatTypeListMap.containsKey(conversation.getGroupChatType())) {
                    List<String> groupIdList = chatTypeListMap.get(conversation.getGroupChatType());
                    groupIdList.add(conversation.getGroupId());
                    chatTypeListMap.put(conversation.getGroupChatType(), groupIdList);
                } else {
                    List<String> groupIdList = new ArrayList<>();
                    groupIdList.add(conversation.getGroupId());
                    chatTypeListMap.put(conversation.getGroupChatType(), groupIdList);
                }
            }
            List<ResponseGetGroupChatTypeBean> loginedGroupIds = new ArrayList<>();
            for (Integer key : chatTypeListMap.keySet()) {
                ResponseGetGroupChatTypeBean bean = new ResponseGetGroupChatTypeBean();
                bean.setGroupChatType(key);
                bean.setGroupIds(chatTypeListMap.get(key));
                loginedGroupIds.add(bean);
            }

            String response = ApiBaseHttpUtils.getGroupTopList(loginedGroupIds);
            if (TextUtils.isEmpty(response)) {
                // An empty response gives an empty list, whereas null or empty input returns null.
                return listValue;
            }
            JSONObject responseObject = JSON.parseObject(response);
            int code = responseObject.getIntValue("code");
            if (code == 0) {
                String data = responseObject.getString("data");
                List<ResponseUpdateTopResult> results = JSON.parseArray(data, ResponseUpdateTopResult.class);
                if (results != null && results.size() > 0) {
                    //根据list更新置顶数据
                    for (ResponseUpdateTopResult bean : results) {
                        List<ResponseUpdateTopResult.TopBean> list = bean.getGroupId2Toptime();
                        for (ResponseUpdateTopResult.TopBean topBean : list) {
                            // Ids absent from the input are skipped. Matches get their stickie
                            // time stored in the database and set as sort order, and are returned
                            // as the same objects, so a group listed twice appears twice.
                            Conversation tempConversation = tempMap.get(topBean.getGroupId());
                            if (tempConversation == null) {
                                continue;
                            }
                            DataBaseDao.get().updateConversationTop(topBean.getGroupId(), bean.getGroupChatType(), topBean.getStickieTime());
                            tempConversation.setSortOrder(topBean.getStickieTime());
                            listValue.add(tempConversation);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug("getGroupTopList result error:", e);
        }
        return listValue;
    }

    /**
     * 同步与服务器的时间差
     */
    public boolean syncServerTime() {
        // Stores server time minus local time as the offset: server 1000500 and local 1000000
        // store 500. A non-positive server time or an exception leaves the offset unchanged and
        // returns false.
        try {
            long serverTime = ApiBaseHttpUtils.getServerCurrentTime();
            Logger.logError("getServerCurrentTime time : " + serverTime);
            if (serverTime > 0) {
                long diff = serverTime - System.currentTimeMillis();
                PreferenceCache.getInstance().setImDiffTime(diff);
            	return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("setDifferentTime : ", e);
        }
        return false;
    }

    /**
     * 拉取服务器地址
     *
     * @return "0"为成功 空串为请求失败 否则为错误码
     */
    public String fetchConnectUrl() {
        // Empty means no response, unparseable JSON, an exception or an unhandled code. "0" means
        // code 0, and "1", "-1" or "-2" are echoed back after a token-error log.
        String code = "";
        try {
            String mainResult = ApiBaseHttpUtils.getConnectUrlFromServer();
            Logger.logError("getConnectUrlFromServer result:" + mainResult);
            if (TextUtils.isEmpty(mainResult)) {
                return code;
            }
            JSONObject json = JSON.parseObject(mainResult);
            if (json == null) {
            	return code;
            }
            int resultCode = json.getIntValue("code");
            if (resultCode == 0) {
                String commonFileServerUrl = "";
                JSONObject datas = json.getJSONObject("data");
                // A code 0 reply without a data object makes this line throw, which ends in the
                // catch with an empty result.
                JSONArray fileServers = datas.getJSONArray("fileServerList");
                if (fileServers != null && fileServers.size() > 0) {
                    commonFileServerUrl = fileServers.getString(0);
                }

                JSONArray imServerList = datas.getJSONArray("imServerList");

                String[] resultIps = null;
                String serverIp = null;
                String serverPort = null;
                if (imServerList != null && imServerList.size() > 0) {
                    String ip = imServerList.getString(0);
                    if (!TextUtils.isEmpty(ip)) {
                        // Only the first IM server entry is used, split at colons: "host:9000"
                        // gives host and port 9000, and an entry without a colon leaves both null.
                        resultIps = ip.split(":");
                        if (resultIps.length > 1) {
                            serverIp = resultIps[0];
                            serverPort = resultIps[1];
                        }
                    }
                }
                String customerPid = datas.getString("customerPid");
                if (!TextUtils.isEmpty(customerPid)) {
                    PreferenceCache.getInstance().setCustomerPid(customerPid);
                }

                String commonDownLoadFileUrl = datas.getString("loadFileUrl");

                String largeFileUrl = datas.getString("largeFileUrl");
                if (!TextUtils.isEmpty(largeFileUrl)) {
                    // The large-file address is split the same way, and its host and port are
                    // stored only when a colon is present.
                    resultIps = largeFileUrl.split(":");
                    if (resultIps.length > 1) {
                        String largeFileUrlIp = resultIps[0];
                        String largeFilePort = resultIps[1];
                        PreferenceCache.getInstance().setLargeFileUrlIp(largeFileUrlIp);
                        PreferenceCache.getInstance().setLargeFilePort(largeFilePort);
                    }
                } else {
                    Logger.logAsync( "largeFileUrl is null" );
                }


                // The config is saved and server time synced only when both host and port were
                // found, but "0" is returned either way.
                if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
                    PreferenceCache.getInstance().saveServerConfig(serverIp, serverPort, commonFileServerUrl, commonDownLoadFileUrl);
                    PreferenceCache.getInstance().setPullServerAddressTime(System.currentTimeMillis());
                    syncServerTime();
                    Logger.logDebug(TAG + "getConnectUrlFromServer----commonFileServerUrl=" + commonFileServerUrl + "-imServerIp=" + serverIp + "-imServerPort=" + serverPort + "-commonDownLoadFileUrl=" + commonDownLoadFileUrl + " -largeFileUrl:" + largeFileUrl);
                }
                code = "0";
                return code;
            } else if (resultCode == 1 || resultCode == -1 || resultCode == -2) {
                code = String.valueOf(resultCode);
                // The echoed code is also logged as the third XLog argument under the token error
                // action.
                XLog log  = new XLog(-1, ActionEnum.TOKENERROR.ordinal(), Integer.parseInt(code), -1);
                Logger.logXLogAsync(log);
                return code;
            }
        } catch (Exception e) {
        	Logger.logError("getConnectUrlFromServer error: ", e);
            // Any exception is also logged as an XLog under the resource action with value 1, and
            // an empty result is returned.
            Logger.logXLogAsync(new XLog( -1,ActionEnum.IMGETRESOURCE.ordinal(), 1, -1 ) );
        }
        return code;
    }

    /**
     * 获取群消息屏蔽列表
     *
     * @param conversationList
     * @return
     */
    public List<Conversation> fetchBlockedConversations(List<Conversation> conversationList) {
        // Returns null for null or empty input, and an empty list when the request fails or the
        // code is non-zero.
        if (conversationList == null || conversationList.size() <= 0) {
            return null;
        }
        List<Conversation> listValue = new ArrayList<>();
        Map<String, Conversation> tempMap = new HashMap<>();
        List<String> groupIds = new ArrayList<>();
        try {
            for (Conversation conversation : conversationList) {
                groupIds.add(conversation.getGroupId());
                tempMap.put(conversation.getGroupId(), conversation);
            }

            String response = ApiBaseHttpUtils.getMsgBlockedByGroupIds(groupIds);
            if (TextUtils.isEmpty(response)) {
                return listValue;
            }
            JSONObject responseObject = JSON.parseObject(response);
            int resultType = responseObject.getIntValue("code");
            if (resultType == 0) {
                JSONArray objList = responseObject.getJSONArray("data");
                if (objList != null && objList.size() > 0) {
                    JSONObject tempGroupObject;
                    for (Object item : objList) {
                        // Each data entry is reparsed from its string form; entries without a
                        // matching group id are skipped, and a missing isMsgBlocked counts as 0.
                        tempGroupObject = JSON.parseObject(item.toString());
                        if (tempGroupObject == null) {
                            continue;
                        }
                        String groupId = tempGroupObject.getString("groupId");
                        Integer isMsgBlocked = tempGroupObject.getInteger("isMsgBlocked");
                        if (isMsgBlocked == null) {
                            isMsgBlocked = 0;
                        }
                        Conversation conversation = tempMap.get(groupId);
                        if (conversation == null) {
                            continue;
                        }
                        // Updates the in-memory conversation and its database row, then returns
                        // that same object.
                        conversation.setIsShield(isMsgBlocked);
                        DataBaseDao.get().updateConversationShieldStatus(groupId, conversation.getGroupChatType(), isMsgBlocked);
                        listValue.add(conversation);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug("getMsgBlockedList result error:", e);
        }
        return listValue;
    }

    /**
     * 拉取消息详情 根据groupId和seq来拉去
     *
     * @param groupId
     * @param accountSeqId
     * @param beginSeq
     * @param knowCount
     */
    public List<XMessage> pullOfflineMsg(String groupId, long accountSeqId, long beginSeq, int knowCount) {
        byte[] response = null;
        try {
            // accountSeqId is not sent; it is only used below to adjust status.
            response = ApiBaseHttpUtils.pullOfflineGroupMsg(groupId, beginSeq, knowCount);//请求服务器分页拉取消息数据
            if (response == null) {
                return null;
            }
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
            if (userData == null) {
                return null;
            }
            List<XMessage> msgList = UnpackFactory.unpackMessages(userData, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), IMManager.getInstance().getContext());//将服务器返回的报文转换成消息对象
            if (msgList == null) {
                return null;
            }
            List<XMessage> resultList = new ArrayList<>();
            for (XMessage message : msgList) {
                // Status -3 at or below accountSeqId is rewritten to -4 before saving: with
                // accountSeqId 100, a -3 message at seq 90 becomes -4, while one at seq 110 stays
                // -3.
                if (message.getStatus() == -3 && message.getMsgSeqId() <= accountSeqId) {
                    message.setStatus(-4);
                }
                int result = DataBaseDao.get().saveOrUpdateMessage(message);//保存消息到数据库
                // Only messages whose save returns 0 are returned, so the result can be shorter
                // than the page fetched.
                if (result == 0) {
                    resultList.add(message);
                }
            }

            Logger.logDebug("MsgBusiness 获取离线消息成功:groupId  :" + groupId + " beginSeqId:" + beginSeq + ": msgSize:" + msgList.size() + " resultList : " + resultList.size());
            return resultList;
        } catch (Exception e) {
            Logger.logError("pullMessageOfflineMsg exception e: ", e);
            if (response != null) {
                Logger.logError("pullMessageOfflineMsg error code:" + new String(response));
            }
        }
        // Null signals failure, while an empty list means the page arrived but nothing qualified.
        return null;
    }

    /**
     * group消息屏蔽接口
     *
     * @param groupId
     * @param groupChatType
     * @param flag
     * @return true 成功 false 失败
     */
    public boolean setGroupBlocked(String groupId, int groupChatType, int flag) {
        return ApiBaseHttpUtils.setMsgBlocked(groupId, groupChatType, flag);
    }

    /**
     * 图片文件上传接口 包括大图小图
     *
     * @param context
     * @param message
     * @param listener
     */
    public void sendMessage(Context context, XMessage message, HttpListener listener) {
        // Only delegates to ApiBaseHttpUtils.uploadAttachFile, passing the listener through.
        ApiBaseHttpUtils.uploadAttachFile(context, message, listener);
    }

    /**
     * 文件下载
     *
     * @param downloadUrl
     * @param targetFilePath
     * @param listener
     * @param context
     * @return 下载结果
     */
    public boolean uploadFile(String downloadUrl, File targetFilePath, HttpListener listener, Context context) {
        // Delegates to ApiBaseHttpUtils.downloadFile and returns its result.
        return ApiBaseHttpUtils.downloadFile(downloadUrl, targetFilePath, listener, context);
    }

    /**
     * 拉取IM地址
     * @param callBack
     */
    public void pullImServerAddress(final IMCallBack callBack ) {

        // Skips when a fetch is already marked in progress or the config is complete; the check
        // repeats inside the lock so two queued tasks cannot both fetch.
        if( PreferenceCache.getInstance().isReady() || PreferenceCache.getInstance().isConfigComplete() ) {
            return;
        }
        
        XExecutorFactory.getInstance().execute(new Runnable(){
			public void run() {

				synchronized (MsgBusiness.class) {
					if(PreferenceCache.getInstance().isReady() || PreferenceCache.getInstance().isConfigComplete()) {
						return;
					} 
					// The in-progress mark is what the unlocked check above reads, and it is
					// cleared as soon as fetchConnectUrl returns.
					PreferenceCache.getInstance().setReady(true);
					String code = fetchConnectUrl();
					PreferenceCache.getInstance().setReady(false);
					if (TextUtils.isEmpty(code)) {
						Logger.logDebug("pullImServerAddress  net error  ");
						// 回调 error
						if (callBack != null) {
							callBack.Error(-1, "net error");
						}
						return;
					}
					// An empty code means the request itself failed and was already handled above;
					// trimming guards the string comparisons below.
					code = code.trim();
					if (TextUtils.equals("0", code)) {
						Logger.logDebug("pullImServerAddress success ");
						//拉取ip 端口成功的回调
						IMServiceProxy.getInstance().sendServerAddress();
						if (callBack != null) {
							callBack.Complete(0, "");
						}
					} else {
						// Codes 1, -1 and -2 go to Sender as RemoteData type 19 carrying the code.
						// Every non-zero result also calls Error with -1.
						if (TextUtils.equals("1", code) || TextUtils.equals("-1", code) || TextUtils.equals("-2", code)) {
							Logger.logError("pullImServerAddress error code " + code);
							RemoteData remoteData = new RemoteData(19, new XResult(1, Long.parseLong(code)));
							Sender.getInstance().onMessage(remoteData);
						}
						if (callBack != null) {
							callBack.Error(-1, (String)"im 资源获取失败");
						}
					}
				}
			}
        });
        

    }

    /**
     * 缓存操作重发
     */
    public void retryPendingSettings() {
        //置顶接口重发
        {
	        // Type 2 rows hold pending top settings keyed by group id, with JSON fields
	        // groupChatType and flag, where flag "1" means top. Each row is a blocking HTTP call
	        // on the calling thread.
	        List<XData> settings = DataBaseDao.get().listXDataByType("2");
	        if ( !settings.isEmpty()) {
	            for (XData xData : settings) {
	            	int groupChatType = 0;
	            	String topAction = "";
	            	try {
	            		// A row whose value fails to parse is skipped but kept, so it is retried
	            		// on every later call.
	            		JSONObject json = JSON.parseObject(xData.getValue());
		            	groupChatType = json.getIntValue("groupChatType");
		            	topAction = json.getString("flag");
	            	} catch ( Exception e ) {
	            		e.printStackTrace();
	            		continue;
	            	}
	            	
	                boolean result = setGroupTop(xData.getKey(), groupChatType, "1".equals(topAction));
	                if ( result ) {
	                	// A row is deleted only after the server accepts the setting, so failed
	                	// rows stay queued.
	                	DataBaseDao.get().deleteXDataListByTypeAndKey("2", xData.getKey());
	                    Logger.logDebug(TAG + "setConversationListTop success");
	                } else {
	                    Logger.logDebug(TAG + "setConversationListTop error");
	                }
	            }
	        }
        }
       
        //关闭和开启消息免打扰
        {
	        // Type 4 rows hold pending block settings; their JSON uses the key type rather than
	        // groupChatType, plus an integer flag.
	        List<XData> blockList = DataBaseDao.get().listXDataByType("4");
	        if ( !blockList.isEmpty()) {
	            for (XData xData : blockList) {
	            	int groupChatType = 0;
	            	int flag = 0;
	            	try {
	            		JSONObject json = JSON.parseObject(xData.getValue());
		            	groupChatType = json.getIntValue("type");
		            	flag = json.getIntValue("flag");
	            	} catch ( Exception e ) {
	            		e.printStackTrace();
	            		continue;
	            	}
	            	
	                boolean result = setGroupBlocked( xData.getKey(), groupChatType, flag );
	                if ( result ) {
	                    Logger.logDebug("settingMsgBlocked success" );
	                    DataBaseDao.get().deleteXDataListByTypeAndKey( "4", xData.getKey() );
	                } else {
	                    Logger.logDebug("settingMsgBlocked failed" );
	                }
	            }
	        }
        }
    }

    /**
     * Android 推送通道key注册
     *
     * @param pushToken
     * @param deviceType
     * @param version
     * @param imCallBack
     */
    public void registerPushToken(final String pushToken, final int deviceType, final String version,
    		final IMCallBack<String> imCallBack) {
    	// Runs on the executor. An empty response gives Error(-1, response), an unparseable object
    	// Error(-1, "result"), a non-zero code Error(-1, ""), and code 0 Complete(0, ""). An
    	// exception is only printed, and the callback gets no call.
    	XExecutorFactory.getInstance().execute(new Runnable() {

			public void run() {
				try {
					String response = ApiBaseHttpUtils.pushAndroidToken(pushToken, deviceType, version);
					if (TextUtils.isEmpty(response)) {
						if (imCallBack != null) {
							imCallBack.Error(-1, response);
						}
						return;
					}
					JSONObject jsonObject = JSON.parseObject(response);
					if (jsonObject == null) {
						if (imCallBack != null) {
							imCallBack.Error(-1, "result");
						}
						return;
					}
					int resultCode = jsonObject.getIntValue("code");
					if (resultCode == 0) {
						if (imCallBack != null) {
							imCallBack.Complete(resultCode, "");
						}
					} else {
						if (imCallBack != null) {
							imCallBack.Error(-1, (String)"");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
    }
    

    /**
     * Prefix for this class's log lines.
     */
    public static final String TAG = "MsgBusiness";
    /**
     * Holds the instance created by getInstance; volatile for the double-checked locking there.
     */
    private static volatile MsgBusiness instance;



}
