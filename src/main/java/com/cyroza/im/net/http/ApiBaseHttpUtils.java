/*
 * Static helpers that turn IM operations into HTTP calls through HttpUtil and return raw response
 * bytes, a JSON string or a success flag. Each call reads the app id, user id, tokens and base URL
 * prefix from the PreferenceCache singleton at that moment, so the cache must be filled before any
 * request is made. Most endpoint methods add a fixed path to the prefix, and when no prefix is
 * stored they return null, an empty string or false without sending anything. Some methods catch
 * exceptions and fold them into that same empty result, while others let failures from HttpUtil
 * reach the caller. Requests use either a three-argument HttpUtil form with one map, or a
 * four-argument form with two maps whose first map is sometimes null.
 */
package com.cyroza.im.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.http.ResponseGetGroupChatTypeBean;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本的http请求
 */

public class ApiBaseHttpUtils {

    /**
     * The context comes from the IMManager singleton on every call; only uploadAttachFile takes a
     * context from its caller.
     */
    private static Context getContext() {
        return IMManager.getInstance().getContext();
    }

    /**
     * This getter and the ones below read PreferenceCache on each call and keep nothing here, so a
     * value changed in the cache is used by the next request.
     */
    private static String getAppId() {
        return PreferenceCache.getInstance().getAppId();
    }

    private static long getUserId() {
        return PreferenceCache.getInstance().getImUid();
    }

    private static String getToken() {
        return PreferenceCache.getInstance().getBsToken();
    }

    private static String getUrlPrefix() {
        return PreferenceCache.getInstance().getUrlPrefix();
    }

    private static int getUserType() {
        return PreferenceCache.getInstance().getUserType();
    }

    /**
     * The array is sent unchanged as the groupChatTypes field in getGroupListByUserId.
     */
    private static int[] getGroupChatTypes() {
        return PreferenceCache.getInstance().getGroupCharTypes();
    }

    /**
     * Returns the server's raw response string for the connection address, or an empty string in
     * two cases: no prefix is stored, or the request throws. Only the throwing case also queues an
     * XLog, so callers cannot tell these two cases, or an empty server body, apart from the return
     * value.
     */
    public static String getConnectUrlFromServer() {
        long imUserId = getUserId();
        String connectUrlFormat = ApiBaseHttpUtils.getUrlPrefix();
        if (TextUtils.isEmpty(connectUrlFormat)) {
            Logger.logError("url pre fix is null ");
            return "";
        }
        connectUrlFormat += "im-platform/address/getIMAddress.json";
        Map<String, String> params = new HashMap<String, String>();
        // The user id is turned into a string by appending it to an empty string, because this map
        // only holds strings.
        params.put("imUserId", "" + imUserId);
        params.put("token", getToken());
        String resultJson = null;
        try {
            resultJson = HttpUtil.requestString(connectUrlFormat, params, getContext());
        } catch (Exception e) {
            Logger.logError("getConnectUrlFromServer error: ", e);
            // The logged action is the enum ordinal, so reordering the ActionEnum constants
            // changes the number written to the log.
            Logger.logXLogAsync(new XLog(-1, ActionEnum.IMGETRESOURCE.ordinal(), 1, -1));
            resultJson = "";
        }
        return resultJson;
    }

    /**
     * 从服务器 获取时间
     */
    public static long getServerCurrentTime() {
        // Returns 0 when no prefix is stored, the request fails, the body is empty, code is not 0,
        // or data.time is missing, so a result of 0 means the time is unknown. For example,
        // {"code":0,"data":{"time":12345}} gives 12345.
        long serverTime = 0;
        String getTimeUrl = ApiBaseHttpUtils.getUrlPrefix();
        if (TextUtils.isEmpty(getTimeUrl)) {
            Logger.logError("url pre fix is null ");
            return serverTime;
        }
        getTimeUrl += "im-platform/system/serverTime.json";
        String resultJson = null;
        try {
            resultJson = HttpUtil.requestString(getTimeUrl, null, getContext());
            if (!TextUtils.isEmpty(resultJson)) {
                JSONObject jsonObject = JSON.parseObject(resultJson);
                // getIntValue gives 0 when "code" is absent, so a body that lacks a code field is
                // treated like a success and its data is read.
                int stateCode = jsonObject.getIntValue("code");
                if (stateCode == 0) {
                    // If "data" is missing, responseJsonObj is null and the next line throws a
                    // NullPointerException, which the catch below turns into the default 0.
                    JSONObject responseJsonObj = jsonObject.getJSONObject("data");
                    Long time = responseJsonObj.getLong("time");
                    // A present but null time maps to 0, the same value used for failure.
                    serverTime = time == null ? 0 : time;
                }
            }
        } catch (Exception e) {
            Logger.logError("getServerCurrentTime : ", e);
        }
        return serverTime;
    }

    /**
     * 获取一定时间范围内有消息的群列表
     *
     * @param pullType     0 使用本地存储的最后拉取时间
     *                     1 使用传入的 lastPullTime
     *                     其他值 从 0 开始拉取
     * @param lastPullTime 拉取的起始时间
     */
    public static byte[] getGroupListByUserId(int pullType, long lastPullTime) {
        // The request fields, including the database read for pullType 0, are gathered before the
        // prefix is checked, so that read still happens when no request is sent. The method
        // returns null when no prefix is stored and otherwise passes on whatever requestBytes
        // returns.
        byte[] responseData = null;
        HashMap<String, Object> requestMaps = new HashMap<String, Object>();
        requestMaps.put("appId", getAppId());
        requestMaps.put("userId", String.valueOf(getUserId()));
        requestMaps.put("pullType", pullType);

        // This resolves the start time. With pullType 0 and a stored value of "500", lastPullTime
        // becomes 500 whatever was passed in; with pullType 1 the argument is kept; with pullType
        // 2 it becomes 0. A stored value that is not a number makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        if (pullType == 0) {
            // Key "getgrptime" with type "0" picks the stored last-fetch time; this method only
            // reads that entry and never writes it.
            XData xData = new XData();
            xData.setKey("getgrptime");
            xData.setType("0");
            String latestFetchTime = DataBaseDao.get().getData(xData);
            Logger.logDebug("lastFetchTime---" + latestFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(latestFetchTime));
            if (!TextUtils.isEmpty(latestFetchTime)) {
                lastPullTime = Long.parseLong(latestFetchTime);
            } else {
                lastPullTime = 0;
            }
        } else if (pullType != 1) {
            lastPullTime = 0;
        }

        // The value is put after it has been resolved, so the request carries the adjusted time
        // and not the raw argument.
        requestMaps.put("lastPullTime", lastPullTime);

        requestMaps.put("osType", "11");
        requestMaps.put("pageSize", PreferenceCache.getInstance().getPageSize());
        // traceId is the current millisecond clock, boxed as a Long.
        requestMaps.put("traceId", System.currentTimeMillis());
        // scn comes from getUserToken here, while the Meihao and customer methods below fill scn
        // from getBsToken through getToken.
        requestMaps.put("scn", PreferenceCache.getInstance().getUserToken());
        requestMaps.put("userType", getUserType());
        requestMaps.put("ctx", PreferenceCache.getInstance().getCtxVersion());
        // The int array is placed in the map as it is; turning it into request text is left to
        // HttpUtil.
        requestMaps.put("groupChatTypes", getGroupChatTypes());

        String getGroupForUserIdUrl = ApiBaseHttpUtils.getUrlPrefix();
        if (TextUtils.isEmpty(getGroupForUserIdUrl)) {
            Logger.logError("url pre fix is null ");
            return responseData;
        }

        getGroupForUserIdUrl += "im-platform-group/session/getGroupListByUserId.json";
        responseData = HttpUtil.requestBytes(getGroupForUserIdUrl, requestMaps, getContext());
        return responseData;
    }

    /**
     * 获取指定群组集合是否被置顶
     *
     * @param chatType2GroupIds
     * @return
     */
    public static String getGroupTopList(List<ResponseGetGroupChatTypeBean> chatType2GroupIds) {
        // There are three results. A null or empty list returns an empty string without a request,
        // a missing prefix also returns an empty string, and an exception returns null. Otherwise
        // the method returns the server's string.
        String resultJson = "";
        if (chatType2GroupIds != null && chatType2GroupIds.size() > 0) {

            try {
                // The token and userId locals are never used below; the map calls the getters
                // again.
                String token = getToken();
                long userId = getUserId();//user_id
                String getIsStickieGroupUrl = ApiBaseHttpUtils.getUrlPrefix();
                if (TextUtils.isEmpty(getIsStickieGroupUrl)) {
                    Logger.logError("url pre fix is null ");
                    return resultJson;
                }
                getIsStickieGroupUrl += "im-platform/stickie/getIsStickieByGroupIds2.json";
                Map<String, Object> groupMaps = new HashMap<String, Object>();
                groupMaps.put("appId", getAppId());
                groupMaps.put("token", getToken());
                groupMaps.put("imUserId", getUserId());
                // The bean list is put into the map as it is, so its serialization depends on
                // HttpUtil.
                groupMaps.put("chatType2GroupIds", chatType2GroupIds);
                // The first map argument is null, so all fields travel in the second map.
                resultJson = HttpUtil.requestString(getIsStickieGroupUrl, null, groupMaps, getContext());
            } catch (Exception e) {
                Logger.logDebug("getGroupTopList error:" + e.toString());
                resultJson = null;
            }
        }
        return resultJson;
    }

    /**
     * 获取群消息屏蔽状态
     */
    public static String getMsgBlockedByGroupIds(List<String> groupIds) {
        // Unlike getGroupTopList, groupIds is not checked, so a null or empty list is still sent.
        // The method returns null when no prefix is stored or when the request throws.
        String resultJson = null;
        String token = getToken();
        long userId = getUserId();
        String getIsStickieGroupUrl = ApiBaseHttpUtils.getUrlPrefix();
        if (TextUtils.isEmpty(getIsStickieGroupUrl)) {
            Logger.logError("url pre fix is null ");
            return resultJson;
        }
        getIsStickieGroupUrl += "im-platform/blocked/getMsgBlockedByGroupIds.json";

        Map<String, String> groupMaps = new HashMap<String, String>();
        // The identity fields go in the first map and the group list goes in the second map.
        groupMaps.put("imUserId", "" + userId);
        groupMaps.put("token", token);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupIds", groupIds);
        try {
            resultJson = HttpUtil.requestString(getIsStickieGroupUrl, groupMaps, params, getContext());
        } catch (Exception e) {
            // The exception is only logged at debug level, and resultJson stays null.
            Logger.logDebug("getMsgBlockedList result error:", e);
        }
        return resultJson;
    }

    /**
     * 设置或者取消置顶会话
     *
     * @param groupId
     * @param groupChatType 群聊类型
     * @param isStickie     true:设置置顶，false:取消置顶
     * @return
     */
    public static boolean setConversationListTop(String groupId, int groupChatType, boolean isStickie) {
        // Returns true only when the response parses and its code is 0. Because getIntValue reads
        // a missing code as 0, a non-empty JSON body without a code field also counts as success.
        // A missing prefix, an empty body or any exception returns false.
        String token = getToken();
        long userId = getUserId();//user_id
        String setSticieGroupUrl = ApiBaseHttpUtils.getUrlPrefix();
        boolean success = false;
        if (TextUtils.isEmpty(setSticieGroupUrl)) {
            Logger.logError("url pre fix is null ");
            return success;
        }
        setSticieGroupUrl += "im-platform/stickie/stickieGroup2.json";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        params.put("token", getToken());
        params.put("imUserId", getUserId());
        params.put("groupId", groupId);
        // The boolean is sent as 1 for stickie and 0 otherwise.
        params.put("stickie", isStickie ? 1 : 0);
        params.put("groupChatType", groupChatType);
        String resultJson;
        try {
            resultJson = HttpUtil.requestString(setSticieGroupUrl, null, params, getContext());
            Logger.logDebug("setConversationListTop result:" + resultJson);
            if (!TextUtils.isEmpty(resultJson)) {
                JSONObject jsonObject = JSON.parseObject(resultJson);
                int code = jsonObject.getIntValue("code");
                if (0 == code) {
                    success = true;
                }
            }
        } catch (Exception e) {
            Logger.logError("setConversationListTop error:", e);
        }
        return success;
    }

    /**
     * 分页获取对应群列表最新消息
     */
    public static byte[] listGroupByPage(long time, String lastMsgGroupId, long nextQuitGroupTime) {
        // Fields are gathered before the prefix is checked, and the method returns null if none is
        // stored. Unlike pullOfflineGroupMsg, this method has no try/catch around requestBytes, so
        // any exception from it reaches the caller.
        byte[] tmpBuffer = null;
        Map<String, String> urlParams = new HashMap<String, String>();
        // Only imUserId goes in the first map; the token goes in the second map together with the
        // paging values.
        urlParams.put("imUserId", String.valueOf(getUserId()));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("time", time);
        params.put("token", getToken());
        params.put("lastMsgGroupId", lastMsgGroupId);
        params.put("nextQuitGroupTime", nextQuitGroupTime);
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/msg/listGroupByPage.json";
        tmpBuffer = HttpUtil.requestBytes(url, urlParams, params, getContext());
        return tmpBuffer;
    }

    /**
     * 批量获取消息
     *
     * @param groupId
     * @param msgIds  消息id
     * @return
     */
    public static byte[] listMsgsByMsgIds(String groupId, List<String> msgIds) {
        // Same pattern as listGroupByPage: the caller's msgIds list is put into the body map
        // without checks, the method returns null without a prefix, and nothing is caught.
        byte[] tmpBuffer = null;
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("imUserId", String.valueOf(getUserId()));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        params.put("msgIds", msgIds);
        params.put("token", getToken());
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/msg/listMsgsByMsgIds.json";
        tmpBuffer = HttpUtil.requestBytes(url, urlParams, params, getContext());
        return tmpBuffer;
    }

    /**
     * Returns an empty string when no prefix is stored but otherwise returns requestString's
     * result unchanged, and it does not catch exceptions, so callers should handle an empty
     * string, any null that requestString may return, and thrown errors.
     */
    public static String fetchGroupChatTypes(List<String> groupIds) {
        String tmpBuffer = "";
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("imUserId", String.valueOf(getUserId()));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupIds", groupIds);
        params.put("token", getToken());
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return tmpBuffer;
        }
        String url = urlPrefix + "im-platform/group/getGroupChatTypes.json";
        tmpBuffer = HttpUtil.requestString(url, urlParams, params, getContext());
        return tmpBuffer;
    }

    /**
     * Returns null without a prefix and otherwise the raw bytes from requestBytes, with no
     * exception handling here.
     */
    public static byte[] getGroupInfo(String groupId) {
        byte[] tmpBuffer = null;
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("imUserId", String.valueOf(getUserId()));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        params.put("token", getToken());
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/group/getGroupInfo.json";
        tmpBuffer = HttpUtil.requestBytes(url, urlParams, params, getContext());
        return tmpBuffer;
    }


    /**
     * 拉取群聊消息
     *
     * @param groupId
     * @param timeStamp
     * @param pageSize
     * @return
     */
    public static byte[] pullOfflineGroupMsg(String groupId, long timeStamp, int pageSize) {
        // Unlike its siblings, this method puts groupId and token in the first map and only the
        // paging fields in the second map. An exception from requestBytes is logged, and null is
        // returned.
        byte[] tmpBuffer = null;
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("imUserId", String.valueOf(getUserId()));
        urlParams.put("groupId", groupId);
        urlParams.put("token", getToken());

        Map<String, Object> params = new HashMap<String, Object>();
        // The timeStamp argument is sent under the key msgSeqId.
        params.put("msgSeqId", timeStamp);
        params.put("pageSize", pageSize);
        String urlPrefix = ApiBaseHttpUtils.getUrlPrefix();
        
        if (TextUtils.isEmpty(urlPrefix)) {
        Logger.logError("url pre fix is null ");
        return null;
    }
        String url = urlPrefix + "im-platform/msg/pullMsg.json";

        try {
            tmpBuffer = HttpUtil.requestBytes(url, urlParams, params, getContext());
        } catch (Exception e) {
            Logger.logError("pullMessageOfflineMsg exception e: ", e);
        }
        return tmpBuffer;
    }

    /**
     * 设置消息屏蔽
     *
     * @param groupId
     * @param isGroup      会话类型
     * @param isMsgBlocked 是否屏蔽
     * @return
     */
    public static boolean setMsgBlocked(String groupId, int isGroup, int isMsgBlocked) {
        // Returns true only when the response parses and its code is 0 (a missing code also reads
        // as 0). A missing prefix, an empty body or an exception gives false.
        String token = getToken();
        long userId = getUserId();

        String settingMsgBlockedUrl = ApiBaseHttpUtils.getUrlPrefix();
        if (TextUtils.isEmpty(settingMsgBlockedUrl)) {
            Logger.logError("url pre fix is null ");
            return false;
        }
        settingMsgBlockedUrl += "im-platform/blocked/msgBlocked.json";
        Map<String, String> groupMaps = new HashMap<String, String>();
        groupMaps.put("imUserId", "" + userId);
        groupMaps.put("token", token);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        params.put("isMsgBlocked", isMsgBlocked);
        // The isGroup argument is sent under the key "type".
        params.put("type", isGroup);
        String resultJson;
        try {
            resultJson = HttpUtil.requestString(settingMsgBlockedUrl, groupMaps, params, getContext());
            Logger.logDebug("IMBinder settingMsgBlocked result:" + resultJson);
            if (!TextUtils.isEmpty(resultJson)) {
                JSONObject jsonObject = JSON.parseObject(resultJson);
                int code = jsonObject.getIntValue("code");
                // Success returns straight from inside the try, so the false at the end is reached
                // only on the failure paths.
                if (0 == code) {
                    return true;
                }
            }
        } catch (Exception e) {
            // The failure is printed to standard error and also logged asynchronously with just
            // the exception message.
            e.printStackTrace();
            Logger.logAsync("settingMsgBlocked error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 上传附件录音 视频，文件
     */
    public static void uploadAttachFile(Context context, XMessage sendMessage, HttpListener httpListener) {
        // The first three checks return without telling httpListener anything. Only a missing
        // upload host calls transferFailed, with code -1, so a caller waiting on the listener gets
        // no callback for a null context, a null message or a missing file.
        if (context == null) {
            Logger.logError(" upload attach file param error  context is null");
            return;
        }
        if (sendMessage == null) {
            Logger.logError(" upload attach file param error  message is null");
            return;
        }
        String fileUrl = sendMessage.getAttachUrl();
        // The file's existence is checked only here; the same path is opened again when the upload
        // is built below.
        if (TextUtils.isEmpty(fileUrl) || !new File(fileUrl).exists()) {
            Logger.logError(" upload attach file param error  attachUrl is null or file is not exist");
            return;
        }
        String uploadHostUrl = PreferenceCache.getInstance().getCommonFileServerUrl();
        if (TextUtils.isEmpty(uploadHostUrl)) {
            Logger.logError(" upload attach file param error  uploadHostUrl is null");
            if (httpListener != null) {
                httpListener.transferFailed(-1, "server url is null");
            }
            return;
        }
        // This path starts with a slash, unlike the prefix-based endpoints, so it relies on the
        // common file server URL not ending in one.
        uploadHostUrl += "/im-upload";

        String uploadUrl = null;
        int type = sendMessage.getMsgType();
        // The message type picks the servlet path: types 3 and 5 share the image path, 2 uses
        // voice, 4 uses video and 70 uses the error upload path.
        switch (type) {
            case 3:
            case 5:
                uploadUrl = "/ImageUploadServlet.do";
                break;
            case 2:
                uploadUrl = "/VoiceUploadServlet.do";
                break;
            case 4:
                uploadUrl = "/VedioUploadServlet.do";
                break;
            case 70:
                uploadUrl = "/ErrorMsgUploadServlet.do";
                break;
            default:
                break;
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        // One timestamp is used for both the currentTime header and the signature input, so the
        // two always match.
        long currentTimestamp = System.currentTimeMillis();

        headMap.put("uid", getUserId());
        headMap.put("currentTime", currentTimestamp);
        headMap.put("appId", getAppId());

        // The signed text is the app id, user id and timestamp joined with no separator; for
        // example, app id "a1", uid 42 and time 1000 give "a1421000".
        headMap.put("key", Utils.sign(getAppId() + getUserId() + currentTimestamp));//签名
        headMap.put("traceId", Utils.generateTraceId());
        // The file goes in the multipart field named "file"; progress and the result are reported
        // through httpListener.
        HttpUtil.uploadFile(uploadHostUrl + uploadUrl, headMap, "file", httpListener, new File(fileUrl), context);
    }

    /**
     * 获取指定时间之后的通知消息
     *
     * @param time
     */
    public static byte[] getOfflineNoticeMsg(long time, int pageSize) {
        // Returns null when no prefix is stored or when the request throws; otherwise it returns
        // the raw response bytes.
        byte[] tmpBuffer = null;
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("time", time);
        requestMap.put("pageSize", pageSize);
        
        HashMap<String, String> groupMaps = new HashMap<>();
        // Identity fields go in the first map, and the time and pageSize go in the second map.
        groupMaps.put("imUserId", String.valueOf(getUserId()));
        groupMaps.put("token", getToken());
        try {
            String urlPrefix = getUrlPrefix();
            if (TextUtils.isEmpty(urlPrefix)) {
                Logger.logError("url pre fix is null ");
                return null;
            }
            String url = urlPrefix + "im-platform/msg/pullOfflineNoticeMsg.json";
            tmpBuffer = HttpUtil.requestBytes(url, groupMaps, requestMap, getContext());
        } catch (Exception e) {
            Logger.logError("getOfflineNoticeMsg exception e: ", e);
        }
        return tmpBuffer;
    }

    /**
     * Only IOException is caught, which gives false; other exceptions reach the caller, and
     * otherwise HttpUtil's own result is returned.
     */
    public static boolean downloadFile(String url, File saveFile, HttpListener httpListener, Context context) {
        try {
            return HttpUtil.downloadFile(url, saveFile, httpListener, context);
        } catch (IOException e) {
            Logger.logError("download error : ", e);
        }
        return false;
    }

    /**
     * 遍历美号信息
     */
    public static byte[] listMeihaoMsgPage(String lastListId) {
        // All fields, including the token sent as scn, go in one map passed as the second argument
        // with a null first map. The method returns null when no prefix is stored, and nothing is
        // caught.
        byte[] tmpBuffer = null;
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("appId", getAppId());
        headParams.put("scn", getToken());
        headParams.put("imUserId", getUserId());
        // The lastListId argument is sent as lastMeihaoId.
        headParams.put("lastMeihaoId", lastListId);
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/meihaoMsg/listMeihaoMsgPage.json";
        tmpBuffer = HttpUtil.requestBytes(url, null, headParams, getContext());
        return tmpBuffer;
    }

    /**
     * 拉取美号消息
     *
     * @param groupId
     * @param timeStamp
     * @param sourceType
     * @param pageSize   每页数量
     * @return
     */
    public static byte[] pullMeihaoMsg(String groupId, long timeStamp, int sourceType, int pageSize) {

        // The same single-map pattern as listMeihaoMsgPage, with the timeStamp argument sent under
        // msgSeqId and sourceType passed through unchanged.
        byte[] tmpBuffer = null;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getAppId());
        params.put("scn", getToken());
        params.put("imUserId", getUserId());
        params.put("groupId", groupId);
        params.put("msgSeqId", timeStamp);
        params.put("pageSize", pageSize);
        params.put("sourceType", sourceType);
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/meihaoMsg/pullMeihaoMsg.json";

        tmpBuffer = HttpUtil.requestBytes(url, null, params, getContext());
        return tmpBuffer;
    }

    /**
     * 获取美号群资料.
     *
     * @param groupId
     * @return
     */
    public static byte[] getMeihaoInfo(String groupId) {

        // Despite its name, urlParams is passed as the second map with a null first map, like the
        // other Meihao requests. The method returns null without a prefix.
        byte[] tmpBuffer = null;
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("appId", getAppId());
        urlParams.put("scn", getToken());
        urlParams.put("imUserId", getUserId());
        urlParams.put("groupId", groupId);

        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/meihaoMsg/getMeihaoInfo.json";

        tmpBuffer = HttpUtil.requestBytes(url, null, urlParams, getContext());
        return tmpBuffer;
    }

    /**
     * 获取客户群资料.
     *
     * @param groupId
     * @return
     */
    public static byte[] getCustomInfo(String groupId) {

        // Unlike the other customer and Meihao requests, no scn or token field is added here; only
        // the app id, user id and group id are sent.
        byte[] tmpBuffer = null;
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("appId", getAppId());
        urlParams.put("imUserId", getUserId());
        urlParams.put("groupId", groupId);

        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/customerMsg/getCustomInfo.json";

        tmpBuffer = HttpUtil.requestBytes(url, null, urlParams, getContext());
        return tmpBuffer;
    }

    /**
     * 分页获取客户群.
     *
     * @param lastListId
     * @return
     */
    public static byte[] listCustomerGroupPage(String lastListId) {

        // The lastListId argument is sent as lastGroupId. The method returns null without a
        // prefix, and exceptions are not caught.
        byte[] tmpBuffer = null;
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("appId", getAppId());
        headParams.put("scn", getToken());
        headParams.put("imUserId", getUserId());
        headParams.put("lastGroupId", lastListId);
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/customerMsg/listCustomerGroupPage.json";
        tmpBuffer = HttpUtil.requestBytes(url, null, headParams, getContext());
        return tmpBuffer;
    }

    /**
     * 按照所属渠道来拉取客户群消息.
     *
     * @param groupId   群id
     * @param channelId 渠道id
     * @param seqId     消息id
     * @param time      时间点
     * @param pageSize  每页数量
     * @return
     */
    public static byte[] pullCustomerMsg(String groupId, String channelId, long seqId, long time, int pageSize) {

        // Both seqId and time are sent, together with channelId and pageSize, in one map passed as
        // the second argument.
        byte[] tmpBuffer = null;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getAppId());
        params.put("scn", getToken());
        params.put("imUserId", getUserId());
        params.put("groupId", groupId);
        params.put("channelId", channelId);
        params.put("seqId", seqId);
        params.put("time", time);
        params.put("pageSize", pageSize);
        String urlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(urlPrefix)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        String url = urlPrefix + "im-platform/customerMsg/pullCustomerMsg.json";
        tmpBuffer = HttpUtil.requestBytes(url, null, params, getContext());
        return tmpBuffer;
    }

    /**
     * 上传推送token给服务器
     *
     * @param deviceToken 推送Token
     * @return 服务器返回结果, null 表示失败
     */
    public static String pushAndroidToken(String deviceToken, int manufacture, String osVersion) {
        // Returns null when no prefix is stored or when the request throws; otherwise it returns
        // the server's string.
        String resultJson = null;
        String url = ApiBaseHttpUtils.getUrlPrefix();
        if (TextUtils.isEmpty(url)) {
            Logger.logError("url pre fix is null ");
            return null;
        }
        url += "im-platform/token/pushAndroidToken.json";

        Map<String, String> groupMaps = new HashMap<>();
        // Here the app id travels in the first map with the user id and token, while the push
        // details go in the second map.
        groupMaps.put("appId", getAppId());
        groupMaps.put("imUserId", String.valueOf(getUserId()));
        groupMaps.put("token", getToken());

        Map<String, Object> params = new HashMap<>();
        params.put("pushToken", deviceToken);
        params.put("manufacture", manufacture);
        params.put("osVersion", osVersion);

        try {
            resultJson = HttpUtil.requestString(url, groupMaps, params, getContext());
        } catch (Exception e) {
            Logger.logError("postPushToken result error:", e);
            resultJson = null;
        }
        return resultJson;
    }

}
