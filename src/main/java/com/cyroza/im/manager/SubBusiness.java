/*
 * Pulls conversations and message history over HTTP. Each response is decoded as a protobuf
 * UserData whose extra field carries a JSON status code, and its payload is turned into
 * SubConversation or XMessage lists. Conversation lists are fetched page by page, using a cursor
 * the server returns, and each page is also pushed to listeners through Sender. Message history is
 * pulled backwards in pages of 50 from a start sequence. Each page is saved to the database, and
 * only the messages whose save returns 0 are passed on. All methods are static and run on the
 * calling thread.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.http.ApiBaseHttpUtils;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.sub.SubUnpackFactory;
import com.cyroza.im.utils.im.OffLineHandler;

import java.util.ArrayList;
import java.util.List;

public class SubBusiness {
    private static Context getContext() {
        return IMManager.getInstance().getContext();
    }

    /**
     * Returns the first conversation from a single-group lookup. It returns null when the id is
     * empty, the request returns nothing, the JSON extra has no code, the code is non-zero, the
     * list is empty, or any exception is thrown.
     */
    public static SubConversation fetchConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        byte[] result = ApiBaseHttpUtils.getMeihaoInfo(groupId);
        if (result == null) {
            return null;
        }
        try {
            ProtoIM.UserData data = ProtoIM.UserData.parseFrom(result);
            if (data == null) {
                return null;
            }
            JSONObject obj = JSON.parseObject(data.getExtra());
            if (obj == null) {
                return null;
            }
            Integer code = obj.getInteger("code");
            if (code == null) {
                return null;
            }
            if (code == 0) {
                String dataStr = SubUnpackFactory.unpackConversations(null, data, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), getContext()).getContent();
                List<SubConversation> list = JSON.parseArray(dataStr, SubConversation.class);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            } else {
                // Any non-zero code other than -2 is logged as -1; for example, code 5 logs -1.
                Logger.logError("result code : " + (
                        -1 == code ? -1 : (-2 == code ? -2 : -1)
                ));
            }
        } catch (Exception e) {
            Logger.logDebug(" exception ", e);
        }
        return null;
    }

    /**
     * Pulls every conversation page without a callback, then passes the same list to the offline
     * handler and then to the read report, in that order. The list is never null, so both get at
     * least an empty list.
     */
    public static void syncConversations() {
        List<SubConversation> list = pullConversations(null);
        OffLineHandler.getInstance().pullSubOffLine(list);
        Sender.getInstance().reportConversationsRead(list);
    }

    /**
     * Exceptions are logged and swallowed, so callers get whatever was collected before the
     * failure. When no value is stored under the getgrptime key, each conversation's init seq ids
     * are set to its read seq ids, and the whole list is reported as received.
     */
    public static List<SubConversation> pullConversations(IMCallBack callback) {
        List<SubConversation> result = new ArrayList<SubConversation>();
        try {
            Logger.logError(" time test start ");
            long start = System.currentTimeMillis();
            result = pullConversationPages("", callback);
            Logger.logError(" time test   http  end  " + (System.currentTimeMillis() - start));
            XData xdata = new XData();
            xdata.setKey("getgrptime");
            xdata.setType("0");
            String uid = DataBaseDao.get().getData(xdata);
            if (uid == null || TextUtils.isEmpty(uid)) {
                for (SubConversation conversation : result) {
                    conversation.setInitArtSeqId(conversation.getReadArtSeqId());
                    conversation.setInitMsgSeqId(conversation.getReadMsgSeqId());
                }
                Sender.getInstance().reportConversationsReceived(result);
            }
        } catch (Exception e) {
            Logger.logDebug(" exception e: ", e);
        }
        return result;
    }

    /**
     * Works recursively. Each call requests the page after the given cursor (empty for the first
     * page), pushes the decoded page to Sender, appends it, and recurses while hasNextPage is 1,
     * so three pages mean three nested calls and one list in server order. A null response or an
     * exception returns what this call gathered, and outer calls keep the pages they already hold.
     */
    private static List<SubConversation> pullConversationPages(String lastMsgMeihaoId, IMCallBack callback) {
        List<SubConversation> result = new ArrayList<SubConversation>();
        try {
            Logger.logDebug(" start lastMsgGroupId：" + lastMsgMeihaoId);
            byte[] data = ApiBaseHttpUtils.listMeihaoMsgPage(lastMsgMeihaoId);
            Logger.logDebug(" end ");
            if (data == null) return result;
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
            if (userData == null) return result;
            JSONObject object = JSON.parseObject(userData.getExtra());
            if (object != null) {
                Integer codeValue = object.getInteger("code");
                // A missing code counts as -1 and takes the error branch.
                int code = codeValue == null ? -1 : codeValue;
                if (0 == code) {
                    RemoteData remoteData = SubUnpackFactory.unpackConversations(null, userData, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), getContext());
                    // Each page goes to listeners as soon as it arrives, before later pages are
                    // requested.
                    Sender.getInstance().onMessage(remoteData);
                    List<SubConversation> list = JSON.parseArray(remoteData.getContent(), SubConversation.class);
                    if (list != null && list.size() >= 0) {
                        result.addAll(list);
                    }

                    // getIntValue gives 0 when the key is absent, which ends paging.
                    int hasNextPage = object.getIntValue("hasNextPage");
                    Logger.logDebug(" has next page : " + hasNextPage + " result conversation size : " + result.size());
                    if (hasNextPage == 1 && !TextUtils.isEmpty(object.getString("lastMsgMeihaoId"))) {
                        // Paging stops when the cursor is missing, since an empty cursor would request the first page again.
                        String nextMsgMeihaoId = object.getString("lastMsgMeihaoId");
                        if (TextUtils.isEmpty(nextMsgMeihaoId)) {
                            nextMsgMeihaoId = "";
                        }
                        Logger.logDebug(" next response lastMsgGroupId：" + nextMsgMeihaoId);
                        list = pullConversationPages(nextMsgMeihaoId, callback);
                        if (list != null && list.size() >= 0) {
                            result.addAll(list);
                        }
                    }
                } else {
                    Logger.logDebug("sub error code:" + code);
                    // Codes -1 and -2 are passed to the callback as they are; any other non-zero
                    // code becomes -1, and paging stops here.
                    int errCode = -1;
                    if (-1 == code) {
                        errCode = -1;
                    } else if (-2 == code) {
                        errCode = -2;
                    }
                    if (callback != null) {
                        callback.Error(errCode, 0);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug(" exception e: ", e);
        }
        return result;
    }

    /**
     * Each non-null page is wrapped in a RemoteData with code 2507 and pushed to Sender. Page
     * errors are ignored.
     */
    public static void pullMessages(String groupId, long readMsgSeqId, long initMsgSeqId,
                                    long maxMsgSeqId, int sortAsc, int limitCount) {
        pullMessagesWithCallback(groupId, readMsgSeqId, initMsgSeqId, maxMsgSeqId, sortAsc, limitCount,
                new IMCallBack<List<XMessage>>() {
                    @Override
                    public void Complete(int statusCode, List<XMessage> response) {
                        if (response == null) return;

                        RemoteData remoteData = new RemoteData(2507);
                        remoteData.setList(response);
                        Sender.getInstance().onMessage(remoteData);
                    }

                    @Override
                    public void Error(int reasonCode, Object reportObj) {
                    }
                });
    }

    /**
     * Pulls the gap between initMsgSeqId minus limitCount and maxMsgSeqId, moving backwards in
     * pages of 50 and then one partial page. Each page's result or failure goes to the callback on
     * its own, and a failed page does not stop the loop. For example, init 230, max 100 and limit
     * 10 give a total of 120: two pages of 50 starting at 220 and 170, then 20 starting at 120.
     */
    public static void pullMessagesWithCallback(String groupId, long readMsgSeqId, long initMsgSeqId,
                                                long maxMsgSeqId, int sortAsc, int limitCount, IMCallBack<List<XMessage>> callback) {
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        final int pageSize = 50;
        // The long difference is cast to int. A total of zero or less pulls nothing, and the
        // callback is never called.
        int totalCount = (int) (initMsgSeqId - maxMsgSeqId - limitCount);
        Logger.logDebug("pullConversationList pull msg by group id : " + groupId + " count :" + totalCount);
        if (totalCount > 0) {
            int pageCount = totalCount / pageSize;
            int remain = totalCount % pageSize;
            long beginSeqId = initMsgSeqId - limitCount;
            for (int index = 0; index < pageCount; index++) {
                List<XMessage> result = fetchMessagePage(groupId, readMsgSeqId, beginSeqId, sortAsc, pageSize);
                if (result != null) {
                    if (callback != null) {
                        callback.Complete(0, result);
                    }
                } else {
                    if (callback != null) {
                        callback.Error(-1, "");
                    }
                }
                beginSeqId -= pageSize;
            }
            if (remain > 0) {
                List<XMessage> result = fetchMessagePage(groupId, readMsgSeqId, beginSeqId, sortAsc, remain);
                if (result != null) {
                    if (callback != null) {
                        callback.Complete(0, result);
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
     * Returns only the messages whose saveOrUpdateMessage result is 0. It returns null on a
     * missing response or any exception, which pullMessagesWithCallback reports as error -1.
     */
    private static List<XMessage> fetchMessagePage(String groupId, long readMsgSeqId, long beginSeqId,
                                                   int sortAsc, int pageCount) {
        byte[] data = null;
        try {
            data = ApiBaseHttpUtils.pullMeihaoMsg(groupId, beginSeqId, sortAsc, pageCount);
            if (data == null) return null;
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
            if (userData == null) return null;
            List<XMessage> msgList = SubUnpackFactory.unpackMessages(userData, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), IMManager.getInstance().getContext());
            if (msgList == null) return null;
            List<XMessage> resultList = new ArrayList<XMessage>();
            for (XMessage entry : msgList) {
                // Before saving, a message with status -3 at or below the read seq id becomes -4.
                // With readMsgSeqId 150, a -3 message at 140 is stored as -4, and one at 160 stays
                // -3.
                if(entry.getStatus() == -3
                        && entry.getMsgSeqId()<=readMsgSeqId) {
                    entry.setStatus(-4);
                }
                if (DataBaseDao.get().saveOrUpdateMessage(entry) == 0) {
                    resultList.add(entry);
                }
            }

            Logger.logDebug("MsgBusiness 获取离线消息成功:" + "groupId  :" + groupId
                    + " beginSeqId:" + beginSeqId + ": msgSize:" + msgList.size() + " resultList : " + resultList.size());
            return resultList;
        } catch (Exception e) {
            Logger.logDebug("pullMessageOfflineMsg exception e: ", e);
            if (data != null) {
                // On failure, the raw response bytes are logged as text decoded with the platform
                // default charset.
                Logger.logError("pullMessageOfflineMsg error code:" + new String(data));
            }
        }
        return null;
    }
}
