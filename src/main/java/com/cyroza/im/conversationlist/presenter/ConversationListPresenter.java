/*
 * Builds and keeps the data for a conversation list screen. Conversations are read from the IM SDK
 * on a private HandlerThread that owns its own Realm instances, turned into beans with preview
 * text and a display time, and then posted to the main thread, where the shared list is replaced
 * and handed to the view. Listeners for conversations, groups, users, remarks, friendships and
 * network state are added in registerListeners and removed in onDestroy. Most of them either
 * schedule a reload or update view state through the main-thread handler. registerListeners must
 * run before any refresh, because only startRealmThread assigns realmHandler, and reload requests
 * are debounced to one load 200 ms after the latest request.
 */
package com.cyroza.im.conversationlist.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.user.helper.UserUpdateHelper;
import com.cyroza.im.business.user.listener.UserUpdateListener;
import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.cyroza.im.common.net.NetUtil;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.adapter.postevent.ItemDelEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemJumpEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemStickEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.conversationlist.view.IView;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.ConversationHelper;
import com.cyroza.im.helper.FriendShipChangeHelper;
import com.cyroza.im.helper.GroupUpdateHelper;
import com.cyroza.im.helper.NetUpdateHelper;
import com.cyroza.im.listener.ConversationUpdateListener;
import com.cyroza.im.listener.FriendShipChangeListener;
import com.cyroza.im.listener.GroupChangeListener;
import com.cyroza.im.listener.NetChangeListener;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.PullConversionResult;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.listener.PullDataCallback;
import com.cyroza.im.sdk.ImSDKManager;
import com.cyroza.im.sputils.IMSpUtil;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.frame.util.NetUtils;
import com.google.gson.Gson;
import com.mx.engine.event.EventProxy;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationListPresenter {
    private final Context context;
    private final IView view;
    /**
     * Opened in initRealm and closed in closeRealm, both on the realm thread, and read during
     * loads on that thread by the notice builder and by getMemberDisplayName.
     */
    private Realm commonRealm;
    /**
     * Confined to the realm thread like commonRealm; getMemberDisplayName refreshes and queries it
     * while loadConversations builds preview text.
     */
    private Realm imRealm;
    /**
     * Set when a pullData request starts and cleared in both of its callbacks, so at most one
     * load-more request runs at a time.
     */
    private boolean loadingMore;
    /**
     * When false, single-conversation updates and group updates carrying a GroupInfoBody are
     * dropped instead of triggering a reload.
     */
    private boolean visible;
    private HandlerThread realmThread;
    private Handler realmHandler;
    /**
     * The list shown by the view, with the header bean at index 0 after each load; item events
     * remove entries from it by position, and loadConversations replaces its contents wholesale on
     * the main thread.
     */
    private List<ConversationBaseBean> conversationList = new ArrayList();
    /**
     * Created lazily once and reused, so every load puts the same header instance first.
     */
    private ConversationBean headerBean;

    public ConversationListPresenter(Context context, IView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Does nothing for a logged-out user; otherwise requests a debounced reload on the realm
     * thread rather than loading directly.
     */
    public void refreshConversations() {
        if (CurrentUserApi.isLogin()) {
            scheduleRealmLoad();
        }
    }

    /**
     * Only refreshes the friend-request badge; pulling older conversations goes through
     * onLoadMoreConversations instead.
     */
    public void onLoadMore() {
        reloadFriendRequests();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The network state is read on the calling thread and captured in a final local, so the posted
     * runnable uses the value from the moment of resume. The bar is shown only when that state is
     * negative and NetUtils also reports no network.
     */
    public void onResume() {
        if (CurrentUserApi.isLogin()) {
            reloadFriendRequests();
            refreshConversations();
        }
        final int netWorkState = NetUtil.getNetWorkState(context);
        BDebug.debug("onResume", netWorkState + "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.showNoNetBar(netWorkState < 0 && !NetUtils.isNetworkAvailable(context));
            }
        });
    }

    /**
     * Steps run in this order: delete in the SDK, drop the row from the local list, broadcast a
     * ConversationUpdateEvent, evict the bean from the DataHelper cache, then optionally drop
     * group info. The view is not called here.
     */
    public void handleItemEvent(ItemEvent event) {
        ImUtil.getInstance().deleteConversation(event.groupId, event.groupChatType);
        // Removes by the event's position, so that position must index the current
        // conversationList, which includes the header row.
        conversationList.remove(event.position);

        // An empty ConversationUpdateEvent tells other subscribers that the conversation set
        // changed.
        ConversationUpdateEvent event1 = new ConversationUpdateEvent();
        EventProxy.getDefault().post(event1);

        //修正显示
        DataHelper.getInstance().removeConversation(event.groupId);

        // Stored group info is removed only for groupType 2 and only when the event sets
        // removeGroupInfo.
        if (event.groupType == 2) {
            if (event.removeGroupInfo) {
                IMRealmHelper.getInstance().removeGroupInfoRealm(event.groupId);
            }
        }
    }

    /**
     * Runs the same delete sequence as handleItemEvent, taking its fields from an ItemDelEvent.
     */
    public void handleItemDelEvent(ItemDelEvent event) {
        ImUtil.getInstance().deleteConversation(event.groupId, event.groupChatType);
        conversationList.remove(event.position);

        ConversationUpdateEvent event1 = new ConversationUpdateEvent();
        EventProxy.getDefault().post(event1);

        DataHelper.getInstance().removeConversation(event.groupId);

        if (event.groupType == 2) {
            if (event.removeGroupInfo) {
                IMRealmHelper.getInstance().removeGroupInfoRealm(event.groupId);
            }
        }
    }

    /**
     * Routing: groupType 2 opens the group chat; groupType 1 with the SYSTEM chat type goes to the
     * scheme callback, but only with a non-empty URL; any other groupType 1 opens the chat. Other
     * group types open nothing, but the row is still refreshed.
     */
    public void handleItemJump(ItemJumpEvent event) {
        if (event.groupType == 2) {
            ChatBridge.startGroupChat(context, event.groupType, event.groupId);
        } else if (event.groupType == 1) {
            if (event.groupChatType == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
                if (!TextUtils.isEmpty(event.schemeUrl)) {
                    //跳转到系统通知
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(context, event.schemeUrl);
                }
            } else {
                ChatBridge.startGroupChat(context, event.groupType, event.groupId);
            }
        }
        // Runs for every event, even when no screen was opened, so the tapped row is redrawn.
        view.updateItem(event.position);
    }

    /**
     * The top flag is written first and the list is reloaded afterwards, so the new ordering comes
     * from the stored data.
     */
    public void handleItemSetting(ItemEvent event) {
        IMCommonUtils.setConversationTop(event.groupId, event.groupType, event.groupChatType, event.stick);

        refreshConversations();
    }

    /**
     * Same as handleItemSetting, for the ItemStickEvent type.
     */
    public void handleItemStick(ItemStickEvent event) {
        IMCommonUtils.setConversationTop(event.groupId, event.groupType, event.groupChatType, event.stick);

        refreshConversations();
    }

    /**
     * Called only from the runnable posted in startRealmThread, so both Realm instances belong to
     * the realm thread; Realm instances may only be used on the thread that opened them.
     */
    private void initRealm() {
        imRealm = IMDBHelper.getIMRealmInstance();
        commonRealm = CommonRealmHelper.getRealm();
    }

    /**
     * Reads the count synchronously and calls the view on whatever thread invoked it.
     */
    public void reloadFriendRequests() {
        view.updateFriendRequstNum(ImUtil.getInstance().getFriendRequestCount());
    }

    /**
     * The realm thread is started first, so realmHandler exists before any listener can call
     * refreshConversations. Every registration here has a matching removal in onDestroy.
     */
    public void registerListeners() {
        startRealmThread();
        ConversationHelper.getInstance().addListener(conversationUpdateListener);
        NetUpdateHelper.getInstance().addListener(netChangeListener);
        // Registered with the presenter's context; onDestroy unregisters it inside a try block.
        context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        FriendsManager.getInstance().registerFriendShipChangedObserver(friendShipObserver);
        GroupUpdateHelper.getInstance().addListener(groupChangeListener);
        //监听用户信息更新
        UserUpdateHelper.getInstance().addListener(userUpdateListener);
        RemarkManager.getInstance().registerRemarkChangObserver(remarkObserver);
        FriendShipChangeHelper.getInstance().addListener(friendShipChangeListener);
    }

    /**
     * Thread.start throws on a thread that is already started, so this must not run twice without
     * stopRealmThread in between, which nulls the field. initRealm is posted as the first task on
     * the new looper, so the Realms are open before the first load message, which is queued at
     * least 200 ms later.
     */
    private void startRealmThread() {
        if (realmThread == null) {
            realmThread = new HandlerThread("realm");
        }
        realmThread.start();
        realmHandler = new Handler(realmThread.getLooper(), new RealmCallback());
        realmHandler.post(new Runnable() {
            @Override
            public void run() {
                initRealm();
            }
        });
    }

    /**
     * The Realm instances are closed on the realm thread, which then quits. quit() discards queued
     * messages, so a pending delayed load is dropped. The thread is nulled so the next
     * startRealmThread builds a fresh one.
     */
    private void stopRealmThread() {
        if (realmThread != null) {
            // Captured in a final local because the field is nulled right after posting, before
            // the runnable runs.
            final HandlerThread thread = realmThread;
            realmHandler.post(new Runnable() {
                @Override
                public void run() {
                    closeRealm();
                    thread.quit();
                }
            });
            realmThread = null;
        }
    }

    /**
     * Each Realm is nulled after closing, so a second call skips it.
     */
    private void closeRealm() {
        if (imRealm != null) {
            imRealm.close();
            imRealm = null;
        }
        if (commonRealm != null) {
            commonRealm.close();
            commonRealm = null;
        }
    }

    /**
     * Stops the realm thread first, then removes each listener that registerListeners added.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which the catch absorbs.
     */
    public void onDestroy() {
        stopRealmThread();
        ConversationHelper.getInstance().removeListener(conversationUpdateListener);
        NetUpdateHelper.getInstance().removeListener(netChangeListener);
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(friendShipObserver);
        GroupUpdateHelper.getInstance().removeListener(groupChangeListener);
        //解除导致界面刷新的监听
        UserUpdateHelper.getInstance().removeListener(userUpdateListener);
        RemarkManager.getInstance().unregisterRemarkChangeObserver(remarkObserver);
        FriendShipChangeHelper.getInstance().removeListener(friendShipChangeListener);
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            /**nothing to do*/
        }
    }

    /**
     * Bound to the main looper; every view update made from a listener is posted through it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Full-list updates always trigger a reload; a single-conversation update triggers one only
     * while visible. Both post to the main thread, which then schedules the debounced realm load.
     */
    ConversationUpdateListener conversationUpdateListener = new ConversationUpdateListener() {
        @Override
        public void onConversationListUpdate() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshConversations();
                }
            });
        }

        @Override
        public void onConversationUpdate(Conversation conversation) {
            BDebug.debug("=Thread=  sigle = ", Thread.currentThread().toString() + " groupid " + conversation.getGroupId());
            if (!visible) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshConversations();
                }
            });
        }
    };

    /**
     * A single user update patches the cached bean in place; the batch callback is ignored.
     */
    UserUpdateListener userUpdateListener = new UserUpdateListener() {
        @Override
        public void updateUserInfo(UserRealm user) {
            updateConversationByUser(user);
        }

        public void updateUserInfos(List<UserRealm> users) {
        }
    };

    /**
     * The GroupInfoBody variant is gated by visible and posts to the main thread. The id variant
     * reloads directly on the calling thread, whatever visible is.
     */
    GroupChangeListener groupChangeListener = new GroupChangeListener() {
        @Override
        public void onGroupInfoUpdate(final GroupInfoBody groupInfoBody) {
            if (!visible) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshConversations();
                }
            });
        }

        @Override
        public void onGroupInfoUpdate(String groupId) {
            refreshConversations();
        }
    };

    /**
     * New and accepted friend requests recompute the badge count on the main thread; deleted
     * friends are ignored here.
     */
    private FriendsManager.OnFriendShipChangedObserver friendShipObserver = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void onDelFriend(long l) {
        }

        @Override
        public void newFriendRequest(NewFriendBean newFriendBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.updateFriendRequstNum(ImUtil.getInstance().getFriendRequestCount());
                }
            });
        }

        @Override
        public void agreeFriendRequest(FriendInfoRealm friendInfoRealm) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.updateFriendRequstNum(ImUtil.getInstance().getFriendRequestCount());
                }
            });
        }
    };

    /**
     * Builds the title from the configured text, using a fixed default when the config is empty.
     * For example, CONNECTING replaces the whole title and sets loading true; CONNECT_LOST and
     * CONNECT_FAIL append a suffix to the title; CONNECTED keeps the plain title and hides the
     * no-network bar. The title update is always posted, even for a status that matches no branch.
     */
    NetChangeListener netChangeListener = new NetChangeListener() {
        @Override
        public void onNetChanged(final int status) {
            BDebug.debug("onNetChanged status ", status + "");
            String titileContent = IMConfigManager.getInstance().getConversationListTitle();
            if (TextUtils.isEmpty(titileContent)) {
                titileContent = "畅聊";
            }
            boolean isShowLoading = false;
            // Compares the int status with enum ordinals, so it depends on NetStatus keeping its
            // declaration order.
            if (status == NetUpdateHelper.NetStatus.CONNECT_LOST.ordinal()) {
                titileContent += "(未连接)";
            } else {
                if (status == NetUpdateHelper.NetStatus.CONNECTING.ordinal()) {
                    titileContent = "连接中...";
                    isShowLoading = true;
                } else if (status == NetUpdateHelper.NetStatus.CONNECTED.ordinal()) {
                    // Only CONNECTED changes the bar here; lost or failed states update the title
                    // but do not show the bar.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.showNoNetBar(false);
                        }
                    });
                } else if (status == NetUpdateHelper.NetStatus.CONNECT_FAIL.ordinal()) {
                    titileContent += "(未连接)";
                } else if (status == NetUpdateHelper.NetStatus.CONNECT_FETCH.ordinal()) {
                    titileContent = "收取中...";
                    isShowLoading = true;
                }
            }
            final String finalTitileContent = titileContent;
            final boolean finalIsShowLoading = isShowLoading;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.updateTitleStatus(finalTitileContent, finalIsShowLoading);
                }
            });
        }
    };

    /**
     * On a connectivity broadcast, the bar follows the sign of the network state alone, unlike
     * onResume, which also checks NetUtils. A non-negative state also calls stopSending on
     * IMManager.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                final int netWorkState = NetUtil.getNetWorkState(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showNoNetBar(netWorkState < 0);
                        if (netWorkState >= 0) {
                            IMManager.getInstance().stopSending();
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs on the realm thread's looper. Message 1 triggers a full load. Returning false lets
     * Handler.handleMessage run afterwards as well.
     */
    class RealmCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadConversations();
            }
            return false;
        }
    }

    /**
     * Debounces loads: any pending load message is removed before a new one is queued 200 ms
     * ahead. For example, calls at 0, 50 and 120 ms produce a single load at about 320 ms.
     */
    private void scheduleRealmLoad() {
        if (realmHandler.hasMessages(1)) {
            realmHandler.removeMessages(1);
        }
        realmHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Runs on the realm thread and passes bytes 0 and 3 to the SDK query. The new list is built
     * off the main thread: header first, then either the beans or one empty item. For example, 5
     * beans give 6 rows, and 0 beans give header plus empty item. The bottom pull time is taken
     * from the last bean.
     */
    private void loadConversations() {
        List<Conversation> results = getConversationsFromSDK((byte) 0, (byte) 3);
        List<ConversationBean> conversations = convertToBeans(results);
        final List<ConversationBaseBean> newList = new ArrayList<>();
        newList.add(getHeaderItem());
        if (conversations.size() == 0) {
            newList.add(getEmptyItem());
        } else {
            newList.addAll(conversations);
            //记录本地数据库最后一条会话的时间
            IMSpUtil.getInstance().updateBottomPullTime(conversations.get(conversations.size() - 1).getConversation().getRealShowTime());
        }

        // The list is built on the realm thread and only swapped in on the main thread, so the
        // view is never handed a half-built list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                conversationList.clear();
                conversationList.addAll(newList);
                view.updateAllData(conversationList);
            }
        });
    }

    /**
     * 组装头部item
     */
    private ConversationBean getHeaderItem() {
        // itemType 101 is set only when the bean is first created; later calls return the same
        // object.
        if (headerBean == null) {
            headerBean = new ConversationBean();
            headerBean.itemType = 101;
        }
        return headerBean;
    }

    /**
     * 组装空记录item
     */
    private ConversationBean getEmptyItem() {
        // A fresh bean with itemType 106 is made on every load that finds no conversations.
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.itemType = 106;
        return conversationBean;
    }

    /**
     * Keeps the SDK order and drops the null results that buildConversationBean returns for
     * blacklisted groups.
     */
    public List<ConversationBean> convertToBeans(List<Conversation> conversationList) {
        List<ConversationBean> result = new ArrayList<>();
        for (Conversation conversation : conversationList) {
            ConversationBean conversationBean = buildConversationBean(conversation);
            if (conversationBean != null) {
                result.add(conversationBean);
            }
        }
        return result;
    }

    /**
     * Returns null for a blacklisted group id. Otherwise it reuses the bean cached in DataHelper
     * for that group id, so titles and avatars patched by listeners survive. It refreshes the
     * conversation, preview text and time on that bean and stores it back.
     */
    private ConversationBean buildConversationBean(Conversation conversation) {
        if (DataHelper.getInstance().isBlackGroup(conversation.getGroupId())) {
            return null;
        }
        ConversationBean conversationBean = DataHelper.getInstance().getConversation2(conversation.getGroupId());
        conversationBean.setConversation(conversation);
        conversationBean.lastMsgContent = buildLastMessageContent(conversation);
        conversationBean.showTime = buildShowTime(conversation);
        DataHelper.getInstance().addConversation(conversationBean);
        return conversationBean;
    }

    /**
     * Precedence: a draft wins when altYou is below 1; a missing last message gives an empty
     * string; msgStatus 1 gives recall text; otherwise the text is built by groupType 1 or 2. Any
     * other groupType yields an empty string.
     */
    private String buildLastMessageContent(Conversation conversation) {
        // For example, a draft with altYou 0 is shown as is, while the same draft with altYou 1
        // falls through to the last-message text.
        if (!TextUtils.isEmpty(conversation.getMsgDraft())
                && conversation.getAltYou() < 1) {
            return conversation.getMsgDraft();
        }
        if (conversation.getLastMessage() == null) {
            return "";
        }
        StringBuilder next = new StringBuilder();
        if (conversation.getLastMessage().getMsgStatus() == 1) {
            if (CurrentUserApi.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                next.append("你撤回了一条消息");
            } else {
                // A friend remark is preferred over the sender name carried on the message, and
                // either one is wrapped in quotes.
                String remarkName = FriendInfoHelper.getInstance().getRemark(conversation.getLastMessage().getSenderId() + "");
                if (TextUtils.isEmpty(remarkName)) {
                    remarkName = conversation.getLastMessage().getSenderName();
                }
                next.append("\"").append(remarkName).append("\"").append("撤回了一条消息");
            }
        } else {
            if (conversation.getGroupType() == 1) {

                if (conversation.getLastMessage().getMsgStatus() != 1
                        && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CurrentUserApi.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                        next.append("你发出一条悄悄话");
                    } else {
                        next.append("你收到一条悄悄话");
                    }
                } else {
                    // A prefix is added only when isShowSender allows it and the sender id is
                    // positive: a fixed self label for the current user, or the sender name for
                    // others. An empty name adds nothing. For example, sender 42 named Ann, who is
                    // not the current user, gives "Ann: " followed by the preview.
                    if (IMManager.getInstance().isShowSender(conversation)) {
                        long userId = conversation.getLastMessage().getSenderId();
                        String senderName = conversation.getLastMessage().getSenderName();
                        if (userId > 0) {
                            if (CurrentUserApi.isCurrentUser(userId + "")) {
                                next.append("我: ");
                            } else {
                                if (!TextUtils.isEmpty(senderName)) {
                                    next.append(senderName).append(": ");
                                }
                            }
                        }
                    }
                    String preview = buildMessagePreview(conversation);
                    next.append(preview);
                }
            } else if (conversation.getGroupType() == 2) {

                // msgFuncTag 1 replaces the content with fixed sent or received texts chosen by
                // whether the current user is the sender.
                if (conversation.getLastMessage().getMsgStatus() != 1
                        && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CurrentUserApi.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                        next.append("你发出一条悄悄话");
                    } else {
                        next.append("你收到一条悄悄话");
                    }
                } else if (conversation.getGroupChatType() == 3000
                        || conversation.getLastMessage().getSenderId() == 3637479158L) {
                    // 系统消息
                    if (IMConfigManager.getInstance().getCurrentApp() == 7
                            || IMConfigManager.getInstance().getCurrentApp() == 8) {
                        // For apps 7 and 8 the raw body is returned directly, which skips the
                        // StringBuilder.
                        return conversation.getLastMessage().getMsgBody();
                    } else {
                        // Uses commonRealm, so this is only valid on the realm thread after
                        // initRealm. An empty notice falls back to the message body.
                        String notice = DataHelper.getInstance().buildNoticeText(commonRealm, conversation.getGroupId(), conversation.getLastMessage().getExtra(), conversation.getGroupChatType());
                        if (TextUtils.isEmpty(notice)) {
                            next.append(conversation.getLastMessage().getMsgBody());
                        } else {
                            next.append(notice);
                        }
                    }
                } else {

                    // Type 8 previews name both parties themselves, so no sender prefix is added.
                    if (conversation.getLastMessage().getMsgType() == 8) {
                        String preview = buildMessagePreview(conversation);
                        next.append(preview);
                    } else {
                        // Only other people's messages get a prefix. The name comes from
                        // getMemberDisplayName, then the sender name; if both are empty, no prefix
                        // is added.
                        if (!CurrentUserApi.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                            String displayName = getMemberDisplayName(conversation, conversation.getLastMessage().getSenderId());
                            if (TextUtils.isEmpty(displayName)) {
                                displayName = conversation.getLastMessage().getSenderName();
                            }
                            if (!TextUtils.isEmpty(displayName)) {
                                next.append(displayName).append(": ");
                            }
                        }
                        String preview = buildMessagePreview(conversation);
                        next.append(preview);
                    }
                }
            }
        }
        return next.toString();
    }

    /**
     * Four outcomes: types 301, 305 and 414 return the body at once; explicit cases return a label
     * or a computed text; the listed break cases fall to the app check at the end; any other type
     * returns the unsupported-message text. For example, type 2 gives the voice label, and type 7
     * gives the body unless the app is 6.
     */
    private String buildMessagePreview(Conversation conversation) {
        if (conversation.getLastMessage() == null) {
            return "";
        }
        String body = conversation.getLastMessage().getMsgBody();
        int msgType = conversation.getLastMessage().getMsgType();
        if (msgType == 301 || msgType == 305 || msgType == 414) {
            return body;
        }
        switch (msgType) {
            case 7:
            case 96:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 108:
            case 325:
            case 326:
            case 327:
                break;
            // Reads the extra string as JSON. cstype audiochat or videochat maps to a fixed label,
            // and any other cstype, a missing key or a JSONException returns the body.
            case 1:
                String extra = conversation.getLastMessage().getExtra();
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject.has("cstype")) {
                        String type = jsonObject.getString("cstype");
                        if ("audiochat".equals(type))
                            return "[语音聊天] ";
                        if ("videochat".equals(type))
                            return "[视频聊天] ";
                        return body;
                    }
                    return conversation.getLastMessage().getMsgBody();
                } catch (JSONException e) {
                    return conversation.getLastMessage().getMsgBody();
                }
            case 2:
                return "[语音] ";
            case 3:
                // The image label is replaced by the sent or received whisper text when msgFuncTag
                // is 1 and msgStatus is not 1.
                body = "[图片] ";
                if (conversation.getLastMessage().getMsgStatus() != 1
                        && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CurrentUserApi.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                        return "你发出一条悄悄话";
                    } else {
                        return "你收到一条悄悄话";
                    }
                }
                return body;
            case 4:
                // Same rule as the image case, applied to the video label.
                body = "[视频] ";
                if (conversation.getLastMessage().getMsgStatus() != 1
                        && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    if (CurrentUserApi.isCurrentUser(conversation.getLastMessage().getSenderId() + "")) {
                        return "你发出一条悄悄话";
                    } else {
                        return "你收到一条悄悄话";
                    }
                }
                return body;
            case 5:
                return "[定位] ";
            case 6:
                return "[文件] ";
            case 8:
                // The notice string is parsed with Gson, and its extra with fastjson. An empty
                // notice string returns the body; a notice whose extra is empty returns an empty
                // string.
                String   redEnvelNoticeMsgStr = conversation.getLastMessage().getRedEnvelNoticeMsgStr();
                Gson     gson                 = GsonFactory.createGson();
                if ((TextUtils.isEmpty(redEnvelNoticeMsgStr))) {
                    return body;
                } else {
                    XRedEnvelNoticeMsg xRedEnvelNoticeMsg = gson.fromJson(redEnvelNoticeMsgStr, XRedEnvelNoticeMsg.class);
                    String             extra2             = xRedEnvelNoticeMsg != null ? xRedEnvelNoticeMsg.getExtra() : "";
                    if (!TextUtils.isEmpty(extra2)) {
                        com.alibaba.fastjson.JSONObject contentObj = JSON.parseObject(extra2);
                        long       consumUserId  = contentObj.getLong("consumUserId");//领取人ID
                        long       provideUserId = contentObj.getLong("provideUserId");//发放人ID
                        String     consumNickname = contentObj.getString("consumNickName");//领取人昵称
                        String     provideNickname = contentObj.getString("provideNickName");//发放人昵称
                        // Example: the current user claimed the envelope and user 7 provided it.
                        // With no display name for 7, the text uses provideNickname; otherwise it
                        // uses the display name found for 7.
                        if (CurrentUserApi.isCurrentUser(consumUserId + "")) {
                            if(CurrentUserApi.isCurrentUser(provideUserId + "")) {
                                return "你领取了自己发的红包";
                            }else {
                                String consumeNickNameRemark = getMemberDisplayName(conversation, provideUserId);
                                return TextUtils.isEmpty(consumeNickNameRemark) ? "你领取了" + provideNickname + "发的红包" : "你领取了" + consumeNickNameRemark + "发的红包";
                            }
                        } else {
                            // When someone else claimed the envelope, their group or friend
                            // display name is preferred over the nickname in the payload.
                            String nickNameRemark = getMemberDisplayName(conversation, consumUserId);
                            return TextUtils.isEmpty(nickNameRemark) ? consumNickname + "领取了你的红包" : nickNameRemark + "领取了你的红包";
                        }
                    }
                }
                return "";
            case 9:
                return "[聊天记录]";
            case 10:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                return body;
            // Type 94 uses a fixed label only when the body is empty, and type 95 below does the
            // same with its own label.
            case 94:
                if(TextUtils.isEmpty(body)){
                    return "[订单]";
                }
                return body;
            case 95:
                if(TextUtils.isEmpty(body)){
                    return "[商品]";
                }
                return body;
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 350:
            case 351:
                return body;
            default:
                return "不支持的消息，可升级后查看";
        }

        // Only the break cases reach here: app 6 shows the unsupported text, and other apps show
        // the body.
        if (IMConfigManager.getInstance().getCurrentApp() == 6) {
            body = "不支持的消息，可升级后查看";
        }
        return body;
    }

    /**
     * Lookup order: friend remark; then the group member record keyed as groupId#senderId (for
     * example "g1#42"), using staffNick in a video-guide group when workType and staffNick are
     * both set, else the group nickname. Only when no member record exists is the contact cache
     * nickname in commonRealm used. It returns the empty remark when nothing matches, and must run
     * on the realm thread.
     */
    private String getMemberDisplayName(Conversation conversation, long senderId) {
        String groupId = conversation.getGroupId();

        // 获取备注名/好友昵称
        String displayName = FriendInfoHelper.getInstance().getRemark(senderId + "");
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }

        // 获取群成员昵称
        imRealm.refresh();
        // refresh() brings imRealm up to its latest committed state before the query.
        GroupMemberRealm memberRealm = (GroupMemberRealm) imRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupId + "#" + senderId).findFirst();
        if (memberRealm != null) {
            boolean isGuideGroup = conversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();
            if (isGuideGroup && !TextUtils.isEmpty(memberRealm.getWorkType()) && !TextUtils.isEmpty(memberRealm.getStaffNick())) {
                return memberRealm.getStaffNick();
            }
            if (!TextUtils.isEmpty(memberRealm.getGroupNickname())) {
                return memberRealm.getGroupNickname();
            }
        } else {
            // 全量通讯录缓存
            UserRealm userRealm = commonRealm.where(UserRealm.class).equalTo("userId", senderId + "").findFirst();
            if (userRealm != null) {
                return userRealm.getNickname();
            }
        }

        // At this point displayName still holds the empty remark, so callers fall back to their
        // own names.
        return displayName;
    }

    /**
     * Delegates to loadMoreConversations.
     */
    public void onLoadMoreConversations() {
        loadMoreConversations();
    }

    /**
     * The start time comes from the last row's conversation, passed through updateBottomPullTime,
     * whose return value is used. A list ending in the empty item or a header without a
     * conversation yields 0, and nothing is requested. Success always clears loadingMore; when no
     * next page exists, a reload is scheduled.
     */
    public void loadMoreConversations() {
        long fromBeginTime = 0L;
        if (conversationList != null && !conversationList.isEmpty()) {
            //获取本页面最后一条会话的时间
            ConversationBaseBean baseBean = conversationList.get(conversationList.size() - 1);
            if (baseBean instanceof ConversationBean) {
                Conversation conversation = ((ConversationBean) baseBean).getConversation();
                if (conversation != null) {
                    long realShowTime = conversation.getRealShowTime();
                    fromBeginTime = IMSpUtil.getInstance().updateBottomPullTime(realShowTime);
                }
            }
        }

        // 0 means there is no anchor: the list is empty, the last row has no conversation, or the
        // helper returned 0.
        if (fromBeginTime == 0) {
            return;
        }

        // The flag is checked after the anchor, so a call without an anchor never sets it.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        ImSDKManager.getInstance().pullData(fromBeginTime, new PullDataCallback() {
            @Override
            public void onSuccess(PullConversionResult pullConversionResult) {
                loadingMore = false;
                // A null result clears the flag but leaves the load UI untouched.
                if (pullConversionResult != null) {
                    // 判断有没有更多页
                    if (!pullConversionResult.isHasNextPage()) {
                        //刷新界面
                        scheduleRealmLoad();
                    }
                    if (view != null) {
                        view.finishLoadUI();
                        view.enableLoadMore(pullConversionResult.isHasNextPage());
                    }
                }
            }

            @Override
            public void failure(Throwable throwable) {
                // On failure the loading UI is closed, but the load-more setting is left as it
                // was.
                loadingMore = false;
                if (view != null) {
                    view.finishLoadUI();
                }
            }
        });
    }

    /**
     * The draft time is used whenever a draft exists, with no altYou check. So a draft with altYou
     * 2 shows the last-message text next to the draft's time.
     */
    private String buildShowTime(Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
            return formatTime(conversation.getDraftTime());
        }
        return formatTime(conversation.getRealShowTime());
    }

    /**
     * A time of 0 gives an empty string instead of a formatted date.
     */
    private String formatTime(long time) {
        if (time == 0) {
            return "";
        }
        return DateFormat.getInstance().getTimeStringList(time);
    }

    /**
     * Maps the user to the single-chat group id and, if a bean is cached for it, patches the
     * avatar and title in place, preferring the friend remark over the nickname. The view is not
     * called. A non-numeric user id makes Long.parseLong throw NumberFormatException.
     */
    private void updateConversationByUser(UserRealm user) {
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            if (DataHelper.getInstance().getConversations() == null) {
                return;
            }
            String friendGroupId = ImUtil.getInstance().getGroupId(Long.parseLong(user.getUserId()), Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (DataHelper.getInstance().getConversations().containsKey(friendGroupId)) {
                ConversationBean conversation = DataHelper.getInstance().getConversation2(friendGroupId);
                conversation.avatarUrl = user.getUserPic();
                FriendInfoRealm friend = FriendInfoHelper.getInstance().queryFriend(user.getUserId());
                if (friend != null && !TextUtils.isEmpty(friend.getRemark())) {
                    conversation.conversationTitle = friend.getRemark();
                } else {
                    conversation.conversationTitle = user.getNickname();
                }
            }
        }
    }

    /**
     * A zero user id or an empty remark is ignored. Otherwise the cached single-chat bean gets the
     * new title and is stored back in DataHelper; the view is not called.
     */
    private RemarkManager.OnRemarkChangedObserver remarkObserver = new RemarkManager.OnRemarkChangedObserver() {
        @Override
        public void remarkChanged(long userId, String newRemarkName) {
            //TODO 加人和删人，备注信息是否能通知到这里
            if (userId != 0 && !TextUtils.isEmpty(newRemarkName)) {
                if (DataHelper.getInstance().getConversations() == null) {
                    return;
                }
                String friendGroupId = ImUtil.getInstance().getGroupId(userId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                if (DataHelper.getInstance().getConversations().containsKey(friendGroupId)) {
                    ConversationBean conversationBean = DataHelper.getInstance().getConversation2(friendGroupId);
                    conversationBean.conversationTitle = newRemarkName;
                    DataHelper.getInstance().addConversation(conversationBean);
                }
            }
        }
    };

    /**
     * requestFriend refreshes the badge. deleteFriend acts only when the current user is
     * fromUserId and friendshipType is "2", evicting that single chat from the DataHelper cache.
     * For example, a payload with fromUserId set to the current user, toUserId "42" and type "2"
     * evicts the chat with user 42. A missing key ends in the caught JSONException.
     */
    private FriendShipChangeListener friendShipChangeListener = new FriendShipChangeListener() {
        @Override
        public void agreeFriend(String fromUserId) {

        }

        @Override
        public void requestFriend(String fromUserId) {
            reloadFriendRequests();
        }

        @Override
        public void deleteFriend(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String friendshipType = jsonObject.getString("friendshipType");
                String fromUserId = jsonObject.getString("fromUserId");
                String toUserId = jsonObject.getString("toUserId");
                if(CurrentUserApi.isCurrentUser(fromUserId)){
                    //自己是操作人
                    long userId = Long.parseLong(toUserId);
                    if("2".equals(friendshipType)){
                        String friendGroupId = ImUtil.getInstance().getGroupId(userId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                        DataHelper.getInstance().removeConversation(friendGroupId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Returns an empty list when there is no current user id above 0 or the SDK returns null or
     * nothing. It keeps the SDK order and skips null entries, single chats whose group id maps to
     * the current user, and, when cards are enabled, CLIENT-type CusConversation entries with type
     * 2.
     */
    public List<Conversation> getConversationsFromSDK(byte... wants) {
        Log.e("getFromSDK ", "  =1= ");
        List<Conversation> wholeRecentConversationList = new ArrayList<>();
        if (IMManager.getInstance().getCurrentUserId() <= 0) {
            return wholeRecentConversationList;
        }
        Log.e("getFromSDK ", "  =2= ");
        List<Conversation> rawConversationList = IMManager.getInstance().getConversations(wants);
        if (rawConversationList == null || rawConversationList.size() == 0) {
            return wholeRecentConversationList;
        }
        for (Conversation conversation : rawConversationList) {
            if (conversation == null) {
                continue;
            }
            //过滤掉和自己的会话
            boolean addFlag = true;
            // Only groupType 1 is checked for self chats; the user id is recovered from the group
            // id.
            if (conversation.getGroupType() == 1
                    && ImUtil.getInstance().isSelf(ImUtil.getInstance().getUserIdFromGroupId(conversation.getGroupId()))) {
                addFlag = false;
            }

            if (OutConfigManager.getInstance().isCardEnabled()) {
                if (conversation.getGroupChatType() == Constant.GroupChatType.CLIENT.getGroupChatType()
                        && conversation instanceof CusConversation) {
                    if (2 == ((CusConversation) conversation).getType()) {
                        addFlag = false;
                    }
                }
            }
            if (addFlag) {
                wholeRecentConversationList.add(conversation);
            }
        }
        Log.e("getFromSDK ", "  =3= ");
        return wholeRecentConversationList;
    }
}
