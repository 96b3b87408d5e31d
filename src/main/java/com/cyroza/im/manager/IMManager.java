/*
 * Acts as a process-wide singleton front end to the IM library. init stores the application
 * context, sets up preferences and closes any earlier session. login then checks the credentials,
 * stores them, sets up the user database and passes the login parameters to the service proxy.
 * Most other methods hand straight off to listener, sender, database, memory-cache and
 * file-transfer singletons, so shared state lives in PreferenceCache (user id, server URL,
 * session) and MemoryCacheManager (conversations). A second group builds local cache paths and
 * remote URLs for image, voice and video attachments, and two methods run network pulls on
 * XExecutorFactory threads and report through callbacks.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMClientExtra;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.constants.Platform;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.filemanager.fileconnect.IMFileSender;
import com.cyroza.im.manager.attach.download.downloadMain;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.SenderBaseUtil;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.model.entity.PullConversionResult;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.model.listener.IMOfflineMsgListener;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.model.listener.PullDataCallback;
import com.cyroza.im.net.http.ApiBaseHttpUtils;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.ContextUtils;
import com.cyroza.im.utils.Utils;
import com.cyroza.im.utils.im.DataBeanUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class IMManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock still sees a fully constructed instance.
     */
    private static volatile IMManager mInstance;
    /**
     * Holds the application context stored by init; getContext falls back to ContextUtils while it
     * is still null.
     */
    private Context mContext;

    /**
     * Loads the SQLCipher native libraries once per process, because getInstance is the only
     * caller. At this point mContext is still null, so getContext supplies the context from
     * ContextUtils.
     */
    private IMManager() {
        try {
            SQLiteDatabase.loadLibs(getContext());
        } catch (Exception e) {
            // A failed library load is only printed, and construction still completes.
            e.printStackTrace();
        }
    }

    public static IMManager getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two racing threads from each creating an instance.
        if (mInstance == null) {
            synchronized (IMManager.class) {
                if (mInstance == null) {
                    mInstance = new IMManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, boolean isLogLock) {
        Logger.logInfo("do    init ");
        // The application context is kept rather than the passed one, so an Activity passed here
        // is not retained by the singleton.
        this.mContext = context.getApplicationContext();
        PreferenceCache.init(mContext);
        // Order matters: closeIM returns at once while mContext is null, and it clears
        // preferences, so the context and PreferenceCache must both be set up first. The log-lock
        // flag is written afterwards so the new value wins.
        getInstance().closeIM();//close client
        PreferenceCache.getInstance().setLogLocked(isLogLock);
    }

    public boolean login(long uid, String token, String imHost, String imToken, long tokenValidity, Platform client, IMClientExtra clientExtra) {
        // Logging is switched on from the flag that init stored.
        IMCommonUtils.setLogEnabled(PreferenceCache.getInstance().isLogLocked());
        // The IM token is logged as "***" when present and as an empty string otherwise, so its
        // value never reaches the log.
        Logger.logInfo("mUid :" + uid + "  appId : " + token + " urlPrefix :" + imHost + " token :" + (TextUtils.isEmpty(imToken) ? "" : "***") + "  tokenValidity: " + tokenValidity + "platform:" + client);
        // Any failed check returns false before anything is stored. For example, uid 0 or an empty
        // imHost leaves the previous preferences and database untouched.
        if (uid <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(imHost) || TextUtils.isEmpty(imToken) || client.getValue() < 0) {
            Logger.logDebug("doParam e return null  ");
            return false;
        }
        // Server configuration from an earlier login is cleared before the new credentials are
        // saved.
        PreferenceCache.getInstance().clearServerConfig();
        PreferenceCache.getInstance().save(uid, token, imHost, imToken, tokenValidity, client, clientExtra);
        // Runs only after the new credentials are saved, and before the service proxy is sent the
        // login parameters.
        DataBaseDao.get().initUserDB();
        IMServiceProxy.getInstance().sendLoginParams();
        // Marks every cached item as not loaded and then notifies cache listeners, so observers
        // are told the cache must be refilled for this login.
        MemoryCacheManager.getInstance().markAllLoaded(false);
        MemoryCacheManager.getInstance().notifyListeners();
        return true;
    }

    public void addMessageListenerForTypes(OnMessageListener listener, Integer... types) {
        // types is null only when a caller passes an explicit null array. An empty varargs call
        // still reaches IMListenerManager.
        if (types == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        IMListenerManager.getInstance().addMessageListener(listener, types);
    }

    public void addMessageListener(OnMessageListener listener) {
        if (listener == null) {
            return;
        }
        IMListenerManager.getInstance().addMessageListener(listener);
    }

    public void removeMessageListener(OnMessageListener listener) {
        if (listener == null) {
            return;
        }
        IMListenerManager.getInstance().removeMessageListener(listener);
    }

    public Context getContext() {
        if (this.mContext == null) {
            this.mContext = ContextUtils.getContext();
        }
        return this.mContext;
    }

    public void addIMMessageListener(IMMessageListener<XMessage> listener) {
        if (listener == null) {
            return;
        }
        IMListenerManager.getInstance().addIMMessageListener(listener);
    }

    public void removeIMMessageListener(IMMessageListener<XMessage> listener) {
        if (listener == null) {
            return;
        }
        IMListenerManager.getInstance().removeIMMessageListener(listener);
    }

    /**
     * Uses setOfflineMsgListener rather than an add call, and clearListeners is the matching
     * removal.
     */
    public void addOfflineMsgListener(IMOfflineMsgListener iMOfflineMsgListener) {
        if (iMOfflineMsgListener == null) {
            return;
        }
        IMListenerManager.getInstance().setOfflineMsgListener(iMOfflineMsgListener);
    }

    public void clearListeners() {
        // Only the offline-message listener is cleared. Message and conversation listeners stay
        // registered until their own remove methods are called.
        IMListenerManager.getInstance().clearOfflineMsgListener();
    }

    public void addConversationListener(IConversationListener conversationListener) {
        if (conversationListener == null) {
            return;
        }
        IMListenerManager.getInstance().addConversationListener(conversationListener);
    }

    public void removeConversationListener(IConversationListener conversationListener) {
        if (conversationListener == null) {
            return;
        }
        IMListenerManager.getInstance().removeConversationListener(conversationListener);
    }

    public void processGroupMessage(XMessage message) {
        // A null message, or one with no group id, is ignored. Otherwise the message goes to
        // IMCommonUtils.updateDraft.
        if (message != null && !TextUtils.isEmpty(message.getGroupId())) {
            IMCommonUtils.updateDraft(message);
        }

    }

    public String getGroupKey(String chatId, int chatType) {
        // Returns the stored draft text for the chat, as looked up by IMCommonUtils.getDraftMsg.
        return IMCommonUtils.getDraftMsg(chatId, chatType);
    }

    public boolean checkGroupKey(String chatId, int chatType) {
        // Returns whatever IMCommonUtils.clearDraftMsg reports for this chat.
        return IMCommonUtils.clearDraftMsg(chatId, chatType);
    }

    public List<XMessage> listMessagesByStatus2(String chatId, int chatType, int status) {

        // Returns null, not an empty list, for an empty chatId, so callers must check for null
        // here, unlike the search methods below.
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        return DataBaseDao.get().listMessagesByStatus(chatId, chatType, status);
    }

    public List<XMessage> searchMessagesByKeyword(String chatId, byte chatType, String keyword) {
        List<XMessage> resultList = new ArrayList<>();
        // An empty chatId or keyword returns a new empty list without touching the database.
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(keyword)) {
            return resultList;
        }
        return DataBaseDao.get().listMessageByKeyWord(chatId, chatType, keyword);

    }

    public List<XMessage> searchMessagesBeforeTime(String groupId, byte chatType, String keyword, long time, long startTime) {
        List<XMessage> resultList = new ArrayList<>();
        // time and startTime are passed unchanged to the DAO's keyword query.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            return resultList;
        }
        return DataBaseDao.get().getMessageListBeforeSendTimeByKeyWord(groupId, chatType, keyword, time, startTime);

    }

    public Map<Conversation, List<XMessage>> searchMessagesInConversations(String keyword, byte chatType) {
        Map<Conversation, List<XMessage>> resultList = new HashMap<>();
        if (TextUtils.isEmpty(keyword)) {
            return resultList;
        }
        // Searches every cached conversation whose isQuit is 0, one database query each. All of
        // them use the chatType argument rather than the conversation's own type. For example,
        // with three conversations where one has been quit, one has 2 hits and one has none, the
        // map holds a single entry of 2 messages.
        List<Conversation> groupList = MemoryCacheManager.getInstance().getAllConversations();
        for (Conversation tmpGroup : groupList) {
            if (tmpGroup.getIsQuit() == 0) {
                List<XMessage> searchResultList = searchMessagesByKeyword(tmpGroup.getGroupId(), chatType, keyword);
                if (searchResultList != null && searchResultList.size() > 0) {
                    // Conversation is the HashMap key, so its equals and hashCode decide whether
                    // two cached entries collapse into one.
                    resultList.put(tmpGroup, searchResultList);
                }
            }
        }
        return resultList;
    }

    public List<XMessage> getMessagesByGroupIdAndTypes(String groupId, int startPos, int... msgTypes) {
        List<XMessage> empty = new ArrayList<>();
        // An empty groupId returns an empty list. msgTypes may be empty and is passed to the DAO
        // as is.
        if (TextUtils.isEmpty(groupId)) {
            return empty;
        }
        return DataBaseDao.get().getMessageListByGroupIdAndMessageTyes(groupId, startPos, msgTypes);
    }

    public List<XMessage> getMessagesBeforeSendTime(String groupId, int messageType, long beginTime, long endTime, int... msgTypes) {
        List<XMessage> empty = new ArrayList<>();
        // Same empty-list guard as above. The time range and message types go straight to the DAO.
        if (TextUtils.isEmpty(groupId)) {
            return empty;
        }
        return DataBaseDao.get().getMessageListBeforeSendTime(groupId, messageType, beginTime, endTime, msgTypes);
    }

    /**
     * set all read messages by group id
     */
    public void sendToSender(String groupId, int chatType) {
        Sender.getInstance().setAllReadByGroupId(groupId, chatType);
    }

    /**
     * Lists the attachment messages of all conversations that were not quit.
     */
    public List<XMessage> listAttachMessages(int groupType, long dateStart, long dateEnd) {
        // Each conversation that has not been quit is queried with its own group chat type, and
        // the results are appended conversation by conversation.
        List<XMessage> messages = new ArrayList<>();
        List<Conversation> conversations = MemoryCacheManager.getInstance().getAllConversations();
        for (Conversation tmpGroup : conversations) {
            if (tmpGroup.getIsQuit() == 0) {
                List<XMessage> sectionMessages = DataBaseDao.get().listAttachMessageByGroupId(tmpGroup.getGroupId(),
                        tmpGroup.getGroupChatType(), groupType, dateStart, dateEnd);
                if (sectionMessages != null && !sectionMessages.isEmpty()) {
                    messages.addAll(sectionMessages);
                }
            }
        }
        // Sorting is needed because the merged list arrives grouped by conversation, not in
        // message order.
        DataBeanUtils.sortMessages(messages);
        return messages;
    }

    public void sendMessage(XMessage message, IMCallBack<XMessage> imCallBack) {
        // Hands the message and callback to Sender.setMessageRead.
        Sender.getInstance().setMessageRead(message, imCallBack);
    }

    public void sendOwnMessage(XMessage ownerMessage) {
        if (ownerMessage == null) {
            return;
        }
        // Only the current user's own messages with a group id are sent. For example, with current
        // uid 42, a message from sender 42 in group "g1" is sent, while one from sender 0 or 7 is
        // silently dropped.
        if (ownerMessage.getSenderId() > 0 && (ownerMessage.getSenderId() == IMManager.getInstance().getCurrentUserId())
                && !TextUtils.isEmpty(ownerMessage.getGroupId())) {
            MessageSenderUtil.getInstance().sendMessage(ownerMessage);
        }
    }

    public void sendMessageWithPath(XMessage iMessage, String agentId, IMCallBack<XMessage> callBack) {
        SenderBaseUtil.sendMessageWithKey(iMessage, agentId, callBack);
    }

    public void sendMessageWithFlag(XMessage ownerMessage) {
        if (ownerMessage == null) {
            return;
        }
        // Same own-message guard as sendOwnMessage, but it goes through saveAndSend with false as
        // its second argument.
        if (ownerMessage.getSenderId() > 0 && (ownerMessage.getSenderId() == IMManager.getInstance().getCurrentUserId())
                && !TextUtils.isEmpty(ownerMessage.getGroupId())) {
            MessageSenderUtil.getInstance().saveAndSend(ownerMessage, false);
        }
    }


    public void sendMessageToGroup(String groupId, List<String> imageFilePathList, String messageContent,
                                   int chatType, boolean isOriginalPic, int wifiSendOriPic2GPRS,
                                   int mobileSendOriPic2GPRS, String sendId, String attachId) {
        // Forwards every argument to sendMorePictures, with null in the position between
        // mobileSendOriPic2GPRS and sendId.
        MessageSenderUtil.getInstance().sendMorePictures(groupId, imageFilePathList, messageContent, chatType, isOriginalPic,
                wifiSendOriPic2GPRS, mobileSendOriPic2GPRS, null, sendId, attachId);
    }


    public void retryMessage(XMessage messageInfo) {
        MessageSenderUtil.getInstance().sendFailed(messageInfo);
    }

    public void copyVideoFile(String sourcePath, String toFilePath, ICopyVideoInThreadCallback fromActivity) {

        // toFilePath is passed as the group id to createVideoPaths. The returned base name, video
        // path and thumbnail path are then handed on in that order.
        String[] paths = getInstance().createVideoPaths(toFilePath);

        ImageUtil.copyVideoAndCreateThumb(sourcePath, paths[0], paths[1], paths[2], fromActivity);
    }


    public void updateMessageState(XMessage info) {
        // Passes the message to IMCommonUtils.deleteMessage.
        IMCommonUtils.deleteMessage(info);
    }

    public XMessage getMessage(String groupId, String msgId, int chatType) {
        return DataBaseDao.get().getMessageInfo(groupId, msgId, chatType);
    }

    public void updateGroupState(String groupId, int groupChatType, String msgId, boolean isRead) {
        IMCommonUtils.updateMessageAttachIsRead2(groupId, groupChatType, msgId, isRead);
    }

    public List<Conversation> getConversations(byte... conversationType) {

        // With no context available from either init or ContextUtils, an immutable empty list is
        // returned and the memory cache is not consulted.
        Context context = getInstance().getContext();

        if (context == null) {
            return Collections.emptyList();
        }
        return MemoryCacheManager.getInstance().getConversationsByType(conversationType);
    }

    public List<Conversation> getAllConversations() {
        return IMCommonUtils.getDefaultConversations();
    }

    public void setConversationEnabled(String groupId, int chatType) {
        // setConversationEnabled and setConversationDisabled share one helper and differ only in
        // the boolean flag, true here.
        IMCommonUtils.removeConversation(groupId, chatType, true);
    }

    public void setConversationDisabled(String groupId, int chatType) {
        IMCommonUtils.removeConversation(groupId, chatType, false);
    }

    public void cancelAllCallbacks() {
        // Calls SenderBaseUtil.logout with a null callback, so no result is reported back.
        SenderBaseUtil.logout((IMCallBack) null);
    }

    public void loadConversationMessages(String groupId, int chatType, XMessage lastMessage, int limit,
                                         ILoadMessageCallBack callBack) {
        Logger.logDebug("分页获取会话聊天记录");
        // lastMessage is the anchor for the page and limit its size; Sender delivers the page to
        // callBack.
        Sender.getInstance().loadMessageList(groupId, chatType, lastMessage, limit, callBack);
    }

    public Conversation getConversation(String chatId, int chatType) {
        // An empty chatId returns null after logging. Otherwise the conversation comes from the
        // memory cache, not the database.
        if (TextUtils.isEmpty(chatId)) {
            Logger.logDebug("getGroupById group id  is null ......................");
            return null;
        }
        return MemoryCacheManager.getInstance().getConversation(chatId, chatType);
    }

    public void initCommon() {
        // Turns every message still marked as sending into a failed one through IMCommonUtils.
        IMCommonUtils.updateAllSendingMessageToFail();
    }

    public void updateGroupStatus(String chatId, int status, int chatType, int groupType) {
        IMCommonUtils.conversationQuit(chatId, chatType, status, groupType);
    }

    public long getLastSeqId() {
        // The value returned is the server time stored in PreferenceCache.
        return PreferenceCache.getInstance().getServerTime();
    }

    public String getPathByUid(long uId, int chatType) {
        // Builds a conversation id from a user id and chat type; getSeqByGroupId goes the other
        // way through parseConversationTarget.
        return IMCommonUtils.buildConversationId(uId, chatType);
    }

    public long getSeqByGroupId(String seqId) {
        return IMCommonUtils.parseConversationTarget(seqId);
    }

    public long getCurrentUserId() {
        return PreferenceCache.getInstance().getImUid();
    }

    public boolean isSelfMessage(XMessage ownerMessage) {
        // Compares the message against the uid stored in PreferenceCache through XMessage.isSelf.
        return ownerMessage.isSelf(IMManager.getInstance().getCurrentUserId());
    }

    public boolean isServiceConnected() {
        return IMServiceProxy.getInstance().isConnected();
    }

    public void stopSending() {
        // Calls Sender.connect.
        Sender.getInstance().connect();
    }


    public void closeIM() {
        // Does nothing before init has set a context, and does nothing in any process other than
        // the main one, so secondary processes never clear the shared state.
        if (mContext == null) {
            return;
        }
        if (!Utils.isMainProcess(mContext)) {
            return;
        }
        Logger.logInfo("doCloseAppByMX ..");

        // Teardown order: memory cache, then preferences (keeping the log lock), then delayed
        // resends, then service logout, and finally the user database is set up again.
        MemoryCacheManager.getInstance().clearAll();

        PreferenceCache.getInstance().clearKeepingLogLock();
        DelaySend.getInstance().clear();

        IMServiceProxy.getInstance().logout(); //login out
        DataBaseDao.get().initUserDB();

    }

    private String getImageBaseUrl() {
        // With no download URL configured, this returns "", so the URL builders below produce bare
        // file names. A configured value "base" gives "base/v1/img/".
        String fileUrl = PreferenceCache.getInstance().getCommonDownLoadFileUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            return "";
        }
        return fileUrl + "/v1/img/";
    }

    private String getImageDir(String groupId) {
        // Returns the conversation's cache directory with a trailing separator, or null when
        // ImageUtil supplies none.
        File file = ImageUtil.getUserCacheDir(groupId);
        if (file != null) {
            return file.getAbsolutePath() + File.separator;
        }
        return null;
    }

    private static String resolveInDir(String dir, String fileName) {
        // When either argument is null, the containment check is skipped and plain concatenation
        // is returned.
        if (dir == null || fileName == null) {
            return dir + fileName;
        }
        try {
            // getCanonicalPath drops a trailing separator, so it is added back. That makes the
            // prefix test match whole directory names: "/c/g1/" does not accept "/c/g10/x".
            String basePath = new File(dir).getCanonicalPath();
            if (dir.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(dir + fileName).getCanonicalPath();
            // A name that escapes the directory yields "". For example, dir "/c/g1/" with fileName
            // "../g2/f" resolves to "/c/g2/f", which is rejected.
            if (!targetPath.startsWith(basePath)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        return dir + fileName;
    }

    public String getImageFilePath(XMessage messageInfo, int imageType) {
        String imageUrl = messageInfo.getAttachId();
        String imageDir = getImageDir(messageInfo.getGroupId());

        String fileName = "";
        String fileType = "";
        String originalPath = messageInfo.getOriginalPath();
        // The extension is read from the local original path and lower-cased. One of the listed
        // image types gains a leading dot, and no extension at all falls back to ".jpg".
        if (!TextUtils.isEmpty(originalPath)) {
            int index = originalPath.lastIndexOf(".");
            if (index != -1) {
                fileType = originalPath.substring(index + 1).toLowerCase();

                if (fileType.equals("jpeg") || fileType.equals("gif") || fileType.equals("png")
                        || fileType.equals("jpg") || fileType.equals("bmp") || fileType.equals("tif")
                        || fileType.equals("webp")) {
                    fileType = "." + fileType;
                }
            }
        }
        if (TextUtils.isEmpty(fileType)) {
            fileType = ".jpg";
        }
        // Types 1 and 2 share one name and type 3 adds "_Small". For example, attachId "abc" with
        // original path "P.PNG" and type 3 gives dir + "abc_Small.png". Any other type leaves
        // fileName empty, so only the directory is returned.
        switch (imageType) {
            case 1:
                fileName = imageUrl + fileType;
                break;
            case 2:
                fileName = imageUrl + fileType;
                break;
            case 3:
                fileName = imageUrl + "_Small" + fileType;
                break;
        }
        return imageDir + fileName;
    }

    public String getImageUrl(XMessage messageInfo, int imageType) {
        String imageBaseUrl = getImageBaseUrl();
        String originalPath = messageInfo.getAttachUrl();
        String fileType = "";
        // The extension is taken from the last dot, then either everything from "_Small" on is cut
        // away or every occurrence of the extension is removed, leaving the bare name.
        if (originalPath != null && !TextUtils.isEmpty(originalPath)) {
            if (originalPath.contains(".")) {
                fileType = originalPath.substring(originalPath.lastIndexOf("."));
            }
            if (originalPath.contains("_Small")) {
                originalPath = originalPath.replace(
                        originalPath.substring(originalPath.lastIndexOf("_Small")), "");
            } else if (originalPath.contains(fileType)) {
                originalPath = originalPath.replace(fileType, "");
            }
        } else {
            originalPath = "";
        }

        // For attach URL "k_Small.jpg", type 1 gives base + "k.jpg", type 2 gives "k_Middle.jpg"
        // and type 3 uses the attach URL unchanged. Other types give the bare name "k".
        switch (imageType) {
            case 1:
                originalPath = originalPath + fileType;
                break;
            case 2:
                originalPath = originalPath + "_Middle" + fileType;
                break;
            case 3:
                originalPath = messageInfo.getAttachUrl();
                break;
        }
        return imageBaseUrl + originalPath;
    }

    public String getVoicePath(XMessage messageInfo) {
        long senderId = messageInfo.getSenderId();
        String fileName;
        long currentUserId = PreferenceCache.getInstance().getImUid();
        // Own messages use attachId + ".amr", the same suffix createVoicePath uses. Other senders'
        // files are named by the attach URL. Both go through resolveInDir, so a name leaving the
        // cache directory gives "".
        if (senderId == currentUserId) {
            fileName = messageInfo.getAttachId() + ".amr";
        } else {
            fileName = messageInfo.getAttachUrl();
        }
        return resolveInDir(getImageDir(messageInfo.getGroupId()), fileName);
    }

    public String getAttachFullUrl(XMessage messageInfo) {
        String imageBaseUrl = getImageBaseUrl();
        // The attach URL is appended to the image base URL without any checks.
        String fileName = messageInfo.getAttachUrl();
        return imageBaseUrl + fileName;
    }

    // type 1 is the thumbnail image, type 2 the video file
    public String getVideoPath(XMessage messageInfo, int imageType) {
        String imageUrl = messageInfo.getAttachId();
        String imageDir = getImageDir(messageInfo.getGroupId());
        long senderId = messageInfo.getSenderId();
        long currentUserId = PreferenceCache.getInstance().getImUid();
        // Own messages rebuild names from attachId with the "_img.jpg" and "_vedio.mp4" suffixes
        // used by createVideoPaths. Other senders' names come from the attach URL and are kept
        // inside the cache directory by resolveInDir.
        if (senderId == currentUserId) {
            if (imageType == 1) {
                return imageDir + imageUrl + "_img.jpg";
            } else if (imageType == 2) {
                return imageDir + imageUrl + "_vedio.mp4";
            }
        } else {
            String fileUrl = messageInfo.getAttachUrl();
            if (imageType == 1) {
                return resolveInDir(imageDir, fileUrl);
            } else if (imageType == 2) {
                // The received name is the thumbnail's, so for type 2 its suffix is swapped. For
                // example, "v_img.jpg" becomes "v_vedio.mp4".
                return resolveInDir(imageDir, fileUrl.replace("_img.jpg", "_vedio.mp4"));
            }
        }

        // Any type other than 1 or 2 gives "".
        return "";
    }

    public String getVideoUrl(XMessage messageInfo, int imageType) {
        String imageBaseUrl = getImageBaseUrl();
        String fileName;
        String fileUrl = messageInfo.getAttachUrl();
        // fileUrl is turned into the thumbnail name and videoUrl into the video name. For example,
        // attach URL "v_vedio.mp4" gives "v_img.jpg" for type 1, and "v_img.jpg" gives
        // "v_vedio.mp4" for type 2.
        if (fileUrl.toLowerCase().contains("_vedio.mp4")) {
            fileUrl = fileUrl.replace("_vedio.mp4", "_img.jpg");
        }
        String videoUrl = messageInfo.getAttachUrl().replace("_img.jpg", "_vedio.mp4");
        if (imageType == 1) {
            fileName = fileUrl;
        } else if (imageType == 2) {
            // vedio
            fileName = videoUrl;
        } else {
            return "";
        }

        return imageBaseUrl + fileName;
    }

    public String[] createVideoPaths(String groupId) {
        // Layout: [0] is the generated base name, [1] the video path and [2] the thumbnail path.
        // Both paths share the base name and the suffixes that getVideoPath expects.
        String[] paths = new String[3];
        String directory = getImageDir(groupId);
        String imageUrl = Utils.generateFileName();
        paths[0] = imageUrl;
        paths[1] = directory + imageUrl + "_vedio.mp4";
        paths[2] = directory + imageUrl + "_img.jpg";
        return paths;
    }

    public String createVoicePath(String groupId) {
        // Each call makes a fresh generated name in the conversation's cache directory, with the
        // suffix getVoicePath uses for own messages.
        String imageUrl = Utils.generateFileName();
        return getImageDir(groupId) + imageUrl + ".amr";
    }

    public String createImagePath(String groupId) {
        // Same pattern as createVoicePath, with a ".jpg" suffix.
        String filePath = Utils.generateFileName();
        return getImageDir(groupId) + filePath + ".jpg";
    }

    /**
     * Downloads the file at the url to the given path.
     */
    public void downloadFile(String url, String filePath, IProgressCallBack callBack) {
        downloadMain.getInstance().download(url, filePath, callBack);
    }

    public void downloadVideoMessage(XMessage messageInfo, IProgressCallBack callBack) {
        // Type 2 is used for both the URL and the path, so this fetches the video file rather than
        // its thumbnail.
        String url = getVideoUrl(messageInfo, 2);
        Logger.logDebug("downLoadVideoMessage url:"+url);
        String filePath = getVideoPath(messageInfo, 2);
        downloadMain.getInstance().download(url, filePath, callBack);
    }

    public void downloadAttachMessage(XMessage messageInfo, IProgressCallBack callBack) {
        String url = getAttachFullUrl(messageInfo);
        // The local target comes from getVoicePath, so the file is saved in the conversation's
        // cache directory under the attach URL name, or under attachId.amr for own messages.
        String filePath = getVoicePath(messageInfo);
        downloadMain.getInstance().download(url, filePath, callBack);
    }

    public void setGroupMsgBlocked(String groupId, int chatType, int modifyStatus, int beModifyStatus, IMCallBack callBack) {
        IMCommonUtils.setGroupMsgBlocked(groupId, chatType, modifyStatus, beModifyStatus, callBack);
    }

    public void addFileProgressCallback(IFileProgressCallBack fileProgressCallBack) {
        IMFileSender.getInstance().addProgressCallBack(fileProgressCallBack);
    }

    public void removeFileProgressCallback(IFileProgressCallBack fileProgressCallBack) {
        IMFileSender.getInstance().removeProgressCallBack(fileProgressCallBack);
    }

    public void sendFiles(String groupId, String clientMsgId, List<String> fileList, String webType, int imageType, int imageUploadType) {
        IMFileSender.getInstance().sendFiles(groupId, clientMsgId, fileList, webType, imageType, imageUploadType);
    }

    public void sendFileList(List<FileParamBean> fileParamBeanList, String webType) {
        IMFileSender.getInstance().sendFilesFromParams(fileParamBeanList, webType);
    }

    public void startFileUpload(XMessage messageInfo) {
        // The message is marked with status -1 and the LOADING attach state before it is queued,
        // so it carries that state while waiting for upload.
        messageInfo.setStatus((byte) -1);
        messageInfo.setAttachStatus(ProgressState.LOADING.ordinal());
        IMFileSender.getInstance().enqueueUpload(messageInfo);
    }

    public void pauseFileSend(XMessage messageInfo) {
        IMFileSender.getInstance().pauseUpload(messageInfo);
    }

    public void addFileDownloadCallback(IFileProgressCallBack progressCallBack) {
        IMFileSender.getInstance().addDownloadCallBack(progressCallBack);
    }

    public void removeFileDownloadCallback(IFileProgressCallBack progressCallBack) {
        IMFileSender.getInstance().removeDownloadCallBack(progressCallBack);
    }

    public void resumeFileSend(XMessage messageInfo) {
        // Resuming calls IMFileSender.startDownload for the message.
        IMFileSender.getInstance().startDownload(messageInfo);
    }

    public void cancelFileSend(XMessage messageInfo) {
        // Cancelling calls IMFileSender.pauseDownload for the message.
        IMFileSender.getInstance().pauseDownload(messageInfo);
    }

    public String getAttachFilePath(XMessage messageInfo) {
        // A null message or an empty attach URL gives "". Otherwise the name is resolved inside
        // the download directory, and a name escaping it also gives "".
        if (messageInfo == null || TextUtils.isEmpty(messageInfo.getAttachUrl())) {
            return "";
        }
        return resolveInDir(ImageUtil.getDownloadDirPath(), messageInfo.getAttachUrl());
    }

    public void uploadFile(String groupId, long startTime, long endTime, IMCallBack callBack) {
        // Passes the group and time range to IMFileSender.sendDownloadChunk, which reports through
        // callBack.
        IMFileSender.getInstance().sendDownloadChunk(groupId, startTime, endTime, callBack);
    }

    public boolean getImageDirAvailable() {
        return Utils.isDirAvailable(ImageUtil.getDownloadDirPath());
    }

    public int getSwitchState() {
        // Returns 1 when the stored session is valid and 0 when it is not. It returns -1 only if
        // PreferenceCache throws.
        try {
            boolean sessionValid = PreferenceCache.getInstance().isSessionValid();
            return sessionValid ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getServerUrl() {
        return PreferenceCache.getInstance().getCommonDownLoadFileUrl();
    }

    public void updateMessageFlag(String groupId, int chatType, int flagName, boolean value) {
        // flagName and value go to IMCommonUtils.setConversationTop.
        IMCommonUtils.setConversationTop(groupId, chatType, flagName, value);
    }

    public boolean isMessageValid(XMessage messageInfo) {
        // The returned boolean is whatever IMCommonUtils.insertHintMessage reports.
        return IMCommonUtils.insertHintMessage(messageInfo);
    }

    public void bindConversation(XMessage messageInfo, Conversation conversationName) {
        // Hands the message and conversation to IMCommonUtils.insertMessageAndNotify together.
        IMCommonUtils.insertMessageAndNotify(messageInfo, conversationName);
    }

    public void updateConversation(Conversation conversationName) {
        IMCommonUtils.saveConversation(conversationName);
    }

    public long getUnreadCount(String groupId, int chatType) {
        // The unread count is read from the memory cache, not the database.
        return MemoryCacheManager.getInstance().getUnReadCount(groupId, chatType);
    }

    public void deleteMessage(XMessage messageInfo) {
        // A null message is ignored. Otherwise it goes to
        // IMCommonUtils.saveMessageAndUpdateConversation.
        if (messageInfo == null) {
            return;
        }
        IMCommonUtils.saveMessageAndUpdateConversation(messageInfo);
    }

    public void queryMessagesByIds(String groupId, int groupChatType, List<String> messageList, IMCallBack<List<XMessage>> callBack) {
        IMCommonUtils.loadForwardMessages(groupId, groupChatType, messageList, callBack);
    }

    public int compareMessages(XMessage lastMessage, XMessage messageInfo) {
        // The sign of the result follows DataBeanUtils.compareMessages, which also orders
        // listAttachMessages.
        return DataBeanUtils.compareMessages(lastMessage, messageInfo);
    }

    public boolean isShowSender(Conversation messageInfo) {
        return IMCommonUtils.isMeiHaoConversation(messageInfo);
    }


    public boolean isChatConversation(Conversation messageInfo) {
        return IMCommonUtils.isCustomConversation(messageInfo);
    }

    public List<XMessage> getGroupMessages(XMessage messageInfo) {
        // Returns null for a null message or one without a group id, and otherwise the messages
        // IMCommonUtils.getMessagesAfter finds for it.
        if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getGroupId())) {
            return IMCommonUtils.getMessagesAfter(messageInfo);
        }
        return null;
    }

    public List<XMessage> queryMessagesAround(String groupId, int pageSlot, int pivotSeq, int pageSize, XMessage oldMessageInfo) {
        // the caller (ChatGoodsFragment) passes the chat type, a count and the message type: the messages of that type
        // older than oldMessageInfo (0: before it), newest first
        return IMCommonUtils.listMessageByType(groupId, pageSlot, pageSize, 0, oldMessageInfo);
    }

    public void stopService() {
        try {
            // Any exception from stopping the service process is swallowed without logging.
            IMServiceProxy.getInstance().killServiceProcess();
        } catch (Exception e) {

        }
    }

    public void sendBusinessRequest(final String token, final int clientType, final String did, final IMCallBack<String> callBack) {
        // Passes the token, client type and did to MsgBusiness.registerPushToken.
        MsgBusiness.getInstance().registerPushToken(token, clientType, did, callBack);
    }

    public void loadMessages(final String groupId, final XMessage oldMessageInfo, final long baseUid, final int messageSize, final ILoadMessageCallBack callBack) {
        // The pull runs on an executor thread, so callBack is invoked off the caller's thread.
        // oldMessageInfo must not be null, because its sequence id is read there.
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<XMessage> resp = MsgBusiness.getInstance().pullOfflineMsg(groupId, baseUid, oldMessageInfo.getMsgSeqId(), messageSize);
                // A null response reports onFail(-1, "error"). Any list, even an empty one,
                // reports onSuccess with false. callBack may be null.
                if (resp == null) {
                    if (callBack != null) {
                        callBack.onFail(-1, "error");
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onSuccess(resp, false);
                }
            }
        });
    }

    public void updateMessageExtra(String msgSeqId, int messageSeq, String groupId, String msg) {
        // The extra text is written directly through the DAO, keyed by msgSeqId, messageSeq and
        // groupId.
        DataBaseDao.get().updateExtraByMsgId(msgSeqId, messageSeq, groupId, msg);
    }

    public void pullConversationList(final int pullType, final long baseUid, final PullDataCallback callback) {
        // Steps on the worker thread: fetch bytes over HTTP, parse them as protobuf UserData,
        // parse its extra field as JSON and branch on "code". Each missing step reports its own
        // failure message.
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<CommonConversation> result = new ArrayList<>();
                    //get byte
                    byte[] bytes = ApiBaseHttpUtils.getGroupListByUserId(pullType, baseUid);
                    Logger.logDebug("client pull conversation list");
                    if (bytes != null) {
                        ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(bytes);
                        if (userData != null) {
                            JSONObject object = JSON.parseObject(userData.getExtra());
                            if (object != null) {
                                // getInteger returns null when "code" is absent. Unboxing then
                                // throws, and the catch below turns that into callback.failure.
                                int code = object.getInteger("code");
                                if (code == 0) {
                                    // With code 0 the user data is unpacked into RemoteData and
                                    // passed to Sender.onMessage before the conversation list is
                                    // parsed from its content.
                                    RemoteData remoteData = UnpackFactory.unpackConversationData(null, userData, PreferenceCache.getInstance().getImUid(), IMManager.getInstance().getServerUrl(), IMManager.this.getContext());
                                    Sender.getInstance().onMessage(remoteData);
                                    List<CommonConversation> commons = JSON.parseArray(remoteData.getContent(), CommonConversation.class);
                                    if (commons != null) {
                                        result.addAll(commons);
                                    }
                                    String orTag = object.getString("hasNextPage");
                                    CusBusiness.dispatchUserData(userData);
                                    if (callback != null) {
                                        // The flag is true only when "hasNextPage" equals "N" in
                                        // either case. A missing value gives false.
                                        callback.onSuccess(new PullConversionResult("N".equalsIgnoreCase(orTag)));
                                    }
                                } else if (code == -10) {
                                    // Dispatches a RemoteData through the binder proxy, and the
                                    // callback is not invoked on this path.
                                    IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(19, new XResult(1, -2L)));
                                } else {
                                    if (callback != null) {
                                        callback.failure(new Throwable("code error:" + code));
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.failure(new Throwable("back code error!"));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.failure(new Throwable("pb parse bytes error!"));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.failure(new Throwable("bytes not be null!"));
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, network errors and a missing code all end here as
                    // callback.failure with the exception.
                    if (callback != null) {
                        callback.failure(e);
                    }
                }
            }
        });
    }

    public void loadMoreMessages(String groupId, int pageSlot, XMessage baseUid, int messageSize, final ILoadMessageCallBack callBack) {
        // Hands paging to Sender.loadHistoryMessage. The XMessage passed as baseUid is the anchor,
        // and pageSlot and messageSize are passed unchanged.
        Sender.getInstance().loadHistoryMessage(groupId, pageSlot, baseUid, messageSize, callBack);
    }
}
