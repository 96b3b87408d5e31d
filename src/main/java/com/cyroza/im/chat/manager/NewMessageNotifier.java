/*
 * Acts as the app-side sending layer over IMSDKManager and relays file transfer progress. register
 * attaches two progress callbacks to IMManager and installs an IMessageController, so text and
 * card sends from GIMMessageController pass through sendMessage2. Both callbacks post updates to
 * the main thread and deliver them to the listeners held in the shared list, which is kept through
 * addFileStatusListener and removeFileStatusListener. sendMessage2 adds extra JSON for
 * customer-service and video-guide chats before sending. forwardMessage and sendMorePictures first
 * settle membership for a single chat with no local conversation by asking FriendsManager about
 * the friendship. doForwardMessage rebuilds a stored message for a new conversation according to
 * its type.
 */
package com.cyroza.im.chat.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.im.chat.chat.ChatInfoUtil;
import com.cyroza.im.chat.chat.helper.AttachMsgHelper;
import com.cyroza.im.chat.chat.helper.EmotionMsgHelper;
import com.cyroza.im.chat.chat.helper.LocationMsgHelper;
import com.cyroza.im.chat.chat.helper.MergeMsgHelper;
import com.cyroza.im.chat.chat.helper.PictureMsgHelper;
import com.cyroza.im.chat.chat.helper.ShareMsgHelper;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.chat.helper.VideoMsgHelper;
import com.cyroza.im.chat.customexpression.helper.CustomEmotionMsgHelper;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.message.controller.GIMMessageController;
import com.cyroza.im.config.message.controller.IMessageController;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.google.gson.Gson;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewMessageNotifier {

    private static NewMessageNotifier instance;

    /**
     * Receivers of progress updates from both file callbacks; they are only iterated on the main
     * thread, inside the posted runnables.
     */
    private List<IMSDKManager.FileStatusChangeListener> listeners = new ArrayList<IMSDKManager.FileStatusChangeListener>();

    public List<XMessage> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so every runnable posted through runOnMainThread runs on the UI
     * thread whatever thread reported the progress.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called after a successful IM login; unregister removes both file callbacks again but leaves
     * the message controller in place.
     */
    public void register() {
        IMManager.getInstance().addFileProgressCallback(primaryProgressCallBack);
        IMManager.getInstance().addFileDownloadCallback(secondaryProgressCallBack);
        registerMessageController();
    }

    /**
     * Lazily creates the shared instance on first use; later calls return that same object.
     */
    public static NewMessageNotifier getInstance() {
        if (instance == null) {
            instance = new NewMessageNotifier();
        }
        return instance;
    }

    /**
     * Routes sends made through GIMMessageController into sendMessage2, so text and card messages
     * get the same empty-text check and extra JSON as any other send. Each call replaces the
     * controller set before.
     */
    public void registerMessageController() {

        GIMMessageController.getInstance().setMessageController(new IMessageController() {
            @Override
            public void sendText(String text, ChatInfo chatInfo) {
                XMessage xMessage = TextMsgHelper.createTextMessage(text, chatInfo.getGroupID(), chatInfo.getChatType(),
                        chatInfo.getGroupChatType());
                NewMessageNotifier.getInstance().sendMessage2(xMessage);
            }

            @Override
            public void sendCardInfo(CardInfo cardInfo, ChatInfo chatInfo) {
                XMessage xMessage = ShareMsgHelper.createShareMessageFromCardInfo(chatInfo.getGroupID(), chatInfo.getChatType(), cardInfo);
                NewMessageNotifier.getInstance().sendMessage2(xMessage);
            }
        });
    }

    /**
     * Receives progress through addFileProgressCallback and forwards each update as (current,
     * total, message) to every registered listener.
     */
    private IFileProgressCallBack primaryProgressCallBack = new IFileProgressCallBack() {
        @Override
        public void progress(int process, int fileLength, final XMessage message) {
            // When no listener is registered, the update is dropped here, before any runnable is
            // posted.
            if (listeners.size() == 0) {
                return;
            }
            final int current = process;
            final int total = fileLength;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (IMSDKManager.FileStatusChangeListener listener : listeners) {
                        listener.onProgressChange(current, total, message);
                    }
                }
            });
        }
    };
    /**
     * Added through addFileDownloadCallback and delivers its updates to the same listeners and in
     * the same way as the primary callback, so listeners cannot tell which kind of transfer
     * reported progress.
     */
    private IFileProgressCallBack secondaryProgressCallBack = new IFileProgressCallBack() {
        @Override
        public void progress(int process, int fileLength, final XMessage message) {
            if (listeners.size() == 0) {
                return;
            }

            final int current = process;
            final int total = fileLength;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (IMSDKManager.FileStatusChangeListener listener : listeners) {
                        listener.onProgressChange(current, total, message);
                    }
                }
            });
        }
    };

    /**
     * Posts rather than runs, so listeners are called later on the main thread even when progress
     * arrives there.
     */
    private void runOnMainThread(Runnable r) {
        handler.post(r);
    }

    /**
     * 发送消息
     */
    public void sendMessage2(XMessage xMessage) {
        // 目前只拦截文字..
        if (xMessage.getMsgType() == 1) {
            // Only text messages (type 1) are checked: a text with a null or empty body is dropped
            // and never reaches the SDK, while other types are sent as they are.
            if (TextUtils.isEmpty(xMessage.getMsgBody())) {
                return;
            }
        }

        //客服拓展处理
        if (xMessage.getGroupChatType() == 3000) {
            //获取客服链接属性配置
            Map<String, Object> params = CustomerServiceChatUtil.getInstance().getParams();

            // Copies the customer-service params into a new map, so the message-specific keys
            // added below do not change the map returned by getParams.
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.putAll(params);

            extraMap.put("message", xMessage.getMsgBody());
            extraMap.put("dataType", xMessage.getMsgType());
            extraMap.put("workType", CurrentUserApi.getValue(String.class, "videoUserType"));
            extraMap.put("storeId", CurrentUserApi.getValue(String.class, "storeId"));

            xMessage.getAttachWidth();
            // The channel id is the "orgi" entry of those params; the cast fails with
            // ClassCastException if that entry is present but is not a String.
            String channelId = (String) extraMap.get("orgi");
            xMessage.setChannelId(channelId);
            Map<String, Object> temp = null;

            // Any extra JSON already on the message is parsed as a map and merged after the built
            // keys, so its values replace equal keys such as "message" or "storeId".
            if (!TextUtils.isEmpty(xMessage.getExtra())) {
                temp = new Gson().fromJson(xMessage.getExtra(), Map.class);
            }

            if (temp != null) {//将sdk业务，用户扩展参数放入extra中
                extraMap.putAll(temp);
            }

            // Type 3 messages also carry their attachment name as "fileName".
            if (xMessage.getMsgType() == 3) {
                extraMap.put("fileName", xMessage.getAttachName());
            }

            xMessage.setExtra(new Gson().toJson(extraMap));
        } else {
            // Other chats get extra JSON only when the conversation found locally is a video-guide
            // group; then the message takes that conversation's group chat type.
            Conversation convertsaiont = ImUtil.getInstance().getConversation(xMessage.getGroupId(), xMessage.getGroupChatType());
            if (convertsaiont != null && convertsaiont.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                xMessage.setGroupChatType(convertsaiont.getGroupChatType());

                try {
                    JSONObject jsonObject = null;
                    // Existing extra JSON is kept and added to; an empty extra starts a new
                    // object.
                    if (TextUtils.isEmpty(xMessage.getExtra())) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(xMessage.getExtra());
                    }

                    // When ChatInfoUtil is ready, the backup group values are used, otherwise the
                    // current ones; either way, owner flag and work type are added only if the
                    // message's group id matches that group id.
                    if (ChatInfoUtil.getInstance().isReady()) {
                        if (xMessage.getGroupId().equals(ChatInfoUtil.getInstance().getBackupGroupId())) {
                            jsonObject.put("isGroupOwner", ChatInfoUtil.getInstance().getBackupGroupOwnerFlag());
                            jsonObject.put("workType", ChatInfoUtil.getInstance().getBackupWorkType());
                        }
                    } else {
                        if (xMessage.getGroupId().equals(ChatInfoUtil.getInstance().getGroupId())) {
                            jsonObject.put("isGroupOwner", ChatInfoUtil.getInstance().getGroupOwnerFlag());
                            jsonObject.put("workType", ChatInfoUtil.getInstance().getWorkType());
                        }
                    }
                    // The store id, app version, OS name and app name are added for every
                    // video-guide message, whether or not the group matched above.
                    jsonObject.put("customerStoreId", CurrentUserApi.getValue(String.class, "switchStoreId"));
                    jsonObject.put("version", MobileDeviceUtil.getInstance(IMConfigManager.getInstance().getApplication()).getAppVersion());
                    jsonObject.put("osName", "android");
                    jsonObject.put("appName", IMConfigManager.getInstance().getAppName());

                    // Any exception above skips this line, so the message keeps its previous
                    // extra, and it is still sent below.
                    xMessage.setExtra(jsonObject.toString());
                } catch (Exception xe) {
                }
            }
        }

        // Every message that passes the empty-text check reaches this line, whichever branch
        // prepared its extra.
        IMSDKManager.getInstance().sendMessage(xMessage);
    }

    public void forwardMessage(final String oldMsgId, final String oldGroupid, final String gid, final int chatType) {
        // Group chats, and single chats that already have a local conversation, forward at once
        // without the friendship lookup.
        if (chatType == 1) {
            // For a single chat with no local conversation, the friendship is fetched first.
            // Membership is set to JoinIn for a friend and to Quit otherwise, and only then is the
            // message forwarded from onSuccess. On error or failure it is forwarded without setting
            // the membership.
            Conversation convertsaiont = IMSDKManager.getInstance().getConversation(gid, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (convertsaiont == null) {
                final long uid = Long.parseLong(CurrentUserApi.getUserId());
                int userType = CurrentUserApi.getUserType();
                long matherId = ImUtil.getInstance().getUserIdFromGroupId(gid);
                // Reads the stored user type from the UserRealm record of the other user's id; it
                // falls back to 0 when that record is missing, as the chat screen's check does.
                UserRealm otherUser = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(matherId)).findFirst();
                int ousertType = otherUser != null ? otherUser.getUsertType() : 0;
                FriendsManager.getInstance().getFriendship(uid, matherId, userType, ousertType,
                        new SubscriberResult<FriendshipBean.Friendship>() {
                            @Override
                            public void onSuccess(FriendshipBean.Friendship friendship) {
                                if (friendship != null && friendship.isFriend) {
                                    IMSDKManager.getInstance().conversationGroupQuit(gid, 1,
                                            IMSDKHelper.MemberStatus.JoinIn);
                                } else {
                                    IMSDKManager.getInstance().conversationGroupQuit(gid, 1,
                                            IMSDKHelper.MemberStatus.Quit);
                                }
                                doForwardMessage(oldMsgId, oldGroupid, gid, chatType);
                            }

                            @Override
                            public void onError(int errorCode, String errMsg) {
                                doForwardMessage(oldMsgId, oldGroupid, gid, chatType);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                doForwardMessage(oldMsgId, oldGroupid, gid, chatType);
                            }
                        });
            } else {
                doForwardMessage(oldMsgId, oldGroupid, gid, chatType);
            }
        } else {
            doForwardMessage(oldMsgId, oldGroupid, gid, chatType);
        }
    }

    /**
     * 前转消息
     *
     * @param oldMsgId   旧消息id
     * @param oldGroupid 旧会话id
     * @param gid        新会话id
     * @param chatType   会话类型
     */
    public void doForwardMessage(final String oldMsgId, final String oldGroupid, final String gid, final int chatType) {
        // 把old转成new
        XMessage oldMsg = ImUtil.getInstance().getMessage(oldGroupid, oldMsgId);
        // If the stored message cannot be found, nothing is forwarded and no error is reported.
        if (oldMsg == null) {
            return;
        }

        XMessage newMsg = null;
        int oldMsgType = oldMsg.getMsgType();
        // Reads "type" from the old message's extra JSON, giving -1 when it is absent; the value
        // only matters for type 1, where 24 selects the emotion copy.
        int oldMsgExtraType = IMJsonUtils.getValueOrDefault(IMJsonUtils.parseMap(oldMsg.getExtra()), "type", -1);
        // Each supported message type builds a copy for the new conversation with its own helper
        // and passes it to forwardMsg; type 1 with any other extra type is resent as plain text of
        // the old body.
        switch (oldMsgType) {
            case 1: {
                if (24 == oldMsgExtraType) {
                    newMsg = EmotionMsgHelper.createForwardEmotionMessage(gid, chatType, oldMsg);
                    IMSDKManager.getInstance().forwardMsg(newMsg);
                } else {
                    newMsg = TextMsgHelper.createDefaultTextMessage(oldMsg.getMsgBody(), gid, chatType);
                    IMSDKManager.getInstance().forwardMsg(newMsg);
                }
            }
            break;
            case 3: {
                newMsg = PictureMsgHelper.createForwardPictureMessageFromExisting(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 4: {
                newMsg = VideoMsgHelper.copyVideoMessage(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 5: {
                newMsg = LocationMsgHelper.createForwardLocationMessage(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 6: {
                newMsg = AttachMsgHelper.createForwardPictureMessage(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 9: {
                newMsg = MergeMsgHelper.createForwardMergeMessage(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 10: {
                newMsg = CustomEmotionMsgHelper.createEmotionMessageFrom(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 86: {
                newMsg = ShareMsgHelper.createShareLinkMessage(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            case 96: {
                newMsg = ShareMsgHelper.copyShareMessage(gid, chatType, oldMsg);
                IMSDKManager.getInstance().forwardMsg(newMsg);
            }
            break;
            // Types not listed, such as 2, 7 or 8, are ignored, so forwarding them sends nothing.
            default:
                break;

        }

    }

    /**
     * Sends a batch of pictures to one conversation, settling membership first for a new single
     * chat as forwardMessage does.
     */
    public void sendMorePictures(String gid, List<String> pics, boolean isFireModeOpen, boolean isOriginSend, int chatType) {
        if (chatType == 1) {
            Conversation convertsaiont = IMSDKManager.getInstance().getConversation(gid, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            // For a single chat with no local conversation, the SDK send happens only inside one
            // of the friendship callbacks below.
            if (convertsaiont == null) {
                final long uid = Long.parseLong(CurrentUserApi.getUserId());
                int userType = CurrentUserApi.getUserType();
                long matherId = ImUtil.getInstance().getUserIdFromGroupId(gid);
                UserRealm otherUser = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(matherId)).findFirst();
                int ousertType = otherUser != null ? otherUser.getUsertType() : 0;
                FriendsManager.getInstance().getFriendship(uid, matherId, userType, ousertType,
                        new SubscriberResult<FriendshipBean.Friendship>() {
                            @Override
                            public void onSuccess(FriendshipBean.Friendship friendship) {
                                if (friendship != null && friendship.isFriend) {
                                    IMSDKManager.getInstance().conversationGroupQuit(gid, 1,
                                            IMSDKHelper.MemberStatus.JoinIn);
                                } else {
                                    IMSDKManager.getInstance().conversationGroupQuit(gid, 1,
                                            IMSDKHelper.MemberStatus.Quit);
                                }
                                // After the friendship lookup, pictures are sent with group type 0
                                // and empty extra, even on error or failure; the video-guide extra
                                // below is never added on this path.
                                IMSDKManager.getInstance().sendMorePicturesMessage(gid, pics, isFireModeOpen, isOriginSend, chatType, 0,
                                        "", CurrentUserApi.getUserName());
                            }

                            @Override
                            public void onError(int errorCode, String errMsg) {
                                IMSDKManager.getInstance().sendMorePicturesMessage(gid, pics, isFireModeOpen, isOriginSend, chatType, 0,
                                        "", CurrentUserApi.getUserName());
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                IMSDKManager.getInstance().sendMorePicturesMessage(gid, pics, isFireModeOpen, isOriginSend, chatType, 0,
                                        "", CurrentUserApi.getUserName());
                            }
                        });
                // Returning here keeps the batch from being sent a second time by the code below
                // while the friendship request is pending.
                return;
            }
        }

        // The conversation is looked up with group chat type 0 here, while the single-chat check
        // above asks for the COMMON_SINGLE type.
        Conversation convertsaiont = ImUtil.getInstance().getConversation(gid, 0);
        String extra = "";
        int groupType = 0;
        // Only a video-guide group gets a non-zero group type and extra JSON; every other chat
        // sends with 0 and an empty string.
        if (convertsaiont != null && convertsaiont.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
            groupType = convertsaiont.getGroupChatType();
            try {
                JSONObject jsonObject = new JSONObject();
                // Owner flag and work type are chosen as in sendMessage2: the backup values when
                // ChatInfoUtil is ready, the current ones otherwise, each only for a matching
                // group id.
                if (ChatInfoUtil.getInstance().isReady()) {
                    if (gid.equals(ChatInfoUtil.getInstance().getBackupGroupId())) {
                        jsonObject.put("isGroupOwner", ChatInfoUtil.getInstance().getBackupGroupOwnerFlag());
                        jsonObject.put("workType", ChatInfoUtil.getInstance().getBackupWorkType());
                    }
                } else {
                    if (gid.equals(ChatInfoUtil.getInstance().getGroupId())) {
                        jsonObject.put("isGroupOwner", ChatInfoUtil.getInstance().getGroupOwnerFlag());
                        jsonObject.put("workType", ChatInfoUtil.getInstance().getWorkType());
                    }
                }
                // An exception while building the JSON leaves extra as the empty string, and the
                // pictures are still sent with the video-guide group type.
                extra = jsonObject.toString();
            } catch (Exception xe) {
            }
        }

        IMSDKManager.getInstance().sendMorePicturesMessage(gid, pics, isFireModeOpen, isOriginSend, chatType, groupType, extra,
                CurrentUserApi.getUserName());
    }

    /**
     * Hands the paths straight to the SDK with the user's name and empty extra, without the
     * membership or video-guide handling used for pictures.
     */
    public void sendMoreFiles(String gid, List<String> paths, int chatType) {
        IMSDKManager.getInstance().sendMoreFileMsg(gid, CurrentUserApi.getUserName(), paths, "", chatType);
    }

    /**
     * Reverses the callback part of register, so progress stops reaching listeners; the listeners
     * and the message controller stay set.
     */
    public void unregister() {
        IMManager.getInstance().removeFileDownloadCallback(secondaryProgressCallBack);
        IMManager.getInstance().removeFileProgressCallback(primaryProgressCallBack);
    }

    /**
     * A null listener is ignored, and a listener already present by equals is not added twice, so
     * it gets each update once.
     */
    public void addFileStatusListener(IMSDKManager.FileStatusChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Matches by identity and removes only the first match found.
     */
    public void removeFileStatusListener(IMSDKManager.FileStatusChangeListener listener) {
        for (IMSDKManager.FileStatusChangeListener l : listeners) {
            if (l != null && l == listener) {
                listeners.remove(listener);
                // Leaving the loop right after remove is needed: continuing to iterate the changed
                // ArrayList would throw ConcurrentModificationException.
                break;
            }
        }
    }

}
