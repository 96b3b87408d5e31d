/*
 * Sets up the IM layer as one lazily created instance and runs the user's IM session on top of it.
 * init stores the application context, starts preferences, both IMModule variants, the IM SDK, the
 * HTTP layer and message dispatch, and registers listeners; loginIM and logoutIM then start and
 * end a session. A second path serves video-guide and one-to-one group chats: the VideoGuideChat
 * callback creates a group over Retrofit, then, depending on videoswitch, opens the chat room or
 * shows an entrance dialog that leads to a group video call through the optional video chat
 * plugin, and may send a product card. appContext is set only by init and is read by login, logout
 * and the network check, so init must come first.
 */
package com.cyroza.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.VLog;
import cn.cyroza.staff.buss.base.ui.ActivityTack;

import com.cyroza.com.gome.ecmall.core.app.ChannelNames;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;
import com.cyroza.ecmall.business.customerservice.service.ImChatService;
import com.cyroza.ecmall.business.product.util.VideoStateManager;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.store.helper.StoreIdChangeHelper;
import com.cyroza.ecmall.business.store.listener.StoreIdChangeListener;
import com.cyroza.ecmall.business.zhibo.ZhiboConstant;
import com.cyroza.ecmall.core.util.ActivityStackManager;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.core.util.storage.PreferenceUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.UserExtra;
import com.cyroza.im.business.group.helper.GroupActionHelper;
import com.cyroza.im.business.group.listener.GroupActionListener;
import com.cyroza.im.chat.chat.ChatInfoUtil;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.chat.manager.IMLoginManager;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.common.utils.format.GsonUtils;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IIMUserInfo;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.dialog.VideoGuideEntranceDialog;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.manager.MessageNotificationUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.plugin.videochat.callback.IMMeetingCallback;
import com.cyroza.im.plugin.videochat.callback.ImSendMsgCallback;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.frame.util.PreferencesUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.network.MApi;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Response;
import retrofit2.Retrofit;

@Keep
public class ImInstance {
    /**
     * Request code given to FriendBridge.openAddFriendsToGroupWithMembers in the meeting invite
     * callback, so the add-to-group screen's result comes back tagged with 104.
     */
    public static final int REQUEST_CODE_ADD_GROUP = 104;
    /**
     * Source value passed with the request code when the add-friends-to-group screen opens from a
     * meeting invite.
     */
    public static final int GROUP_FROM_SOURCE = 4;

    /**
     * Null until init runs; loginIM (native library loading), logoutIM (plugin release),
     * callGroupVideo (network check) and initGroupVideo all read it.
     */
    private Context appContext;

    /**
     * volatile makes the write in getInstance visible to other threads only once construction is
     * complete, which double-checked locking needs.
     */
    private static volatile ImInstance mInstance;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * keeps two threads that both saw null from each building an instance.
     */
    public static ImInstance getInstance() {
        if (mInstance == null) {
            synchronized (ImInstance.class) {
                if (mInstance == null) {
                    mInstance = new ImInstance();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ImInstance() {
    }

    /**
     * Takes the Application from IMConfigManager, so that manager must already hold it; all real
     * setup happens in init.
     */
    public void initModule(){
        init(IMConfigManager.getInstance().getApplication());
        VLog.e("ImInstance","dispatcher11");
    }

    /**
     * Steps run in a fixed order: both preference helpers and the notification util get the
     * context first, then the two modules, IM install and SDK init, HTTP and dispatch; listeners
     * and the video plugin come last.
     */
    public void init(Context appContext) {
        this.appContext = appContext;
        PreferencesUtils.init(this.appContext);
        PreferenceUtils.init(this.appContext);
        MessageNotificationUtil.getInstance().setContext(appContext);
        //模块初始化
        com.cyroza.im.IMModule module = IMModule.getInstance();
        // Two different IMModule classes share the simple name, one in this package and one under
        // the sb subpackage; each is started with its own use-case manager.
        module.moduleOnStart(module.getUserCaseManager());
        com.cyroza.im.sb.IMModule module1 = com.cyroza.im.sb.IMModule.getInstance();
        module1.moduleOnStart(module1.getUserCaseManager());
        // im 初始化
        IMInstall.install(appContext, OutConfigManager.getInstance().isChatEnabled());
        IMSDKManager.init(appContext);
        // api 初始化
        HttpRequestApi.INSTANCE.init(this.appContext);
        // 后台监听初始化
        MessageDispatch.install(appContext);
        // 会话列表数据管理器初始化
        DataHelper.getInstance();
        // Group status requests are answered by groupActionListener, which loads group info and
        // reports membership back.
        GroupActionHelper.getInstance().addListener(groupActionListener);
        //客服聊天接口
        ImChatService.getInstance().setVideoGuideChat(videoguideChat);
        //im视频导购
        initGroupVideo();
        // storeIdChangeListener forwards store switches to the video plugin, but only while a user
        // is logged in.
        StoreIdChangeHelper.getInstance().addListener(storeIdChangeListener);
        Log.d("ImInstance", "initIMModule  初始化完成");
    }

    /**
     * 登录IM系统
     */
    public void loginIM(IIMUserInfo userInfo) {
        BDebug.d("loginIM", "===");
        CurrentUserApi.getInstance().setUserInfo(userInfo);
        // Loads the SQLCipher native libraries, which must be in place before any encrypted
        // database is opened; it needs appContext from init.
        SQLiteDatabase.loadLibs(appContext);
        NewMessageNotifier.getInstance().register();
        // The third argument comes from ChannelNames.isMendiandapingChannel for the current app
        // context.
        IMLoginManager.getInstance().loginIM(CurrentUserApi.getImUid(), CurrentUserApi.getImToken(), ChannelNames.isMendiandapingChannel(appContext));
        FriendInfoHelper.getInstance().fetchFriends(false, null);
        // the user's own profile (UserRealm), which a 1:1 chat's first message reads for the friendship query
        UserInfoHelper.getInstance().loadUserRealm(Long.parseLong(CurrentUserApi.getUserId()), new SubscriberResult<UserRealm>() { });
        // Video chat setup runs after the SDK login call.
        IMLoginManager.getInstance().setupVideoChat(appContext);
        // The push token is reported only when the group feature is enabled in OutConfigManager.
        if (OutConfigManager.getInstance().isGroupEnabled()) {
            // 上报推送token
            IMLoginManager.getInstance().reportPushToken(IMConfigManager.getInstance().getPushToken(), CurrentUserApi.getUserId());
        }
        // The search switch gates friend refresh, the face manager's user id, custom expression
        // updates and the store id report.
        if (OutConfigManager.getInstance().isSearchEnabled()) {
            //自动更新好友
            FriendInfoHelper.getInstance().fetchFriends(false, null);
            FaceManager.getInstance().setUserId(CurrentUserApi.getUserId());
            CustomExpressionService.INSTANCE.updateCustomExpression();
            // Sends the user id and the switchStoreId user value to the video plugin, if one
            // exists.
            handleGomeStoreIdLogic();
        }
        // A new listener is set on every login; on a token error it calls jumpLogin with
        // appContext and 0 only when roaming is enabled and a login callback is registered, and
        // otherwise does nothing.
        IMSDKManager.getInstance().setTokenErrorListener(new IMSDKHelper.TokenErrorListener() {
            @Override
            public void onIMTokenError() {
                if (OutConfigManager.getInstance().isRoamingEnabled()) {
                    if (IMCallbackManager.getInstance().getLoginCallBack() != null) {
                        BDebug.d("loginIM", "onIMTokenError ===");
                        IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(appContext, 0);
                    }
                }
            }
        });
    }

    /**
     * Undoes loginIM in part: unregisters the notifier registered there, logs out of the SDK,
     * clears friend cache, releases the plugin, cancels IMManager callbacks and stops its service.
     */
    public void logoutIM() {
        NewMessageNotifier.getInstance().unregister();
        IMSDKManager.getInstance().logout();
        FriendInfoHelper.getInstance().clearCache();
        // The plugin is optional; null means no video chat module is present, so release is
        // skipped.
        if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
            IMPluginManager.getInstance().getVideoChatPlugin().release(appContext);
        }
        // Pending callbacks are cancelled before the service stops.
        IMManager.getInstance().cancelAllCallbacks();
        IMManager.getInstance().stopService();
        BDebug.i("===devlog===", "===IM退出登录完成");
    }


    /**
     * checkGroupStatus has an empty body; only loadGroupInfo reacts.
     */
    private GroupActionListener groupActionListener = new GroupActionListener() {
        @Override
        public void checkGroupStatus(boolean disMissOld) {
        }

        @Override
        public void loadGroupInfo(final String groupId) {
            // Passes memberType == 0 to notifyGroupStatus: memberType 0 gives true, 1 gives false.
            // A null body, an error code or a failure shows the same busy-server toast and sends
            // no status.
            GroupInfoHelper.getInstance().loadGroupInfo(groupId,new SubscriberResult<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody groupInfoBody) {
                    if (groupInfoBody != null) {
                        GroupActionHelper.getInstance().notifyGroupStatus(groupInfoBody.memberType == 0);
                    }else {
                        ToastUtils.showToast("服务器繁忙，请稍后重试!");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showToast("服务器繁忙，请稍后重试!");
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showToast("服务器繁忙，请稍后重试!");
                }
            });
        }
    };

    /**
     * Validates the peer id, builds a two-member request with the current user first and the peer
     * second, checkFriend "1" and an empty group name, and posts createGroup. A reply with code 0
     * and data opens the chat room with groupChatType 0 and no product.
     */
    private void creatNormalGroup(String userId, String nickName) {
        final String toUid = userId;
        final String toNick = nickName;
        if (TextUtils.isEmpty(toUid)) {
            ToastUtils.showToast("creatNormalGroup()方法入参为空");
            return;
        } else if (!pattern.matcher(toUid).matches()) {
            ToastUtils.showToast("userId非数字:" + toUid);
            return;
        }

        CreateGroupReq req = new CreateGroupReq();
        req.checkFriend = "1";
        req.groupName = "";
        List<CreateGroupReq.Member> members = new ArrayList();
        req.members = members;
        CreateGroupReq.Member m1 = new CreateGroupReq.Member();
        // Long.parseLong throws NumberFormatException if the current user id is not numeric.
        m1.userId = Long.parseLong(CurrentUserApi.getUserId());
        m1.nickname = CurrentUserApi.getNickname();

        CreateGroupReq.Member m2 = new CreateGroupReq.Member();
        m2.userId = Long.parseLong(toUid);
        m2.nickname = toNick;
        members.add(m1);
        members.add(m2);

        // The request is queued asynchronously; this method returns before any callback runs.
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).createGroup(req).enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                IMBaseRep<CreateGroupRepBody> rep = response.body();
                // Success needs a non-null body, code 0 and non-null data; otherwise the server
                // message is shown, or the busy toast when the body is null.
                if (rep != null && rep.getCode() == 0 && rep.data != null) {
                    // 普通跳转
                    startGroupChat(null, rep.data, 0);
                } else {
                    ToastUtils.showToast(rep != null ? rep.getMessage() : "服务器繁忙，请稍后重试!");
                }
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures show the network-unavailable string resource, while onError
                // shows the server's message.
                ToastUtils.showToast(com.cyroza.mim.R.string.comm_request_network_unavaliable);
            }
        });
    }


    /**
     * Compiled once when the class loads and shared by every creatNormalGroup call.
     */
    private static Pattern pattern = Pattern.compile("-?[0-9]+(\\\\.[0-9]+)?");
    /**
     * Registered with ImChatService in init; createVideoGuideGroup handles staff-guided groups and
     * createGroupChat routes to creatNormalGroup.
     */
    ImChatService.VideoGuideChat videoguideChat = new ImChatService.VideoGuideChat() {

        @Override
        public void createVideoGuideGroup(final VideoGuideServiceResponse.VideoGuideParam param) {
            // An empty staff uid or "0" means no staff member is free, so a busy toast is shown
            // and no request is sent.
            if (TextUtils.isEmpty(param.staffUid) || "0".equals(param.staffUid)) {
                ToastUtils.showToast("全程导购忙线中，请稍等待");
                return;
            }
            String toUid = param.staffUid;
            String toNick = param.staffNick;
            CreateGroupReq req = new CreateGroupReq();
            // Type 2 marks the video-guide group; the same req.groupChatType value is reused when
            // the product card is sent.
            req.groupChatType = 2;
            req.groupName = "";
            List<CreateGroupReq.Member> members = new ArrayList();
            req.members = members;
            CreateGroupReq.Member m1 = new CreateGroupReq.Member();
            m1.userId = Long.parseLong(CurrentUserApi.getUserId());
            m1.nickname = CurrentUserApi.getNickname();

            CreateGroupReq.Member m2 = new CreateGroupReq.Member();
            // Staff details go to the server as a JSON string in the second member's extra, and
            // userType 1 marks that member as staff.
            UserExtra ue = new UserExtra();
            ue.staffRank = param.staffRank;
            ue.storeId = param.storeId;
            ue.workType = param.workType;
            ue.staffUid = param.staffUid;
            ue.staffNick = param.staffNick;
            ue.staffHead = param.staffHead;
            m2.extra = GsonUtils.toJson(ue);
            m2.userId = Long.parseLong(toUid);
            m2.userType = 1;
            m2.nickname = toNick;
            members.add(m1);
            members.add(m2);

            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).addVideoShoppingGuideGroup(req).enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {
                @Override
                protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                    IMBaseRep<CreateGroupRepBody> rep = response.body();
                    if (rep != null && rep.getCode() == 0 && rep.data != null) {
                        // Routes on videoswitch: "2", "4" or "5" go to the video entrance unless
                        // the plugin is on a call; "3" or empty opens the chat directly. Any other
                        // value opens nothing but still sends the product card. For example, "4"
                        // with an idle plugin leads to startGroupVideo and then the dialog.
                        if ("2".equals(param.videoswitch) || "4".equals(param.videoswitch) || "5".equals(param.videoswitch)) {
                            if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
                                // Returning here also skips the product card below.
                                if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                                    ToastUtils.showToast("视频语音通话中，暂不支持此功能");
                                    return;
                                }
                            }
                            startGroupVideo(param, rep.data);
                        } else if ("3".equals(param.videoswitch) || TextUtils.isEmpty(param.videoswitch)) {
                            // 直接会话
                            startGroupChat(param, rep.data);
                        }
                        // The card goes to the new group with type 2 after the chat or dialog has
                        // been started.
                        if (param.productParam != null) {
                            sendProductCard(rep.data.groupId, req.groupChatType, param.productParam);
                        }
                    } else {
                        ToastUtils.showToast(rep != null ? rep.getMessage() : "服务器繁忙，请稍后重试!");
                    }
                }

                @Override
                protected void onError(int code, String msg, Retrofit retrofit) {
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.showToast(com.cyroza.mim.R.string.comm_request_network_unavaliable);
                }
            });
        }

        @Override
        public void createGroupChat(String userId, String nickName) {
            creatNormalGroup(userId, nickName);
        }
    };

    /**
     * 发送商品卡片
     */
    private void sendProductCard(String groupId, int groupChatType, ProductParam param) {
        ProductExtra product = ProductCardMsgHelper.createProductExtra(param);
        sendProduct(groupId, groupChatType, product);
    }

    /**
     * Builds a message with chat type 2 for the group, wraps the product under the key "extPara"
     * in a map, and stores the map's Gson JSON as the message extra, e.g. {"extPara":{...product
     * fields...}}. NewMessageNotifier.sendMessage2 then sends it.
     */
    private void sendProduct(String groupId, int groupChatType, ProductExtra product) {
        XMessage msg = ProductCardMsgHelper.createProductMessage(groupId, 2,
                groupChatType);
        Map<String, Object> params = new HashMap<>(8);
        params.put("extPara", product);
        msg.setExtra(new Gson().toJson(params));
        NewMessageNotifier.getInstance().sendMessage2(msg);
    }

    /**
     * Needs at least two members and a non-empty owner id, then finds the member whose IM user id
     * equals groupOwnerId; each failed check shows a toast and stops. With members [user, staff]
     * and owner id equal to the staff's id, the staff member is passed on as owner.
     */
    private void startGroupVideo(VideoGuideServiceResponse.VideoGuideParam param, CreateGroupRepBody model) {
        if (model.groupMembers.size() <= 1) {
            ToastUtils.showToast("群成员信息获取失败，请稍后重试");
            return;
        }
        if (TextUtils.isEmpty(model.groupOwnerId)) {
            ToastUtils.showToast("群主信息获取失败，请稍后重试");
            return;
        }
        GroupMember groupMember = null;
        for (GroupMember member : model.groupMembers) {
            if (model.groupOwnerId.equals(member.getImUserId())) {
                groupMember = member;
                break;
            }
        }
        if (groupMember == null) {
            ToastUtils.showToast("群主信息获取失败,请稍后重试!");
            return;
        }
        callGroupVideo(param, groupMember, model);
    }

    /**
     * Two-argument form used by the video-guide paths; it fixes the group chat type to
     * COMMON_GROUP_VIDEOGUIDE.
     */
    private void startGroupChat(VideoGuideServiceResponse.VideoGuideParam param, CreateGroupRepBody model) {
        startGroupChat(param, model, Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType());
    }

    /**
     * Reached only from the dialog's bottom button when videoswitch is "5"; opens the customer
     * service chat with imsession as groupId plus orgi and entry, and a product when present.
     */
    private void startCustomerServiceChat(VideoGuideServiceResponse.VideoGuideParam param) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        Intent intent = JumpUtils.buildUrlIntent(activity, com.cyroza.mim.R.string.im_customer_service_chat);
        intent.putExtra("groupId", param.imsession);
        intent.putExtra("orgi", param.orgi);
        intent.putExtra("entryType", param.entry);
        if (param != null && param.productParam != null) {
            intent.putExtra("product", param.productParam);
        }
        activity.startActivity(intent);
    }

    /**
     * Builds the intent from the im_chat_room URL resource on the top activity of
     * ActivityStackManager, with chatType 2, and expects that activity to exist because
     * startActivity is called on it.
     */
    private void startGroupChat(VideoGuideServiceResponse.VideoGuideParam param, CreateGroupRepBody model, int groupChatType) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        Intent intent = JumpUtils.buildUrlIntent(activity, com.cyroza.mim.R.string.im_chat_room);
        intent.putExtra("groupId", model.groupId);
        intent.putExtra("chatType", 2);
        intent.putExtra("groupChatType", groupChatType);
        if (param != null && param.productParam != null) {
            intent.putExtra("product", param.productParam);
        }
        activity.startActivity(intent);
    }

    /**
     * Same report as storeIdChangeListener but without the login check, since it runs from inside
     * loginIM.
     */
    private void handleGomeStoreIdLogic(){
        if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
            IMPluginManager.getInstance().getVideoChatPlugin().reportChangedStoreId(
                CurrentUserApi.getUserId(),
                    CurrentUserApi.getUserValue(String.class, "switchStoreId"));
        }
    }

    /**
     * Creates a new ShoppingCartManager for each call; on success it posts a ShopcartEvent with
     * the new cart count and shows a toast. No failure path is handled here.
     */
    public void addShopCart(Context context, String skuID, String quantity, String venderID, String sourceFrom) {
        ShoppingCartManager shoppingCartManager = ShoppingCartManager.create();
        shoppingCartManager.setAddToCartSuccessForCountListener(new ShoppingCartManager.AddToCartSuccessForCountListener() {
            @Override
            public void addToSuccessForCount(int cartCount) {
                EventUtils.post(new ShopcartEvent(cartCount));
                ToastUtils.showToast("加入购物车成功");
            }
        });
        shoppingCartManager.addToCart(context, skuID, quantity, venderID, sourceFrom);
    }


    /**
     * Reloads group info from the network, then stops with a toast if memberType is 1, if the
     * current user is the owner, or if the owner has no user extra. Otherwise it starts a type-1
     * group call with a single-entry list holding the owner, sends any product through the plugin,
     * and loads the current user's member record to store backup chat info.
     */
    private void startGroupVideoCalling(final VideoGuideServiceResponse.VideoGuideParam param, final GroupMember ownerInfo, final String groupId) {
        try {
            GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId,new SubscriberResult<GroupInfoBody>() {
                @Override
                public void onSuccess(final GroupInfoBody groupInfoBody) {
                    if (groupInfoBody.memberType == 1) {
                        ToastUtils.showToast("发起群视频失败,您已不在该群聊");
                        return;
                    }
                    if (CurrentUserApi.getUserId().equals(groupInfoBody.ownerId)) {
                        ToastUtils.showToast("视频导购不可用");
                        return;
                    }
                    if (ownerInfo != null && ownerInfo.getUserExtra() != null) {
                        List<ImModel.UserInfo> userList = new ArrayList<>();
                        ImModel.UserInfo user = new ImModel.UserInfo();
                        // The owner's IM user id must parse as a long; Long.parseLong throws
                        // otherwise.
                        user.userId = Long.parseLong(ownerInfo.getImUserId());
                        user.userName = ownerInfo.getNickname();
                        user.workTypeDesc = ownerInfo.getUserExtra().staffRank;
                        user.workType = ownerInfo.getUserExtra().workType;
                        user.userAvatar = ownerInfo.getAvatar();
                        userList.add(user);
                        if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
                            IMPluginManager.getInstance().getVideoChatPlugin().startGroupCalling(ActivityStackManager.getInstance().getTopActivity(), userList, groupId, 1);
                        }
                        if (param.productParam != null) {
                            ProductExtra productExtra = ProductCardMsgHelper.createProductExtra(param.productParam);
                            sendSdkProduct(groupId, productExtra);
                        }
                        // The member record's workType, together with the group id and owner id,
                        // goes to ChatInfoUtil; load errors are ignored.
                        GMemberTask loadTask = new GMemberTask(null, groupId);
                        loadTask.loadGroupMemberInfoFromNet(groupId, Long.parseLong(CurrentUserApi.getUserId()), new SubscriberResult<GroupMemberRealm>() {
                            @Override
                            public void onSuccess(GroupMemberRealm oldRelam) {
                                ChatInfoUtil.getInstance().setBackupChatInfo(groupId, String.valueOf(groupInfoBody.ownerId), oldRelam.getWorkType());
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }

                            @Override
                            public void onFailure(Throwable e) {
                            }
                        });
                    } else {
                        ToastUtils.showToast("视频导购不可用,请退群重新发起咨询");
                    }
                }

                // Group-info load errors and failures are silent here, with no toast.
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onFailure(Throwable e) {

                }
            });
        } catch (Exception e) {
            ToastUtils.showToast("视频导购不可用，请稍后重试");
        }

    }

    /**
     * Checks the network through appContext first, then shows VideoGuideEntranceDialog on the top
     * activity. The top button starts the group video call; the bottom button opens the group chat
     * for "4", the customer service chat for "5", and does nothing for any other value. Neither
     * handler dismisses the dialog here.
     */
    private void callGroupVideo(final VideoGuideServiceResponse.VideoGuideParam param, final GroupMember ownerInfo, final CreateGroupRepBody rep) {
        if (!NetUtils.isNetworkAvailable(appContext)) {
            ToastUtils.showToast("网络异常，请检查您的网络连接");
            return;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        VideoGuideEntranceDialog dialog = new VideoGuideEntranceDialog(activity, com.cyroza.mim.R.style.videoGuideDialog);
        dialog.setParam(param);
        dialog.setOnDialogClickListener(new VideoGuideEntranceDialog.OnDialogClickListener() {
            @Override
            public void OnTopVideoClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param) {
                startGroupVideoCalling(param, ownerInfo, rep.groupId);

            }

            @Override
            public void OnBottomKefuClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param) {
                if ("4".equals(param.videoswitch)) {
                    startGroupChat(param, rep);
                } else if ("5".equals(param.videoswitch)) {
                    startCustomerServiceChat(param);
                }
            }
        });
        dialog.show();

    }

    /**
     * Debug mode is on when the config reports debug or getCurrentApp() returns 6. The plugin is
     * initialized before its callbacks are set, and the meeting check gets isFloatModel: true when
     * the page source is "vguProductDetail" with the float showing, or when either ZhiboConstant
     * flag is set.
     */
    private void initGroupVideo() {
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null){
            return;
        }
        boolean isDebug = IMConfigManager.getInstance().isDebug() || IMConfigManager.getInstance().getCurrentApp() == 6;
        IMPluginManager.getInstance().getVideoChatPlugin().setDebug(isDebug);
        IMPluginManager.getInstance().getVideoChatPlugin().init();

        IMPluginManager.getInstance().getVideoChatPlugin().setGoodsCardCallback(OutConfigManager.getInstance().getProductCardCallback());
        IMPluginManager.getInstance().getVideoChatPlugin().setSendMsgCallback(imMsg);

        VideoStateManager videoStateManager = VideoStateManager.getInstance();
        boolean isFloatModel = ("vguProductDetail".equals(videoStateManager.getPageSource()) && videoStateManager.isFloatShowing()) || ZhiboConstant.isLiveMode || ZhiboConstant.isLiveRoom;
        //监测会议未断开自动连入
        IMPluginManager.getInstance().getVideoChatPlugin().onLineCheckMeeting(appContext, isFloatModel);

        //提供IM固定字段
        IMPluginManager.getInstance().getVideoChatPlugin().setCardCallback(OutConfigManager.getInstance().getCardCallback());
        // The invite callback is installed only when sharing is enabled.
        if (OutConfigManager.getInstance().isShareEnabled()) {
            // 商务sdk加好友回调。
            videoGuideCallBack();
        }
    }
    /**
     * Calls the plugin without a null check; initGroupVideo calls it only after confirming the
     * plugin exists. On invite it collects the invited user ids as strings, reads the group from
     * Realm, and stops if the id is null or the group is not cached. It then loads the owner's
     * member record to get the store id.
     */
    public void videoGuideCallBack() {
        IMPluginManager.getInstance().getVideoChatPlugin().setVideoCallback(new IMMeetingCallback() {
            @Override
            public void invite(List<ImModel.UserInfo> userInfos, final String groupId, int type) {
                VLog.e("videoGuideCallBack", "groupId :" + groupId);
                final List<String> selectedUserIds = new ArrayList<>();
                if (userInfos != null && userInfos.size() > 0) {
                    for (ImModel.UserInfo userInfoForIM : userInfos) {
                        selectedUserIds.add(userInfoForIM.userId + "");
                    }
                }

                final GroupInfoBody groupInfoBody1 = IMRealmHelper.getInstance().queryGroup(groupId);
                if (groupId == null || groupInfoBody1 == null) {
                    return;
                }
                GMemberTask task = new GMemberTask(null, groupId);
                task.loadGroupMemberInfo(groupId,groupInfoBody1.ownerId,
                        new SubscriberResult<GroupMemberRealm>() {
                            @Override
                            public void onSuccess(final GroupMemberRealm data) {
                                // The screen opens through the main looper, whatever thread
                                // delivers onSuccess.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = null;
                                        // Picks the first tracked activity whose class name does
                                        // not contain GMeetingVideoCallActivity; if none match,
                                        // activity stays null and is passed as is.
                                        for (Activity a :ActivityTack.getInstance().activities) {
                                            if (!a.getClass().getName().contains("GMeetingVideoCallActivity")) {
                                                activity = a;
                                                break;
                                            }
                                        }
                                        FriendBridge.openAddFriendsToGroupWithMembers(activity, data.getStoreId(), groupId, selectedUserIds, REQUEST_CODE_ADD_GROUP, GROUP_FROM_SOURCE);
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }

                            @Override
                            public void onFailure(Throwable e) {
                            }
                        });
            }
        });
    }
    /**
     * Makes a new main-looper Handler per call and posts, so the runnable runs later even when
     * called from the main thread.
     */
    private void runOnUIThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
    /**
     * The plugin sends RTC messages through this callback; each becomes an XMessage from
     * createSendMessage(1) with the group id and type, body and sender name, sent through
     * IMManager.sendOwnMessage.
     */
    ImSendMsgCallback imMsg = new ImSendMsgCallback() {

        @Override
        public void sendRtcMessage(ImModel.Msg msg) {
            XMessage xMessage = XMessage.createSendMessage(1);
            xMessage.setGroupId(msg.groupId);
            xMessage.setGroupType(msg.groupType);
            xMessage.setMsgBody(msg.msgBody);
            xMessage.setSenderName(msg.sendName);
            IMManager.getInstance().sendOwnMessage(xMessage);
        }
    };

    /**
     * Copies basic product fields into the plugin's model, then fetches product info by sku, store
     * id and a user value from CurrentUserApi. On success the appraise and rank fields are copied
     * into both objects and labels are converted; on failure only the basic fields go out. Each
     * outcome ends in one sendGoodsCard with the Gson JSON of productExtra as extra.
     */
    private void sendSdkProduct(final String groupId, final ProductExtra productExtra) {
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null){
            return;
        }
        final ImModel.ProductExtra imProduct = new ImModel.ProductExtra();
        imProduct.content = productExtra.content;
        imProduct.title = productExtra.title;
        imProduct.imageUrl = productExtra.imageUrl;
        imProduct.skuNo = productExtra.skuNo;
        imProduct.schemeUrl = productExtra.schemeUrl;
        ProductInfoHelper helper = new ProductInfoHelper(productExtra.skuNo, productExtra.storeId,
                CurrentUserApi.getUserValue(String.class,"gomeUserId"));
        helper.fetchProductInfo(new ProductInfoHelper.Callback() {

            @Override
            public void onSuccess(ProductInfoResponse.ProductInfo product) {
                productExtra.appraiseNum = product.appraiseNum;
                productExtra.rankLabel = product.rankLabel;
                productExtra.rankText = product.rankText;
                productExtra.rankUrl = product.rankUrl;

                imProduct.appraiseNum = productExtra.appraiseNum;
                imProduct.rankLabel = productExtra.rankLabel;
                imProduct.rankText = productExtra.rankText;
                imProduct.rankUrl = productExtra.rankUrl;

                // Labels are set only for a non-empty list; otherwise imProduct.promotionLabels
                // keeps its prior value.
                if (product.promotionLabels != null && product.promotionLabels.size() > 0) {
                    List<ImModel.Lable> labels = new ArrayList<>();
                    for (ProductExtra.Lable oldLabel : product.promotionLabels) {
                        ImModel.Lable label = new ImModel.Lable();
                        label.labelCode = oldLabel.labelCode;
                        label.labelName = oldLabel.labelName;
                        label.labelColor = oldLabel.labelColor;
                        labels.add(label);
                    }
                    imProduct.promotionLabels = labels;
                }
                imProduct.extra = new Gson().toJson(productExtra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId, imProduct);
            }

            @Override
            public void onFail(String message) {
                imProduct.extra = new Gson().toJson(productExtra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId, imProduct);
            }
        });
    }

  //门店切换监听
    private StoreIdChangeListener storeIdChangeListener = new StoreIdChangeListener() {
        // The storedId argument is not used; the report sends the switchStoreId user value
        // instead, and only when logged in with a plugin present.
        @Override
        public void onStoreIdChanged(String storedId) {
            if(CurrentUserApi.isLogin()) {
                if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
                    IMPluginManager.getInstance().getVideoChatPlugin().reportChangedStoreId(
                        CurrentUserApi.getUserId(),
                            CurrentUserApi.getUserValue(String.class, "switchStoreId"));
                }
            }
        }
    };

}
