/*
 * Runs one full conversation-list sync on whatever thread executes it. It pages through the server
 * list via MsgBusiness.fetchConversationList and re-fetches top and block state for cached
 * conversations the server left out. It then pulls offline messages, subscription and customer
 * conversations and notices, refreshes unread counts and listeners, stores the fetch time and
 * reports read state. Listeners get event 3 with the fetch state when the list is non-empty and
 * event 42 with code 0 on success. They also get a closing event 3 that reflects the service
 * connection. Exceptions are only logged, and the callback is never told of a failure.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.im.OffLineHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FetchConversationListTask implements Runnable{
    final MsgBusiness business;
    final IMCallBack callBack;

    FetchConversationListTask(MsgBusiness business, IMCallBack callBack) {
        this.business = business;
        this.callBack = callBack;
    }

	public void run() {
        try {
        	 int localCode = ConnectState.CONNECT_FETCH.ordinal();
             XResult result = new XResult(localCode, 0L);
             
             // The row stored under this key and type works as a done-marker: unless its value
             // equals the key string itself, and also when no row exists, the batch group chat
             // type update runs first.
             XData value = DataBaseDao.get().getData( "batch_update_group_chat_type", "6" );
             String fetchKey = "";
             if ( value != null ) {
                 fetchKey = value.getValue();
             }
             if ( !TextUtils.equals( fetchKey, "batch_update_group_chat_type" ) ) {
                 //更新群组类型
                 IMCommonUtils.batchUpdateGroupChatTypes2();
             }
             
             // Every cached conversation starts in this map keyed by group id, and ids the server
             // returns are removed below, so what remains is what the server omitted; for example,
             // cache A,B,C and server A,C leaves B.
             Map<String, Conversation> unResultConversationMap = new HashMap<String, Conversation>();
				List<Conversation> conversationLists = MemoryCacheManager.getInstance().getAllConversations();
				for (Conversation conversation : conversationLists) {
					unResultConversationMap.put(conversation.getGroupId(), conversation);
				}
				// Pages through the list with no callback, so server error codes are only logged;
				// a null result becomes an empty list so every later step can iterate it.
				List<CommonConversation> listGroup = business.fetchConversationList( null );

				if ( listGroup == null ) {
                 listGroup = new ArrayList<>();
             }
             int resultSize = listGroup.size();
             Logger.logError(" pullConversationList listGroup size is " + resultSize);
             
				for (CommonConversation commonConversation : listGroup) {
					// 日志
					Logger.logError("pullConversationList : groupId " + commonConversation.getGroupId() 
							+ "max seqId " + commonConversation.getMaxSeq() + " readSeqId : "
							+ commonConversation.getReadSeq());

					unResultConversationMap.remove(commonConversation.getGroupId());
				}
             if ( !unResultConversationMap.isEmpty()) {
             	List<Conversation> filedGroupIds = new ArrayList<Conversation>();
             	filedGroupIds.addAll(unResultConversationMap.values());
             	MsgBusiness.invokeMergeConversationCache(business, filedGroupIds);
             }

             // Event 3 with the fetch state goes out only when the server returned at least one
             // conversation.
             if ( !listGroup.isEmpty() ) {
                 Sender.getInstance().fireMessageListener(3, JSON.toJSONString(result));
             }
 
             //拉取离线消息
             long startPullOfflineTime = System.currentTimeMillis();
             OffLineHandler.getInstance().pullCommonOffLine( listGroup );
             Logger.logError("pullConversationList time test pull off line msg time  " + (System.currentTimeMillis() - startPullOfflineTime) );
             
             SubBusiness.syncConversations();

             CusBusiness.loadOfflineConversations();

             MsgBusiness.invokePullOfflineNoticeMsg(business, 0);
             
             Logger.logDebug("pullConversationList fireConversationListChangeListener begin");
             MemoryCacheManager.getInstance().reloadUnReadCounts();
             MemoryCacheManager.getInstance().notifyListeners();
             Logger.logDebug("pullConversationList fireConversationListChangeListener end");
             
             // fetchConversationList never saves getgrptime, so the cached server time is stored
             // here, and only after a non-empty pull; the next run sends it as lastFetchTime and
             // skips the first-pull read-seq seeding.
             if ( listGroup.size() > 0 ) {
     			long serverTime = PreferenceCache.getInstance().getServerTime();
     			XData xData = new XData();
     			xData.setKey("getgrptime");
     			xData.setValue(String.valueOf(serverTime));
     			xData.setType("0");
     			Logger.logDebug("save lastFetchTime GetGrpTime:"  + serverTime );
     			DataBaseDao.get().saveOrUpdateData(xData);
             }
             
             //上报本次已读的会话
             Sender.getInstance().reportConversationsRead(listGroup);
             
             if (callBack != null) {
                 // resultSize is the count of conversations the server returned, taken before any
                 // processing.
                 callBack.Complete(0, resultSize );
             }
             
             result = new XResult(0, 0L);
   	    	   
             Sender.getInstance().fireMessageListener(42, JSON.toJSONString(result));
        } catch (Exception e) {
            Logger.logError("pullConversationList", e);
        } finally {
            // Runs after an exception too, so listeners always get a closing event 3 whose state
            // follows the service connection rather than whether this sync worked.
            int localCode = 0;
            if (IMManager.getInstance().isServiceConnected()) {
                localCode = ConnectState.CONNECT_SUCCESS.ordinal();
            } else {
                localCode = ConnectState.CONNECT_FAILED.ordinal();
            }
            Logger.logDebug("pullConversationList end ConnectState:" + localCode);
            XResult result = new XResult(localCode, 0L);
            Sender.getInstance().fireMessageListener(3, JSON.toJSONString(result));
        }
    }
}
