package com.tab.imlibrary;

import android.content.Context;

import com.cyroza.im.IMClientExtra;
import com.cyroza.im.constants.Platform;
import com.cyroza.im.helper.ImStatusHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.model.listener.OnMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM SDK as the chat screens use it: login, sending, the conversations and messages of the user, and
 * the paths of attachments. A facade over IMManager, as com.cyroza.im.sdk.ImSDKManager is for the conversation
 * list; conversations without a group chat type are ordinary ones (0).
 */
public class IMSDKManager {

    /** Told about messages of the open chats. */
    public interface MessageChangeListener {
        void onReceivedMessage(XMessage message);

        void onSendedMessage(XMessage message);
    }

    /** Told about the progress of file messages. */
    public interface FileStatusChangeListener {
        void onProgressChange(int current, int total, XMessage message);
    }

    private static volatile IMSDKManager instance;

    private IMSDKHelper.TokenErrorListener tokenErrorListener;

    /** Token errors (19) and token timeouts (35) of the IM service reach the token-error listener. */
    private final OnMessageListener tokenListener = new OnMessageListener() {
        @Override
        public void onMessage(int type, Object data) {
            IMSDKHelper.TokenErrorListener listener = tokenErrorListener;
            if (listener != null) {
                listener.onIMTokenError();
            }
        }
    };

    /** A kick (9: the user logged in on another client) is told to the IM status listeners. */
    private final OnMessageListener kickListener = new OnMessageListener() {
        @Override
        public void onMessage(int type, Object data) {
            ImStatusHelper.getInstance().notifyKickOut();
        }
    };

    private IMSDKManager() {
    }

    public static IMSDKManager getInstance() {
        if (instance == null) {
            synchronized (IMSDKManager.class) {
                if (instance == null) {
                    instance = new IMSDKManager();
                }
            }
        }
        return instance;
    }

    /** Readies the SDK for the app: token errors of the IM service reach the token-error listener, a kick the IM
     *  status listeners. */
    public static void init(Context context) {
        IMManager.getInstance().addMessageListenerForTypes(getInstance().tokenListener, 19, 35);
        IMManager.getInstance().addMessageListenerForTypes(getInstance().kickListener, 9);
    }

    /**
     * Logs the user in to IM: appId is the IM SDK id, imHost the IM platform's address, token the user's
     * IM token. False when a value is missing.
     */
    public boolean login(long uid, String appId, String imHost, String token, IMClientExtra extra, boolean isReceiveBackMsg) {
        return IMManager.getInstance().login(uid, appId, imHost, token, 0L, Platform.ANDROID, extra);
    }

    public void logout() {
        IMManager.getInstance().closeIM();
    }

    public boolean isConnected() {
        return IMManager.getInstance().isServiceConnected();
    }

    public void setTokenErrorListener(IMSDKHelper.TokenErrorListener listener) {
        this.tokenErrorListener = listener;
    }

    // ---- sending

    /** Sends a message the user wrote. */
    public void sendMessage(XMessage message) {
        IMManager.getInstance().sendOwnMessage(message);
    }

    /** Sends a copy of a message to another conversation (the caller built the copy). */
    public void forwardMsg(XMessage message) {
        IMManager.getInstance().sendOwnMessage(message);
    }

    /** Sends each picture as its own image message; fire mode makes them burn after reading. */
    public void sendMorePicturesMessage(String groupId, List<String> pictures, boolean fireMode, boolean original,
                                        int groupType, int groupChatType, String extra, String senderName) {
        IMManager.getInstance().sendMessageToGroup(groupId, pictures, "", fireMode ? 1 : 0, original, groupType,
                groupChatType, extra, senderName);
    }

    /** Sends each file as its own file message. */
    public void sendMoreFileMsg(String groupId, String senderName, List<String> paths, String extra, int groupType) {
        IMManager.getInstance().sendFiles(groupId, senderName, paths, extra, groupType, 0);
    }

    /** Sends one file to each of the conversations. */
    public void sendFileByUser(List<FileParamBean> conversations, String filePath) {
        IMManager.getInstance().sendFileList(conversations, filePath);
    }

    public void revokeMessage(XMessage message, IMCallBack<XMessage> callBack) {
        IMManager.getInstance().sendMessageWithPath(message, message.getSenderName(), callBack);
    }

    /** Deletes the message on this device. */
    public void delMessage(XMessage message) {
        IMManager.getInstance().updateMessageState(message);
    }

    /** Stores the changed message (its extra, attachment state, ...). */
    public void upDateMessageByMsgId(XMessage message) {
        IMManager.getInstance().deleteMessage(message);
    }

    // ---- conversations

    public Conversation getConversation(String groupId) {
        return IMManager.getInstance().getConversation(groupId, 0);
    }

    public Conversation getConversation(String groupId, int groupChatType) {
        return IMManager.getInstance().getConversation(groupId, groupChatType);
    }

    /** The single chat's conversation id with that user. */
    public String getGroupIdBySuc(long userId) {
        return IMManager.getInstance().getPathByUid(userId, 0);
    }

    public String getGroupIdBySuc(String userId) {
        try {
            return getGroupIdBySuc(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The user joined (again) or left the conversation of the group. */
    public void conversationGroupQuit(String groupId, int groupType, IMSDKHelper.MemberStatus status) {
        conversationGroupQuit(groupId, groupType, 0, status);
    }

    public void conversationGroupQuit(String groupId, int groupType, int groupChatType, IMSDKHelper.MemberStatus status) {
        IMManager.getInstance().updateGroupStatus(groupId, groupType, groupChatType, status == IMSDKHelper.MemberStatus.Quit ? 1 : 0);
    }

    /** Mutes (1) or unmutes (0) the conversation. */
    public void setMsgBlocked(String groupId, int blocked) {
        Conversation conversation = getConversation(groupId);
        int groupType = conversation == null ? 1 : conversation.getGroupType();
        IMManager.getInstance().setGroupMsgBlocked(groupId, groupType, 0, blocked, null);
    }

    public void setDraft(XMessage message) {
        IMManager.getInstance().processGroupMessage(message);
    }

    public String getDraft(String groupId, int groupChatType) {
        return IMManager.getInstance().getGroupKey(groupId, groupChatType);
    }

    public void clearDraft(String groupId, int groupChatType) {
        IMManager.getInstance().checkGroupKey(groupId, groupChatType);
    }

    // ---- messages

    public XMessage getMessageFromConversation(String groupId, String msgId) {
        return IMManager.getInstance().getMessage(groupId, msgId, 0);
    }

    /** A page of messages before the given one (the newest page without one). */
    public void getListMessageFromPage(String groupId, int groupChatType, XMessage lastMessage, int limit, ILoadMessageCallBack callBack) {
        IMManager.getInstance().loadConversationMessages(groupId, groupChatType, lastMessage, limit, callBack);
    }

    public List<XMessage> getMessageListByKeyWord(String groupId, String keyword) {
        return IMManager.getInstance().searchMessagesByKeyword(groupId, (byte) 0, keyword);
    }

    public List<XMessage> getMessageListBeforeSendTimeByKeyWord(String groupId, String keyword, long time, long startTime) {
        return IMManager.getInstance().searchMessagesBeforeTime(groupId, (byte) 0, keyword, time, startTime);
    }

    /** How many messages of each conversation contain the keyword (conversations without any left out). */
    public Map<Conversation, Long> getCountByKeyWord(String keyword) {
        Map<Conversation, Long> counts = new HashMap<>();
        for (Map.Entry<Conversation, List<XMessage>> e : IMManager.getInstance().searchMessagesInConversations(keyword, (byte) 0).entrySet()) {
            counts.put(e.getKey(), (long) e.getValue().size());
        }
        return counts;
    }

    // ---- attachments

    /** The server URL of an image message's picture: 1 original, 2 middle size, 3 as sent. */
    public String getServerImagePath(XMessage message, int imageType) {
        return IMManager.getInstance().getImageUrl(message, imageType);
    }

    /** The local file of an image message's picture: 1 and 2 the picture, 3 its thumbnail. */
    public String getLocalImagePath(XMessage message, int imageType) {
        return IMManager.getInstance().getImageFilePath(message, imageType);
    }

    /** The local file of a video message: 1 its picture, 2 the video. */
    public String getLocalVideoAndPicPath(XMessage message, int type) {
        return IMManager.getInstance().getVideoPath(message, type);
    }

    /** The server URL of a video message: 1 its picture, 2 the video. */
    public String getServerVideoAndPicPath(XMessage message, int type) {
        return IMManager.getInstance().getVideoUrl(message, type);
    }

    public String getLocalVoicePath(XMessage message) {
        return IMManager.getInstance().getVoicePath(message);
    }

    public void downLoadVideoMessage(XMessage message, IProgressCallBack callBack) {
        IMManager.getInstance().downloadVideoMessage(message, callBack);
    }

    public void downLoadVoiceMessage(XMessage message, IProgressCallBack callBack) {
        IMManager.getInstance().downloadAttachMessage(message, callBack);
    }

    /** Copies a video into the conversation's folder and makes its picture. */
    public void copyLocalVideo(String sourcePath, String groupId, ICopyVideoInThreadCallback callback) {
        IMManager.getInstance().copyVideoFile(sourcePath, groupId, callback);
    }
}
