/*
 * Turns incoming IM messages into local effects: handleIncomingMessage runs a message through
 * session, status, chat-type and shield checks, then either plays an in-app sound or vibration or
 * posts a system notification. That notification's title and text come from local Realm records
 * and a per-type preview. Separate entry points apply friendship changes, friend requests,
 * customer-service status, group notices and audio/video call signals. A group notice either
 * updates local group data at once or, when not handled immediately, queues its group id so
 * flushPendingGroupUpdates can broadcast and fetch queued groups from the network in batches of up
 * to 40. Most database and UI work is posted to the main looper through mainHandler, and the two
 * Realm handles and the PowerManager are obtained on first use and then reused.
 */
package com.cyroza.im.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.IMBridge;
import com.cyroza.ecmall.business.product.util.VideoStateManager;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.IntentResolveInfoUtils;
import com.cyroza.im.IMModule;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.business.single.helper.SingleUserInfoHelper;
import com.cyroza.im.chat.chat.helper.ShareMsgHelper;
import com.cyroza.im.chat.video.chat.VideoChatActivity;
import com.cyroza.im.config.bean.AppInfo;
import com.cyroza.im.config.bean.IMIntentInfo;
import com.cyroza.im.config.bean.IMIntentInfoType;
import com.cyroza.im.config.callback.IMKitIntentHandler;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.customerservice.list.listener.CustomerStatusUpdateHelper;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.FriendShipChangeHelper;
import com.cyroza.im.helper.GroupUpdateHelper;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.AppProcessUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds mutable state shared across calls: the alert throttle timestamp, the lazily
 * opened Realms, the group queues, the open group id and the phone call flag. Its two synchronized
 * methods lock the same monitor, so an incoming message and a flush of group updates never run at
 * the same time.
 */
public class MessageHandler {

    /**
     * Used for system services, broadcasts, starting the call activity and building intents, so it
     * must stay valid for as long as this handler is used.
     */
    private Context context;
    /**
     * Time of the last in-app alert, used as a 3000 ms throttle. Example: an alert at t=10000
     * stores 10000; a message at t=12500 differs by 2500 and is dropped; one at t=13100 differs by
     * 3100 and alerts again.
     */
    private long lastNotifyTime = 0;
    /**
     * Fetched once in handleIncomingMessage and reused for the screen-on check.
     */
    private PowerManager powerManager;

    /**
     * Opened on first use in getGroupMemberDisplayName and kept open; that method refreshes it
     * before each member query.
     */
    private Realm imRealm;
    /**
     * Shared by getSenderDisplayName, getFriendRemark and getGroupMemberDisplayName, each of which
     * opens it if it is still null.
     */
    private Realm commonRealm;

    // 待拉取群成员变化 更新的群（有序）
    private CopyOnWriteArrayList<String> pendingMemberGroups = new CopyOnWriteArrayList<String>();
    // 待拉取群基础信息 更新的群（有序）
    private CopyOnWriteArrayList<String> pendingInfoGroups = new CopyOnWriteArrayList<String>();
    /**
     * Staging lists used only inside flushPendingGroupUpdates: the pending lists are copied here
     * and cleared, so ids queued after that point wait for the next flush.
     */
    private CopyOnWriteArrayList<String> flushingMemberGroups = new CopyOnWriteArrayList<String>();
    private CopyOnWriteArrayList<String> flushingInfoGroups = new CopyOnWriteArrayList<String>();

    /**
     * Set through setCurrentGroupId. When the current app is 6, an in-app alert is skipped for a
     * message whose group id equals this value; null or empty turns that suppression off.
     */
    private String currentGroupId;


    /**
     * Starts true so call signals are acted on before the listener has reported any state. Only
     * phoneStateListener changes it, and handleAudioCallStatus and handleVideoCallStatus read it.
     */
    private boolean isCallIdle = true;

    /**
     * 电话状态监听服务
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook both count as busy; only the idle state clears the flag again.
            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:
                    //待机状态，没有来电，或者拨打电话挂掉
                    isCallIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //来电
                    isCallIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //接听
                    isCallIdle = false;
                    break;

                // Any other state leaves isCallIdle as it was.
                default:
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Stores the context only; the Realms, PowerManager and phone listener are set up later, on
     * demand.
     */
    public MessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Bound to the main looper, so runnables passed to postToMainThread run on the main thread
     * whichever thread calls into this handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 接收消息回调通知
     *
     * @param msg 消息对象
     * @throws JSONException
     */
    public synchronized void handleIncomingMessage(final XMessage msg) throws JSONException {
        /* ------------------ 黑名单消息拦截 ------------------ */
        if (!PreferenceCache.getInstance().isSessionValid()) {
            // The checks below run in order and each one ends handling with no alert and no
            // notification.
            return;
        }
        if (null == msg) {
            return;
        }
        // Only status -3 continues; any other status ends handling here, before any conversation
        // lookup.
        if (msg.getStatus() != -3) {
            return;
        }
        // Messages from the CLIENT chat type are dropped while OutConfigManager reports history as
        // disabled.
        if (!OutConfigManager.getInstance().isHistoryEnabled() && msg.getGroupChatType() == Constant.GroupChatType.CLIENT.getGroupChatType()) {
            return;
        }
        // A SYSTEM chat-type message produces no alert or notification here, whatever its other
        // fields.
        if (msg.getGroupChatType() == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
            return;
        }
        // The shield and sender checks run only when altStatus is zero or negative; a positive
        // altStatus skips straight to the call-type filter and the alert logic.
        if (msg.getAltStatus() <= 0) {

            // A conversation that ImUtil does not yet know about drops the message, so no alert is
            // given for it.
            Conversation conversation = ImUtil.getInstance().getConversation(msg.getGroupId(), msg.getGroupChatType());
            if (conversation == null) {
                return;
            }
            if (1 == conversation.getIsShield()) {
                return;
            }


            //单聊屏蔽
            long senderId = msg.getSenderId();
            // The sender id is boxed for the ImUtil lookups; a sender whose single chat or system
            // notices are shielded gets no alert.
            if (ImUtil.getInstance().isSingleChatShielded(Long.valueOf(senderId))) {
                return;
            }
            //系统通知屏蔽
            if (ImUtil.getInstance().isSystemNoticeShielded(Long.valueOf(senderId))) {
                return;
            }
            //如果发送着是好友
            if (ImUtil.getInstance().isFriend(Long.valueOf(senderId)) && (msg.getMsgType() < 101 && msg.getMsgType() > 105)) {
                return;
            }
            // Message type 88 gives no alert at all.
            if (msg.getMsgType() == 88) {
                return;
            }
        }
        /* ------------------ START通知位置 ------------------ */
        // 音视频消息不在此处提醒
        JsonObject extraJson = parseExtraJson(msg.getExtra());
        if (extraJson != null) {
            JsonElement element = extraJson.get("cstype");
            if (element != null) {
                if ("audiochat".equals(element.getAsString())
                        || "videochat".equals(element.getAsString())) {
                    return;
                }
            }
        }

        // Obtained lazily and kept for later messages.
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        // Captured once and final so the posted notification runnable sees the same screen state
        // that picked the branch.
        final boolean isScreenOn = powerManager.isScreenOn();
        // In-app alert path: the app is in the foreground, the screen is on, either the app is not
        // 6 or AppBuss reports it in the foreground, and the message is not a call notification.
        // Anything else goes to the system notification branch. Example: type 86 with the app in
        // front and the screen on makes shouldShowCallNotification true, so it posts a
        // notification even in the foreground.
        if (!AppProcessUtils.isAppBackground(context) && isScreenOn && (IMConfigManager.getInstance().getCurrentApp() != 6 || !AppBuss.isAppBackground)
                    && !shouldShowCallNotification(AppProcessUtils.isAppBackground(context), isScreenOn, msg)) {
            // 如果是小于3秒 再收到消息，认为是一次媒体文件发送，只会收到一次通知。3秒只会出来一次提示音
            if (System.currentTimeMillis() - lastNotifyTime < 3000) {
                return;
            }
            // The timestamp is updated before the shield check below, so a shielded message still
            // restarts the 3 second window.
            lastNotifyTime = System.currentTimeMillis();

            //判断该会话是否接收提醒
            if (1 == IMSDKManager.getInstance().getConversation(msg.getGroupId(), msg.getGroupChatType()).getIsShield()) {
                return;
            }
            // App 6 plays its sound through MessageNotificationUtil, after skipping the group that
            // is open now and any time the video chat plugin reports a busy line.
            if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                // 消息属于当前打开的会话时不提醒
                if (!TextUtils.isEmpty(currentGroupId) && currentGroupId.equals(msg.getGroupId())) {
                    return;
                }
                if (IMPluginManager.getInstance().getVideoChatPlugin() != null && IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                    return;
                }
                MessageNotificationUtil.getInstance().playNotification();
            } else {
                /* ------------------ 播放提示音 ------------------ */
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int ringerStatus = audioManager.getRingerMode();
                if (ringerStatus == AudioManager.RINGER_MODE_SILENT) {
                    //静音模式
                    return;
                } else if (ringerStatus == AudioManager.RINGER_MODE_VIBRATE) {
                    //震动模式
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                } else {
                    // In normal ringer mode the phone vibrates before the tone plays.
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    // 播放通知提示音
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(context, notification);
                    r.play();
                }
            }
        } else {
            /* ------------------ START显示通知 ------------------ */
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    //获取开发者设置的跳转意图
                    IMKitIntentHandler intentHandler = IMConfigManager.getInstance().getMessageIntentHandler();
                    Intent intent;
                    if (intentHandler != null) {
                        intent = intentHandler.onTransferMessage(new IMIntentInfo(IMIntentInfoType.IM_MESSAGE));
                    } else {
                        // By default a tap opens the message list.
                        intent = IMBridge.createMessageListIntent(context);
                        // Re-evaluated on the main thread with the current background state but
                        // the captured screen state. When true and the message yields a share URL
                        // that resolves to an activity, that scheme intent replaces the message
                        // list intent.
                        if (shouldShowCallNotification(AppProcessUtils.isAppBackground(context), isScreenOn, msg)) {
                            String url = ShareMsgHelper.getShareUrl2(msg);
                            if (!TextUtils.isEmpty(url)) {
                                // The URL is wrapped by SchemeUtils, given the scheme category and
                                // resolved; if nothing resolves, the message list intent stays in
                                // use.
                                Uri uri = Uri.parse(SchemeUtils.buildSchemeUrl(context, url));
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                                webIntent.addCategory("com.gomeplus.scheme");
                                Intent scheme = IntentResolveInfoUtils.resolveIntent(context, webIntent);
                                if (scheme != null) {
                                    intent = scheme;
                                    intent.setData(uri);
                                }
                            }
                        }
                    }
                    // A null intent, for example from the custom handler, means no notification is
                    // posted.
                    if (intent == null) {
                        return;
                    }

                    // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so
                    // each new notification's intent replaces the previous one's extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android O and later a channel is needed before posting; creating a
                        // channel that already exists does not reset its importance.
                        manager.createNotificationChannel(new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH));
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                    // An empty text cancels the notification. buildNotificationContent returns
                    // empty for a null message, a group type other than 1 or 2, type 8, or a
                    // listed type with an empty body.
                    String content = buildNotificationContent(msg);
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    builder.setContentText(content);
                    builder.setContentTitle(getNotificationTitle(msg));
                    builder.setContentIntent(pendingIntent);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    // 3 is DEFAULT_SOUND (1) plus DEFAULT_VIBRATE (2), so the notification uses
                    // the default sound and vibration.
                    builder.setDefaults(3);
                    // Icon order: the push icon from AppInfo when it is configured, otherwise the
                    // staff icon for app 6, otherwise a transparent or normal icon chosen by API
                    // level.
                    AppInfo appInfo = IMConfigManager.getInstance().getAppInfo();
                    if (appInfo != null) {
                        builder.setSmallIcon(appInfo.getPush_icon_res());
                    } else {
                        if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                            builder.setSmallIcon(R.drawable.app_staff_icon);
                        } else {
                            // On Lollipop and later the transparent icon is used; the normal icon
                            // is for older devices.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder.setSmallIcon(R.drawable.icon_notification_transparent);
                            } else {
                                builder.setSmallIcon(R.drawable.icon_notification_normal);
                            }
                        }
                    }
                    String packageName = context.getPackageName();
                    // A channel named after the package is created, and setChannelId replaces the
                    // "default" id that was given to the builder constructor, so the notification
                    // posts on this channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.createNotificationChannel(new NotificationChannel(packageName, packageName, NotificationManager.IMPORTANCE_HIGH));
                    }
                    builder.setChannelId(packageName);
                    Notification notification = builder.build();
                    // For apps 7 and 8 the sound is replaced with the user's default ringtone URI
                    // after the build.
                    if (IMConfigManager.getInstance().getCurrentApp() == 7 || IMConfigManager.getInstance().getCurrentApp() == 8) {
                        notification.sound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
                    }
                    // Plain assignment replaces every flag the builder set with auto-cancel only,
                    // so tapping the notification dismisses it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // The fixed id 19802 makes each new message notification replace the previous
                    // one, so at most one is shown at a time.
                    manager.notify(19802, notification);
                    // App 6 also plays its own sound after posting, unless the video chat plugin
                    // reports a busy line.
                    if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                        if (IMPluginManager.getInstance().getVideoChatPlugin() != null && IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                            return;
                        }
                        MessageNotificationUtil.getInstance().playNotification();
                    }
                }
            });
        }
    }

    /**
     * True only for message type 86 while the app is in the foreground and the screen is on.
     * Example: type 86 in the background returns false, so the call-notification handling does not
     * apply.
     */
    private boolean shouldShowCallNotification(boolean isBackground
            , boolean isScreenOn
            , final XMessage msg) {
        int type = msg.getMsgType();
        return type == 86 ? (!isBackground) && isScreenOn : false;
    }

    /**
     * 获取发送人显示名称
     *
     * @param msg
     * @return
     */
    private String getSenderDisplayName(XMessage msg) {
        // Single chat: friend remark, then the cached user nickname, then the name carried by the
        // message. System chat: the account name found by the message's group id. Any other chat
        // type uses the message's sender name.
        if (msg.getGroupChatType() == Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) {
            String remarkName = getFriendRemark(msg.getSenderId());
            if (!TextUtils.isEmpty(remarkName)) {
                return remarkName;
            }
            // Opened lazily and kept open for later lookups.
            if (commonRealm == null) {
                commonRealm = CommonRealmHelper.getRealm();
            }
            // User ids are stored as strings in UserRealm, so the numeric sender id is converted
            // before matching.
            UserRealm userRealm = commonRealm.where(UserRealm.class)
                    .equalTo("userId", String.valueOf(msg.getSenderId()))
                    .findFirst();
            if (null != userRealm && !TextUtils.isEmpty(userRealm.getNickname())) {
                return userRealm.getNickname();
            } else {
                return msg.getSenderName();
            }
        } else if (msg.getGroupChatType() == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
            // The lookup uses the message's group id, not its sender id.
            SingleUserInfoRealm managerRealm = SingleUserInfoHelper.getInstance().queryLocalUserInfo(msg.getGroupId());
            if (null != managerRealm && !TextUtils.isEmpty(managerRealm.getAccountName())) {
                return managerRealm.getAccountName();
            } else {
                return msg.getSenderName();
            }
        } else {
            return msg.getSenderName();
        }
    }

    /**
     * 获取发送群群名称
     *
     * @param msg
     * @return
     */
    private String getGroupDisplayName(XMessage msg) {
        // Name order: the local group record, then the in-memory conversation title, then that
        // bean's Conversation group name, then ImUtil's conversation. If none of them has a name,
        // the fixed default literal below is returned.
        GroupInfoBody groupRealm = IMRealmHelper.getInstance().queryGroup(msg.getGroupId());
        if (null != groupRealm && !TextUtils.isEmpty(groupRealm.groupName)) return groupRealm.groupName;
        ConversationBean bean = DataHelper.getInstance().getConversation2(msg.getGroupId());
        // Default returned when none of the sources below has a non-empty name.
        String groupName = "群聊";
        if (!TextUtils.isEmpty(bean.conversationTitle)) {
            groupName = bean.conversationTitle;
        } else if (bean.getConversation() != null && !TextUtils.isEmpty(bean.getConversation().getGroupName())) {
            groupName = bean.getConversation().getGroupName();

        } else {
            Conversation conversation = ImUtil.getInstance().getConversation(msg.getGroupId(), msg.getGroupChatType());
            if (conversation != null) {
                if (!TextUtils.isEmpty(conversation.getGroupName())) {
                    groupName = conversation.getGroupName();
                }
            }
        }
        return groupName;
    }

    /**
     * 获取本地通知的标题
     *
     * @param msg
     * @return
     */
    private String getNotificationTitle(XMessage msg) {
        // Group type 1 uses the sender's name as the title and type 2 uses the group name; any
        // other type falls back to the configured app name or a fixed literal.
        if (msg.getGroupType() == 1) {
            // 单聊显示消息是由谁发送的
            return getSenderDisplayName(msg);
        } else if (msg.getGroupType() == 2) {
            // 群聊显示消息是哪个群发送的
            return getGroupDisplayName(msg);
        }
        AppInfo appInfo = IMConfigManager.getInstance().getAppInfo();
        // Fixed literal used when no AppInfo is configured.
        return appInfo != null ? appInfo.getApp_name() : "真快乐";
    }


    /**
     * 通知栏消息
     *
     * @param mMsg
     * @return
     */
    private String buildNotificationContent(XMessage mMsg) {
        // A null message yields an empty text, which cancels the notification.
        if (null == mMsg) {
            return "";
        }
        StringBuilder contentStr = new StringBuilder();
        // Single chats get no name prefix. Group chats get a "name: " prefix unless the chat is
        // CLIENT. Any other group type returns empty, so no notification is posted.
        if (mMsg.getGroupType() == 1) { //单聊
        } else if (mMsg.getGroupType() == 2) { //群聊
            // 不是客服群
            if (mMsg.getGroupChatType() != Constant.GroupChatType.CLIENT.getGroupChatType()) {
                //获取发送者名称
                String from = getGroupMemberDisplayName(mMsg.getGroupId(), mMsg.getSenderId());
                if (TextUtils.isEmpty(from)) {
                    from = mMsg.getSenderName();
                }
                if (!TextUtils.isEmpty(from)) {
                    contentStr.append(from).append(": ");
                }
            }
        } else {
            return "";
        }
        // A message with msgFuncTag 1 shows only a fixed label, so its real content stays out of
        // the notification.
        if (mMsg.getMsgFuncTag() == 1) {
            contentStr.append("[悄悄话]");
        } else {
            contentStr.append(getMessagePreview(mMsg));
        }
        return contentStr.toString();
    }

    /**
     * 消息预览
     *
     * @param msg
     * @return
     */
    private String getMessagePreview(XMessage msg) {
        if (null == msg) {
            return "";
        }
        String content = "";
        // The preview is chosen by message type: fixed labels for media, file and card types, the
        // raw body for the listed command-like types, and an upgrade prompt for any other type.
        switch (msg.getMsgType()) {
            case 1://文本
                String jsonString = msg.getExtra();
                JSONObject extraJson = null;
                try {
                    // Text messages parse extra with org.json. A known cstype gives the invite
                    // text, an unknown cstype leaves the preview empty, no cstype uses the body,
                    // and a parse failure also falls back to the body.
                    extraJson = new JSONObject(jsonString);
                    if (extraJson.has("cstype")) {
                        String style = extraJson.getString("cstype");
                        switch (style) {
                            /* ------------------ 新增音视频 ------------------ */
                            case "videochat":
                                content = "邀请你视频聊天 ";
                                break;
                            case "audiochat":
                                content = "邀请你语音聊天 ";
                                break;
                        }
                    } else {
                        content = msg.getMsgBody();
                    }
                } catch (JSONException e) {
                    content = msg.getMsgBody();
                }
                // Long text is cut to 70 characters. Example: a 100-character body shows its first
                // 70.
                if (content.length() > 70) {
                    content = content.substring(0, 70);
                }
                break;
            case 2://语音
                content = "[语音] ";
                break;
            case 3://图片
                content = "[图片] ";
                break;
            case 4://视频
                content = "[视频] ";
                break;
            case 5://地理位置
                content = "分享了一个地理位置 ";
                break;
            case 6://文件
                // The attachment name is appended after the file label when there is one.
                if (!TextUtils.isEmpty(msg.getAttachName())) {
                    content = "[文件] " + msg.getAttachName();
                } else {
                    content = "[文件] ";
                }
                break;
            case 8://通知
                // Type 8 returns empty, which stops the notification in handleIncomingMessage.
                return "";
            case 9://聊天记录
                content = "[聊天记录]";
                break;
            case 95://商品
                content = "[商品]";
                break;
            case 94://订单
                content = "[订单]";
                break;
            case 7://cmd
            case 10://cmd
            case 86:
            case 87:
            case 89:
            case 93:
            case 96:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 108:
                // These types show their body as it is, or empty when it has none, and an empty
                // preview suppresses the notification.
                if (TextUtils.isEmpty(msg.getMsgBody())) {
                    content = "";
                } else {
                    content = msg.getMsgBody();
                }
                break;
            default:
                // Any type not listed above gets the fixed upgrade prompt instead of its body.
                content = "不支持的消息，可升级后查看";
                break;
        }
        return content;
    }

    /**
     * 根据用户id得到备注名称
     *
     * @param id
     * @return
     */
    public String getFriendRemark(long id) {
        // Looks up the friend record by the id as a string and returns its remark, or an empty
        // string when there is no friend record. Callers treat an empty result as no remark.
        if (commonRealm == null) {
            commonRealm = CommonRealmHelper.getRealm();
        }
        FriendInfoRealm userFriendRealm = commonRealm.where(FriendInfoRealm.class)
                .equalTo("userId", "" + id)
                .findFirst();
        return userFriendRealm != null ? userFriendRealm.getRemark() : "";
    }


    /**
     * 获取发送人昵称
     *
     * @param groupRealId
     * @param uid
     * @return
     */
    private String getGroupMemberDisplayName(String groupRealId, long uid) {
        // Name order: friend remark, then group nickname, then the cached user nickname.
        String remarkName = getFriendRemark(uid);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        if (imRealm == null) {
            imRealm = IMDBHelper.getIMRealmInstance();
        }
        // Refreshing brings this long-lived Realm up to date with writes committed elsewhere since
        // it was last used.
        imRealm.refresh();//刷新
        // The conversation is looked up with chat type 0. For a COMMON_GROUP_VIDEOGUIDE group this
        // returns null, and the caller then uses the name carried by the message.
        Conversation conversation = ImUtil.getInstance().getConversation(groupRealId, 0);
        if (conversation != null && conversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
            return null;
        }
        // Member rows are keyed as group id, "#", user id, e.g. "g1#42".
        GroupMemberRealm groupMemberRealm = imRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupRealId + "#" + uid)
                .findFirst();

        if (groupMemberRealm != null && !TextUtils.isEmpty(groupMemberRealm.getGroupNickname())) {
            return groupMemberRealm.getGroupNickname();
        }
        if (commonRealm == null) {
            commonRealm = CommonRealmHelper.getRealm();
        }
        UserRealm userRealm = commonRealm.where(UserRealm.class)
                .equalTo("userId", String.valueOf(uid))
                .findFirst();
        // The nickname is returned even when empty; buildNotificationContent then falls back to
        // the message's sender name.
        if (userRealm != null) {
            return userRealm.getNickname();
        }
        // Reached only when no member nickname and no user row exist; remarkName is empty at this
        // point.
        return remarkName;
    }

    /**
     * Returns null for an empty extra, for valid JSON that is not an object (getAsJsonObject
     * throws IllegalStateException), and for malformed text (JsonParseException), so callers only
     * need a null check.
     */
    private JsonObject parseExtraJson(final String extra) {
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            return new JsonParser().parse(extra).getAsJsonObject();
        } catch (IllegalStateException | JsonParseException e) {
            // case extra=xxx
            return null;
        }
    }

    /**
     * 好友关系变化消息（同意添加/删除好友）
     *
     * @param msg
     */
    public void handleFriendshipChange(XMessage msg) {
        // extra must hold friendshipType, fromUserId and toUserId; a missing key or bad JSON
        // throws JSONException, which is printed, and nothing is changed.
        String extra = msg.getExtra();
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String friendshipType = jsonObject.getString("friendshipType");
            String fromUserId = jsonObject.getString("fromUserId");
            String toUserId = jsonObject.getString("toUserId");


            // Picks the other party. Example: the current user "42" with from "42" and to "77"
            // gives 77; with from "77" and to "42" it also gives 77.
            long id = CurrentUserApi.getUserId().equals(fromUserId) ?
                    Long.parseLong(toUserId) : Long.parseLong(fromUserId);

            // Type "1" marks the peer's conversation as joined, notifies the agreement and
            // refetches friends; "2" marks it quit and notifies the deletion; other values are
            // ignored.
            if ("1".equals(friendshipType)) {//同意
                //刷新列表
                String groupIdBySuc = IMSDKManager.getInstance().getGroupIdBySuc(id);
                IMSDKManager.getInstance().conversationGroupQuit(groupIdBySuc, 1, IMSDKHelper.MemberStatus.JoinIn);
                FriendShipChangeHelper.getInstance().notifyAgreeFriend(extra);
                FriendInfoHelper.getInstance().fetchFriends(false, null);
            } else if ("2".equals(friendshipType)) {//删除
                String groupIdBySuc = IMSDKManager.getInstance().getGroupIdBySuc(id);
                IMSDKManager.getInstance().conversationGroupQuit(groupIdBySuc, 1, IMSDKHelper.MemberStatus.Quit);
                //刷新列表
                FriendShipChangeHelper.getInstance().notifyDeleteFriend(extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 好友请求消息
     *
     * @param msg
     */
    public void handleFriendshipUpdate(final XMessage msg) {

        // Friend request listeners are notified on the main thread with the raw extra string.
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                //刷新列表
                FriendShipChangeHelper.getInstance().notifyRequestFriend(msg.getExtra());
            }
        });
    }

    /**
     * 客服状态
     *
     * @param msg
     */
    public void handleCustomerStatus(final XMessage msg) {
        // Customer status listeners receive the whole message on the main thread.
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                CustomerStatusUpdateHelper.getInstance().notifyCustomerStatus(msg);
            }
        });
    }

    /**
     * 群通知
     *
     * @param msg
     */
    public void handleGroupNotice(final XMessage msg, boolean now) {
        // Only group type 2 is handled. The parsed notice must exist, have a non-zero reminder
        // type and a non-empty group id. Type 200 updates the nickname at once even when now is
        // false; for the others, now picks immediate dispatch or the pending queue.
        if (msg.getGroupType() == 2) {
            BDebug.log("GroupNotify === " + msg.getGroupId(), msg.toString());
            final String groupIdWithoutType = msg.getGroupId();
            final GroupNoticeBean groupNoticeBean = parseGroupNotice(msg);
            if (groupNoticeBean != null && groupNoticeBean.getReminderType() != 0 && !TextUtils.isEmpty(groupIdWithoutType)) {
                if (groupNoticeBean.getReminderType() == 200) {
                    updateGroupMemberNickname(groupIdWithoutType, groupNoticeBean);
                } else {
                    if (!now) {
                        // Queued notices send no broadcast until flushPendingGroupUpdates runs.
                        addPendingMemberGroup(groupIdWithoutType);
                    } else {
                        dispatchGroupNotice(groupIdWithoutType, groupNoticeBean);
                    }
                }
            }
        }
    }

    /**
     * 加入 群成员变化 群id，丢本地缓存中，待定时拉取
     *
     * @param groupId
     */
    private void addPendingMemberGroup(String groupId) {
        // Adds each group once and removes it from the info queue, so a group waits in only one of
        // the two lists. Example: "g1" queued for info and then for members ends up in the member
        // list only.
        if (!pendingMemberGroups.contains(groupId)) {
            pendingMemberGroups.add(groupId);
            if (pendingInfoGroups.contains(groupId)) {
                pendingInfoGroups.remove(groupId);
            }
        }
    }

    private void dispatchGroupNotice(String groupIdWithoutType, GroupNoticeBean groupNoticeBean) {
        // Types 202, 100, 103 and 201 each get their own handling; 101, 102, 104, 105 and 108 and
        // 110 share a broadcast and refresh; 106 is handled only when another user changed the
        // setting; other types do nothing.
        if (groupNoticeBean.getReminderType() == 202) {
            removeGroupMemberByNotice(groupIdWithoutType, groupNoticeBean);
        } else if (groupNoticeBean.getReminderType() == 100) {
            // Type 100 needs an action user with an id; without one nothing is broadcast or
            // refreshed.
            if (groupNoticeBean.actionUser == null || TextUtils.isEmpty(groupNoticeBean.actionUser.userId)) {
                return;
            }
            if (groupNoticeBean.actionUser.userId.equals(CurrentUserApi.getUserId())) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GroupInfoBody group = IMRealmHelper.getInstance().queryGroup(groupIdWithoutType);
                        if (null == group) {
                            return;
                        }
                    }
                });
            }
            // For any action user, member views are told to reload and the group is fetched again
            // from the network.
            context.sendBroadcast(new Intent("im.group.UPDATE_GROUP_MEMBER"));
            refreshGroupInfo(groupIdWithoutType);
        } else if (groupNoticeBean.getReminderType() == 103) {//修改群名称
            // Type 103 writes the notice's group name into the local record, the in-memory
            // conversation title and listeners; without a local record it fetches the group from
            // the network.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    GroupInfoBody groupRealm = IMRealmHelper.getInstance().queryGroup(groupIdWithoutType);
                    if (groupRealm != null) {
                        groupRealm.groupName = groupNoticeBean.groupName;
                        IMRealmHelper.getInstance().saveGroupInfo(groupRealm);
                        updateConversationTitle(groupIdWithoutType, groupNoticeBean.groupName);
                        GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupRealm);
                    } else {
                        refreshGroupInfo(groupIdWithoutType);
                    }
                }
            });
        } else if (groupNoticeBean.getReminderType() == 201) {//修改群头像
            // Type 201 needs a non-empty icon and a local record; otherwise it fetches the group
            // from the network.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    GroupInfoBody groupRealm = IMRealmHelper.getInstance().queryGroup(groupIdWithoutType);
                    if (!TextUtils.isEmpty(groupNoticeBean.groupIcon) && groupRealm != null) {
                        groupRealm.groupIcon = groupNoticeBean.groupIcon;
                        IMRealmHelper.getInstance().saveGroupInfo(groupRealm);
                        updateConversationAvatar(groupIdWithoutType, groupNoticeBean.groupIcon);
                        GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupRealm);
                    } else {
                        refreshGroupInfo(groupIdWithoutType);
                    }
                }
            });
        } else if (groupNoticeBean.getReminderType() == 102 ||
                groupNoticeBean.getReminderType() == 101 ||
                groupNoticeBean.getReminderType() == 104 ||
                groupNoticeBean.getReminderType() == 108 ||
                groupNoticeBean.getReminderType() == 105 ||
                groupNoticeBean.getReminderType() == 110) {

            // Tells member views to reload before the network refresh.
            context.sendBroadcast(new Intent("im.group.UPDATE_GROUP_MEMBER"));
            //同步下群成员  有效群员数等信息
            refreshGroupInfo(groupIdWithoutType);
        } else if (groupNoticeBean.getReminderType() == 106 && (!groupNoticeBean.actionUser.userId.equals(CurrentUserApi.getUserId()))) {
            // Runs on the calling thread, unlike the other notice updates, which are posted to the
            // main thread.
            updateGroupValidateType(groupIdWithoutType, groupNoticeBean);
        }
    }

    private void updateGroupValidateType(String groupIdWithoutType, GroupNoticeBean groupNoticeBean) {
        // Invite type 1 or 2 is copied into isValidate; any other value, or a group with no local
        // record, changes nothing.
        if (groupNoticeBean.groupInviteType == 1) {
            GroupInfoBody groupRealm = IMRealmHelper.getInstance().queryGroup(groupIdWithoutType);
            if (groupRealm == null) {
                return;
            }
            groupRealm.isValidate = 1;
            IMRealmHelper.getInstance().saveGroupInfo(groupRealm);
        } else if (groupNoticeBean.groupInviteType == 2) {
            GroupInfoBody groupRealm = IMRealmHelper.getInstance().queryGroup(groupIdWithoutType);
            if (groupRealm == null) {
                return;
            }
            groupRealm.isValidate = 2;
            IMRealmHelper.getInstance().saveGroupInfo(groupRealm);
        }
    }

    private void updateConversationTitle(String groupId, String groupName) {
        // Only the in-memory DataHelper entry changes; the title is not written to the database
        // here, and groups with no loaded conversation are skipped.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
            return;
        }
        // 更新内存数据中的会话名称
        if (DataHelper.getInstance().getConversations() != null
                && DataHelper.getInstance().getConversations().containsKey(groupId)) {
            DataHelper.getInstance()
                    .getConversation2(groupId)
                    .conversationTitle = groupName;
        }
    }

    private void updateConversationAvatar(String groupId, String groupAvatar) {
        // Same rules as updateConversationTitle, applied to avatarUrl.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupAvatar)) {
            return;
        }
        // 更新内存数据中的会话头像
        if (DataHelper.getInstance().getConversations() != null
                && DataHelper.getInstance().getConversations().containsKey(groupId)) {
            DataHelper.getInstance()
                    .getConversation2(groupId)
                    .avatarUrl = (groupAvatar);
        }
    }

    private GroupNoticeBean parseGroupNotice(XMessage msg) {
        // Returns null for a null message or an empty extra; a malformed extra makes Gson throw,
        // and the exception reaches handleGroupNotice's caller.
        if (null == msg || TextUtils.isEmpty(msg.getExtra())) {
            return null;
        }
        return new Gson().fromJson(msg.getExtra(), GroupNoticeBean.class);
    }

    /**
     * 更新群成员信息
     *
     * @param groupIdWithoutType
     * @param groupNoticeBean
     */
    private void updateGroupMemberNickname(final String groupIdWithoutType, final GroupNoticeBean groupNoticeBean) {
        // Without an action user id nothing is done. A missing member record changes nothing; when
        // the member is the current user, group info views are also told to reload.
        final GroupNoticeBean.ActionUser actionUser = groupNoticeBean.actionUser;
        if (null == actionUser || TextUtils.isEmpty(actionUser.userId)) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                GroupMember groupMember = IMRealmHelper.getInstance().queryGroupMember(groupIdWithoutType, actionUser.userId);
                if (groupMember != null) {
                    groupMember.setGroupNickname(actionUser.groupNickname);
                    IMRealmHelper.getInstance().saveGroupMember(groupMember);
                    if (CurrentUserApi.getUserId().equals(actionUser.userId)) {
                        context.sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
                    }
                }
            }
        });

    }

    /**
     * 本地移除群成员
     *
     * @param groupIdWithoutType
     * @param groupNoticeBean
     */
    private void removeGroupMemberByNotice(final String groupIdWithoutType, final GroupNoticeBean groupNoticeBean) {
        // The member is removed locally first, then the group is fetched again so member counts
        // catch up.
        final GroupNoticeBean.ActionUser actionUser = groupNoticeBean.actionUser;
        if (null == actionUser || TextUtils.isEmpty(actionUser.userId)) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                IMRealmHelper.getInstance().removeGroupMember(groupIdWithoutType, actionUser.userId);
                refreshGroupInfo(groupIdWithoutType);
            }
        });
    }

    /**
     * 请求拉去群成员列表（同步有效群员信息）
     *
     * @param groupIdWithoutType
     */
    private void refreshGroupInfo(final String groupIdWithoutType) {
        // The success path notifies listeners on the main thread, with the body, or with the id
        // when the body is null. The error and failure callbacks notify by id on the thread the
        // callback runs on. This callback does not call saveGroupInfo itself.
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupIdWithoutType, new SubscriberResult<GroupInfoBody>() {
            @Override
            public void onSuccess(final GroupInfoBody groupInfoBody) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (groupInfoBody != null) {
                            GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupInfoBody);
                        } else {
                            GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupIdWithoutType);

                        }
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupIdWithoutType);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupIdWithoutType);
            }
        });
    }

    private void fetchGroupInfoBatch(List<String> pendingGroupIds) {
        // Each returned group is saved and then announced. Errors and failures are ignored, so ids
        // from a failed batch are not queued again.
        GroupInfoHelper.getInstance().loadBatchGroupInfoFromNet(pendingGroupIds, new SubscriberResult<List<GroupInfoBody>>() {
            @Override
            public void onSuccess(List<GroupInfoBody> groupInfoBodies) {
                if (groupInfoBodies != null) {
                    int size = groupInfoBodies.size();
                    for (int i = 0; i < size; i++) {
                        IMRealmHelper.getInstance().saveGroupInfo(groupInfoBodies.get(i));
                        GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupInfoBodies.get(i));
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    /**
     * 触发批量拉取 群信息/群成员信息
     */
    public synchronized void flushPendingGroupUpdates() {
        // Takes a snapshot of both queues and clears them while holding the lock shared with
        // handleIncomingMessage.
        flushingInfoGroups.addAll(pendingInfoGroups);
        flushingMemberGroups.addAll(pendingMemberGroups);
        pendingInfoGroups.clear();
        pendingMemberGroups.clear();
        int pendingInfos = flushingInfoGroups.size();
        int pendingMembers = flushingMemberGroups.size();


        // One broadcast is sent per queued group. Example: three member groups send
        // UPDATE_GROUP_MEMBER three times.
        if (pendingInfos > 0) {
            for (int i = 0; i < pendingInfos; i++) {
                context.sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
            }
        }
        if (pendingMembers > 0) {
            for (int i = 0; i < pendingMembers; i++) {
                context.sendBroadcast(new Intent("im.group.UPDATE_GROUP_MEMBER"));
            }
        }

        // 将有变化的群分组信息，群用户信息 都调用接口拉取新数据
        List<String> pendingGroupIds = new CopyOnWriteArrayList<String>();
        pendingGroupIds.addAll(flushingInfoGroups);
        pendingGroupIds.addAll(flushingMemberGroups);
        flushingInfoGroups.clear();
        flushingMemberGroups.clear();
        fetchGroupInfoInBatches(pendingGroupIds);

    }

    /**
     * 根据接口，批量查询群信息 单次查询条数为`40`
     *
     * @param pendingGroupIds
     */
    private void fetchGroupInfoInBatches(List<String> pendingGroupIds) {
        // Splits into full batches of 40 plus a remainder. Example: 95 ids give times 2 and left
        // 15, fetching [0,40), [40,80) and [80,95); an empty list makes no fetch.
        final int BATCH_COUNT = 40;
        int totalCount = pendingGroupIds.size();
        int times = totalCount / BATCH_COUNT;
        int left = totalCount % BATCH_COUNT;
        BDebug.log("handleBatchGroupInfo totalCount ", totalCount + "");
        BDebug.log("handleBatchGroupInfo times ", times + "");
        BDebug.log("handleBatchGroupInfo left ", left + "");
        for (int i = 1; i <= times; i++) {
            int fromIndex = (i - 1) * BATCH_COUNT;
            int toIndex = i * BATCH_COUNT;
            List<String> batchList = pendingGroupIds.subList(fromIndex, toIndex);
            fetchGroupInfoBatch(batchList);
            BDebug.log("handleBatchGroupInfo  ==  ", fromIndex + "~" + toIndex);
        }
        if (left > 0) {
            fetchGroupInfoBatch(pendingGroupIds.subList(times * BATCH_COUNT, totalCount));
        }
        // Logs the range covered by the remainder batch, or an empty range when there is none.
        BDebug.log("handleBatchGroupInfo  ==  ", times * BATCH_COUNT + "~" + totalCount);

    }


    /**
     * 收到呼叫信息
     *
     * @param msg
     */
    public void handleCallMessage(final XMessage msg, boolean now) {
        // Only group type 1 is handled. The phone listener is registered whenever extra parses to
        // an object; signals are acted on only when now is true and cstype is videochat or
        // audiochat.
        if (msg.getGroupType() == 1) {
            JsonElement element = null;
            JsonObject extraJson = parseExtraJson(msg.getExtra());
            if (null != extraJson) {
                //获取电话管理服务
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                //开始监听电话状态
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                element = extraJson.get("cstype");
            }
            if (now) {
                if (element != null && "videochat".equals(element.getAsString())) {
                    handleVideoCallStatus(msg.getGroupId(), extraJson);
                } else if (element != null && "audiochat".equals(element.getAsString())) {
                    handleAudioCallStatus(msg.getGroupId(), extraJson);
                }
            }

        }
    }

    /**
     * 语音呼叫信息
     *
     * @param groupId
     * @param extra
     */
    private void handleAudioCallStatus(String groupId, JsonObject extra) {
        //无呼入来电，才进行操作，对方先呼入就不立刻。 或者在音视频中呼入，也不操作。
        if (!isCallIdle || VideoStateManager.getInstance().isVideoPlaying()) {
            // While a phone call rings or is active, or a video is playing, a text reply with
            // cstype audiochat and final argument 11 goes back to the channel, and the signal is
            // not acted on.
            IMModule.getInstance().getUserCaseManager()
                    .obtainUseCase(IMUseCase.class)
                    .sendText(groupId, "[语音聊天]", 1, 0, "audiochat", 11);
            return;
        }

        // avstatus is read from the nested data object of extra.
        JsonObject jsonObject = extra.get("data").getAsJsonObject();
        String string = jsonObject.get("avstatus").getAsString();
        // Status "1" opens VideoChatActivity with action 2 for this channel, unless STATUS is
        // already 1, in which case the same busy reply is sent. Other codes map to broadcasts: 3
        // and 13 hang up, 7 refuse, 15 switch audio, 5 and 9 cancel, 11 busy; unknown codes are
        // ignored.
        if (!TextUtils.isEmpty(string) && "1".equals(string)) {
            //收到呼叫信息
            if (VideoChatActivity.STATUS == 1) {
                BDebug.log("videochat", "忙先中");
                IMModule.getInstance().getUserCaseManager()
                        .obtainUseCase(IMUseCase.class)
                        .sendText(groupId, "[语音聊天]", 1, 0, "audiochat", 11);
                return;
            }
            Intent groupIntent = new Intent(context, VideoChatActivity.class);
            Bundle groupBundle = new Bundle();
            groupBundle.putInt("action", 2);
            groupBundle.putString("channelId", groupId);
            groupIntent.putExtras(groupBundle);
            // NEW_TASK lets a non-activity context start the screen, and SINGLE_TOP reuses the
            // instance already on top.
            groupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(groupIntent);
        } else if (!TextUtils.isEmpty(string) && "3".equals(string)) {
            context.sendBroadcast(new Intent("hang_up_action"));
        } else if (!TextUtils.isEmpty(string) && "13".equals(string)) {
            context.sendBroadcast(new Intent("hang_up_action"));
        } else if (!TextUtils.isEmpty(string) && "7".equals(string)) {
            context.sendBroadcast(new Intent("refuse_action"));
        } else if (!TextUtils.isEmpty(string) && "15".equals(string)) {
            context.sendBroadcast(new Intent("switch_audio_action"));
        } else if (!TextUtils.isEmpty(string) && "5".equals(string)) {
            context.sendBroadcast(new Intent("cancel_action"));
        } else if (!TextUtils.isEmpty(string) && "9".equals(string)) {
            context.sendBroadcast(new Intent("cancel_action"));
        } else if (!TextUtils.isEmpty(string) && "11".equals(string)) {
            context.sendBroadcast(new Intent("busy_action"));
        }
    }

    /**
     * 视频呼叫信息
     *
     * @param groupId
     * @param extra
     */
    private void handleVideoCallStatus(String groupId, JsonObject extra) {
        //无呼入来电，才进行操作，对方先呼入就不立刻。 或者在音视频中呼入，也不操作。
        if (!isCallIdle || VideoStateManager.getInstance().isVideoPlaying()) {
            // The busy reply carries cstype videochat with the same text as the audio reply.
            IMModule.getInstance().getUserCaseManager()
                    .obtainUseCase(IMUseCase.class)
                    .sendText(groupId, "[语音聊天]", 1, 0, "videochat", 11);
            return;
        }

        JsonObject jsonObject = extra.get("data").getAsJsonObject();
        String string = jsonObject.get("avstatus").getAsString();
        if (!TextUtils.isEmpty(string) && "1".equals(string)) {
            //收到呼叫信息
            if (VideoChatActivity.STATUS == 1) {
                BDebug.log("videochat", "忙先中");
                IMModule.getInstance().getUserCaseManager()
                        .obtainUseCase(IMUseCase.class)
                        .sendText(groupId, "[语音聊天]", 1, 0, "videochat", 11);
                return;
            }
            Intent groupIntent = new Intent(context, VideoChatActivity.class);
            Bundle groupBundle = new Bundle();
            // Action 4 marks an incoming video call, where the audio path passes 2.
            groupBundle.putInt("action", 4);
            groupBundle.putString("channelId", groupId);
            groupIntent.putExtras(groupBundle);
            groupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(groupIntent);
        } else if (!TextUtils.isEmpty(string) && "3".equals(string)) {
            context.sendBroadcast(new Intent("hang_up_action"));
        } else if (!TextUtils.isEmpty(string) && "13".equals(string)) {
            context.sendBroadcast(new Intent("hang_up_action"));
        } else if (!TextUtils.isEmpty(string) && "7".equals(string)) {
            context.sendBroadcast(new Intent("refuse_action"));
        } else if (!TextUtils.isEmpty(string) && "5".equals(string)) {
            context.sendBroadcast(new Intent("cancel_action"));
        } else if (!TextUtils.isEmpty(string) && "9".equals(string)) {
            context.sendBroadcast(new Intent("cancel_action"));
        } else if (!TextUtils.isEmpty(string) && "11".equals(string)) {
            context.sendBroadcast(new Intent("busy_action"));
        }
    }

    /**
     * Queues the runnable on the main looper; it runs later, not during this call.
     */
    private void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Pass the group id of the conversation now open, or null when none is open, so app 6 skips
     * in-app alerts for that group.
     */
    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

}
