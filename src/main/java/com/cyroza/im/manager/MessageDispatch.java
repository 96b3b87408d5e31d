/*
 * Fans incoming and outgoing IM traffic out to the app's subscribers once the process-wide
 * instance is installed. install creates the singleton and registers a status listener. On login
 * that listener subscribes to live, offline, event-42 and command message sources, and on logout
 * it removes them. Each live message is first handled and routed by sender through MessageHandler,
 * then posted to the main thread for registered MessageChangeListeners and mirrored to the
 * video-chat plugin if one exists. Command messages drive friendship changes, product notices,
 * customer status, video-chat actions and agent or service status callbacks.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.business.product.helper.RecommendProductHelper;
import com.cyroza.ecmall.business.product.util.VideoStateManager;
import com.cyroza.ecmall.business.zhibo.ZhiboConstant;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.helper.FriendCircleListenerHelper;
import com.cyroza.im.helper.ImCmdMsgHelper;
import com.cyroza.im.helper.ImStatusHelper;
import com.cyroza.im.helper.OfflineMsgHelper;
import com.cyroza.im.listener.ImCmdMsgListener;
import com.cyroza.im.listener.ImStatusListener;
import com.cyroza.im.listener.OfflineMsgListener;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.plugin.videochat.ImModel;
import com.google.gson.Gson;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发类
 */

public class MessageDispatch implements IMSDKManager.MessageChangeListener {

    /**
     * Set by install; until then getInstance only logs a message and returns null.
     */
    private static MessageDispatch instance;
    private final Context context;
    /**
     * Created in init; handleMessage and the command paths call it without a null check.
     */
    private MessageHandler messageHandler;
    /**
     * Iterated on the main thread for every received or sent message; addMessageListener rejects
     * null and duplicates.
     */
    private List<IMSDKManager.MessageChangeListener> messageListeners = new ArrayList<>();

    private MessageDispatch(Context context) {
        this.context = context;
    }

    public static MessageDispatch getInstance() {
        if (instance == null) {
            BDebug.log("==MessageDispatch==", "MessageDispatch need install in application init !");
        }
        return instance;
    }

    /**
     * Must run before getInstance is used, for example at application start; a call made after
     * instance is set does nothing.
     */
    public static void install(Context context) {
        if (instance == null) {
            synchronized (MessageDispatch.class) {
                instance = new MessageDispatch(context);
                // Subscriptions to message sources are made in statusListener.login, not here.
                instance.init();
            }
        }
    }

    public void init() {
        messageHandler = new MessageHandler(context);
        ImStatusHelper.getInstance().addListener(statusListener);
    }

    public void addMessageListener(IMSDKManager.MessageChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * Receivers of agent and service status changes; being a Set, the same callback is held only
     * once.
     */
    private Set<ImInterface.CustomeCallback> customCallbacks = new HashSet<>();

    /**
     * Adding a callback also adds this dispatcher to messageListeners, so onReceivedMessage can
     * forward type-702 live messages. removeCallback does not take the dispatcher out again.
     */
    public void addCallback(ImInterface.CustomeCallback callback) {
        if (callback == null) {
            return;
        }
        customCallbacks.add(callback);
        if (messageListeners.contains(this)) {
            return;
        }
        messageListeners.add(this);
    }

    public void removeCallback(ImInterface.CustomeCallback callback) {
        if (callback == null) {
            return;
        }
        customCallbacks.remove(callback);
    }

    public boolean removeMessageListener(IMSDKManager.MessageChangeListener listener) {
        return messageListeners.remove(listener);
    }

    /**
     * login adds four subscriptions and logout removes the same four, so the two must stay in step
     * when a source is added.
     */
    ImStatusListener statusListener = new ImStatusListener() {
        @Override
        public void login() {
            IMManager.getInstance().addIMMessageListener(messageListener);
            OfflineMsgHelper.getInstance().addListener(offlineMsgListener);
            // Subscribes only to event 42, which onMessageListener turns into a flush of pending
            // group updates.
            IMManager.getInstance().addMessageListenerForTypes(onMessageListener, new Integer[]{42});
            ImCmdMsgHelper.getInstance().addListener(cmdMsgListener);
        }

        @Override
        public void logout() {
            IMManager.getInstance().removeIMMessageListener(messageListener);
            OfflineMsgHelper.getInstance().removeListener(offlineMsgListener);
            IMManager.getInstance().removeMessageListener(onMessageListener);
            ImCmdMsgHelper.getInstance().removeListener(cmdMsgListener);
        }

        @Override
        public void kickOut() {

        }
    };

    /**
     * needSave is true for live messages and false for offline batches, so offline messages skip
     * handleIncomingMessage and the needSave-dependent paths below. A JSON failure while handling
     * is printed, and routing still continues.
     */
    private void handleMessage(XMessage message, boolean needSave) {
        if (needSave) {
            try {
                messageHandler.handleIncomingMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 客服群消息不处理
        if (message.getGroupChatType() == Constant.GroupChatType.CLIENT.getGroupChatType()) {
            return;
        }
        // Routes by fixed sender IDs: one goes to friendship updates, one to group notices and two
        // to the friend-circle event. Every message not returned above, matched or not, then
        // reaches handleCallMessage.
        if (3413696485L == message.getSenderId()) {
            messageHandler.handleFriendshipUpdate(message);
        } else if (3637479158L == message.getSenderId()) {
            messageHandler.handleGroupNotice(message, needSave);
        } else if (2711678124L == message.getSenderId()) {
            FriendCircleListenerHelper.getInstance().dispatchEvent(message.getSenderId());
        } else if (3279983518L == message.getSenderId()) {
            FriendCircleListenerHelper.getInstance().dispatchEvent(message.getSenderId());
        }
        messageHandler.handleCallMessage(message, needSave);
    }

    private OfflineMsgListener offlineMsgListener = new OfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> list, int chatType) {
            // Offline batches are routed one by one with needSave false and are not forwarded to
            // messageListeners or to the video-chat plugin.
            if (list != null && list.size() > 0) {
                for (final XMessage message : list) {
                    handleMessage(message, false);
                }
            }
        }
    };

    IMMessageListener messageListener = new IMMessageListener() {
        @Override
        public void newMessageComing(final int type, Object msg) {
            // Storing and routing run on the calling thread before listeners are notified on the
            // main thread.
            final XMessage message = (XMessage) msg;
            handleMessage(message, true);
            // No Runnable is posted when nobody listens; when one is posted, the list is read
            // again at the time it runs.
            if (messageListeners.size() != 0) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (IMSDKManager.MessageChangeListener listener : messageListeners) {
                            listener.onReceivedMessage(message);
                        }
                    }
                });
            }
            sendToVideoChat(message);
        }

        @Override
        public void sendOutMessage(final int type, final Object msgBody) {
            // Sent messages skip handleMessage, and both listener notification and video-chat
            // mirroring happen on the main thread.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    XMessage message = (XMessage) msgBody;
                    for (IMSDKManager.MessageChangeListener listener : messageListeners) {
                        listener.onSendedMessage(message);
                    }
                    sendToVideoChat(message);
                }
            });
        }
    };

    /**
     * handler is bound to the main Looper, so every Runnable posted here runs on the UI thread
     * whatever thread called it.
     */
    private void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Copies the message field by field into the plugin's ImModel.Msg; nothing is sent when no
     * video-chat plugin is registered.
     */
    private void sendToVideoChat(XMessage message) {
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
            return;
        }
        ImModel.Msg msg = new ImModel.Msg();
        msg.msgId = message.getMsgId();
        msg.msgType = message.getMsgType();
        msg.groupId = message.getGroupId();
        msg.msgSeqId = message.getMsgSeqId();
        msg.status = message.getStatus();
        msg.msgStatus = message.getMsgStatus();
        msg.senderId = message.getSenderId();
        msg.sendName = message.getSenderName();
        msg.msgBody = message.getMsgBody();
        msg.sendTime = message.getSendTime();
        msg.whetherHide = message.getWhetherHide();
        msg.extra = message.getExtra();
        IMPluginManager.getInstance().getVideoChatPlugin().receiveRtcMessage(msg);
    }

    private OnMessageListener onMessageListener = new OnMessageListener() {
        @Override
        public void onMessage(int event, Object obj) {
            if (event == 42 && messageHandler != null) {
                messageHandler.flushPendingGroupUpdates();
            }
        }
    };

    /**
     * Only records groupId as the current group in messageHandler.
     */
    public void clearUnreadCount(String groupId) {
        messageHandler.setCurrentGroupId(groupId);
    }

    ImCmdMsgListener cmdMsgListener = new ImCmdMsgListener() {

        @Override
        public void onCMDMessage(XMessage message) {
            // The sender checks and the type checks are independent, so a message from a matched
            // sender still goes on to the type dispatch below.
            if (3413696485L == message.getSenderId()) {
                messageHandler.handleFriendshipChange(message);
            } else if (3304481321L == message.getSenderId()) {
                if (message.getMsgType() == 201) {
                    RecommendProductHelper.getInstance().addNotice(message.getExtra());
                } else if (message.getMsgType() == 202) {
                    RecommendProductHelper.getInstance().cancelNotice(message.getExtra());
                }
            }

            // Type 331 updates customer status and stops. Type 99 needs the video-chat plugin and
            // tells it whether a product video or a live stream is in the foreground.
            if (message.getMsgType() == 331) {
                messageHandler.handleCustomerStatus(message);
                return;
            } else if (message.getMsgType() == 99) {
                if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
                    return;
                }

                // && binds tighter than ||, so this is true when the product-detail video is
                // playing, or live mode is on, or a live room is open.
                boolean zhiboIsForeground = "vguProductDetail".equals(VideoStateManager.getInstance().getCurrentPage()) && VideoStateManager.getInstance().isPlaying() || ZhiboConstant.isLiveMode || ZhiboConstant.isLiveRoom;

                IMPluginManager.getInstance().getVideoChatPlugin().extraOpt(context, message.getExtra(), zhiboIsForeground);
            } else if (message.getMsgType() == 701) {
                // Expects extra shaped like {"extPara":{"agentStatus":2}}; a missing key or
                // malformed JSON is printed and no callback is called.
                String extra = message.getExtra();
                try {
                    JSONObject json = new JSONObject(extra);
                    json = json.getJSONObject("extPara");
                    int status = json.getInt("agentStatus");
                    for (ImInterface.CustomeCallback callback : customCallbacks) {
                        if (callback != null) {
                            callback.onAgentStatusChange(status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (message.getMsgType() == 702) {
                // For type 702, extPara is read as a string, parsed with Gson into
                // ServiceStatusInfo, stamped with the message's group ID and passed to every
                // callback. onReceivedMessage repeats this for live messages.
                String extra = message.getExtra();
                if (TextUtils.isEmpty(extra)) return;
                try {
                    JSONObject json = new JSONObject(extra);
                    String extPara = json.getString("extPara");
                    ServiceStatusInfo info = new Gson().fromJson(extPara, ServiceStatusInfo.class);
                    // When Gson yields no object, callbacks still run and receive null.
                    if (info != null)
                        info.setGroupId(message.getGroupId());
                    Log.e("ddd","MSG_TYPE_SERVICESTATUS extra : " + extra);
                    for (ImInterface.CustomeCallback callback : customCallbacks) {
                        if (callback != null) {
                            callback.onServiceStatusChange(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onReceivedMessage(XMessage message) {
        if (message.getMsgType() == 702) {
            String extra = message.getExtra();
            if (TextUtils.isEmpty(extra)) return;
            try {
                JSONObject json = new JSONObject(extra);
                String extPara = json.getString("extPara");
                ServiceStatusInfo info = new Gson().fromJson(extPara, ServiceStatusInfo.class);
                if (info != null)
                    info.setGroupId(message.getGroupId());
                Log.e("ddd"," mGroupID : " + (info != null ? info.getGroupId() : null) + "MSG_TYPE_SERVICESTATUS extra : " + extra);
                for (ImInterface.CustomeCallback callback : customCallbacks) {
                    if (callback != null) {
                        callback.onServiceStatusChange(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSendedMessage(XMessage message) {

    }

    /**
     * Main-thread handler used by runOnMainThread; it is created together with the instance.
     */
    Handler handler = new Handler(Looper.getMainLooper());

}
