/*
 * Hosts one chat screen, single or group, identified by a group id taken from intent extras or,
 * failing that, from the launch URI's p1, p2 and groupChatType parameters. onCreate resolves those
 * parameters and builds the layout. It registers the title bar, keyboard, message list, banners
 * and one item view model per message kind. It then either sends the user to login or asks for
 * storage permission, and only after that does init load members, unread state, friendship status
 * and the background. Sends arrive through onActivityResult or event-bus subscribers and go out
 * through the IM use case, the message notifier or the video chat plugin. The chat type, group
 * chat type, group id and member task are shared fields that onNewIntent rebuilds in the same
 * order as onCreate.
 */
package com.cyroza.im.chat.chat.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.logic.location.LocationSearchResult;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.business.widget.suspension.gwindow.GSuspensionWindow;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.cutout.utils.ScreenUtil;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.chat.chat.ChatInfoUtil;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsUpLoadResponse;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusRequest;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusResponse;
import com.cyroza.im.chat.chat.event.AlreadyAppraiseEvent;
import com.cyroza.im.chat.chat.event.ChatKeyBoardTagEvent;
import com.cyroza.im.chat.chat.event.ClearMessagesEvent;
import com.cyroza.im.chat.chat.event.EmotionChangeEvent;
import com.cyroza.im.chat.chat.helper.OrderCardMsgHelper;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.chat.chat.itemviewmodel.AppraiseCardViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.AppraiseCardViewSendModel;
import com.cyroza.im.chat.chat.itemviewmodel.ChatBaseItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GoodNumReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyEnlargeFontViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImShareReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImShareSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalChatViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalProductLinkViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.StringViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoChatReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoChatSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceSendViewModel;
import com.cyroza.im.chat.chat.model.ChatServiceModel;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.chat.utils.Transformer;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditMsgManagerEnum;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatCommRemindViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatKeyBoardViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatNewMessageViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatTitleBarViewModel;
import com.cyroza.im.chat.chat.viewmodel.EmployeHeaderViewModel;
import com.cyroza.im.chat.chat.viewmodel.RecordingViewModel;
import com.cyroza.im.chat.event.ChatToLocationEvent;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.listener.OnStartGroupVideoCallingListener;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgReceiveViewModel;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgSendViewModel;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceMsgUtil;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.customerservice.chat.view.suspension.ProductSuspenBuilder;
import com.cyroza.im.customerservice.chat.view.suspension.ProductSuspenHelper;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.ChattingDataUpdater;
import com.cyroza.im.helper.FriendShipChangeHelper;
import com.cyroza.im.listener.ChattingDataChangeListener;
import com.cyroza.im.listener.FriendShipChangeListener;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatNewFrameBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.engine.event.EventProxy;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework.viewmodel.ViewModelFactory;
import com.mx.mine.model.bean.AddOrDeleteGroupMember;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the listener for group video calls started from the keyboard or header view models,
 * and as the UI callback of the group member task, which reports cached rows, refreshed rows or
 * nothing.
 */
public class ChatActivity extends GBaseActivity implements OnStartGroupVideoCallingListener, GMemberTask.OnUpdateUIListener2<GroupMemberRealm> {

    /**
     * 登录
     */
    public static final int REQ_CODE_LOGIN = 101;

    /**
     * 人员评价
     */
    public static final int REQ_CODE_APPRAISE = 102;

    /**
     * 添加群成员
     */
    public static final int REQUEST_CODE_ADD_GROUP = 103;

    /**
     * 表情
     */
    public static final int REQ_CODE_EMOTION = 1;

    /**
     * 群名片
     */
    public static final int REQ_CODE_GROUP_CARD = 2;

    /**
     * 个人名片
     */
    public static final int REQ_CODE_PERSONAL_CARD = 3;

    /**
     * 视频
     */
    public static final int REQ_CODE_VIDEO = 4;


    /**
     * 图片
     */
    public static final int REQ_CODE_PHOTO = 5;

    /**
     * 发起新话题
     */
    public static final int REQ_CODE_NEW_TOPIC = 6;

    /**
     * 定位
     */
    public static final int REQ_CODE_LOCATION = 7;

    /**
     * 拍照
     */
    public static final int REQ_CODE_TAKE_PIC = 8;

    /**
     * 群信息
     */
    public static final int REQ_CODE_GROUP_INFO = 9;

    /**
     * 从收藏找发送
     */
    public static final int REQ_CODE_MINE_COLLECT = 10;

    public static final int REQ_CODE_FOR_ALT = 11;

    /**
     * 阅后即焚视频
     */
    public static final int REQ_CODE_FOR_VEDIO_BURN_AFTER_READ = 12;

    /**
     * 发送红包
     */
    public static final int REQ_CODE_FOR_SEND_RED_ENVELOPE = 13;

    /**
     * 发送入群邀请
     */
    public static final int REQ_CODE_FOR_INVITATION = 14;

    /**
     * 合并转发
     */
    public static final int REQ_CODE_FOR_SEND_MERGE_MSG = 15;

    /**
     * 多条转发
     */
    public static final int REQ_CODE_FOR_SEND_MULTI_MSG = 16;

    /**
     * 表情管理返回
     */
    public static final int MANAGER_EXPRESSION_PAGER = 17;

    /**
     * 系统相机
     */
    public static final int REQUEST_CODE_CAMERA = 18;

    /**
     * Obtained at the end of oncreateInit and used for every send made from onActivityResult and
     * the event handlers.
     */
    private IMUseCase useCase;

    /**
     * Looked up in both initParams and init; when found, its group type and group chat type
     * replace whatever the intent supplied.
     */
    private Conversation conversation;

    /**
     * Passed as the source argument when opening the add-friends-to-group picker before a group
     * video call.
     */
    public static final int GROUP_FROM_SOURCE = 2;

    /**
     * Read from the intent extra "forward_grroup_id", with the key spelled exactly as written
     * here.
     */
    private String forwardGroupId;

    /**
     * Kept between red envelope results: if a later result lacks "params_redpacketid", the
     * previous id is sent again.
     */
    private String mRedPacketId;

    /**
     * Like mRedPacketId, this keeps its previous value when a result has no "params_redenveremark"
     * extra.
     */
    private String mRedEnveRemark;

    /**
     * Replaced by a new instance on each TakePhotoEvent; the camera result handler returns without
     * sending while it is still null.
     */
    private TakePhotoManager mTakePhotoManager;

    ImChatNewFrameBinding activityChatNewFrameBinding;

    /**
     * Public and static; the REQ_CODE_TAKE_PIC handler reads it, sends the file and resets it to
     * null, so a repeated result does not resend the same picture.
     */
    public static File bmpFile;

    /**
     * The keyboard widget from the binding, kept so init can select the starting face group.
     */
    private ChatKeyBoard mChatKeyBoard;

    /**
     * Created in initParams only when the chat type is not 1, so it stays null in single chats. It
     * is destroyed and recreated on onNewIntent and is handed to every item view model.
     */
    private GMemberTask mGMemberTask;

    /**
     * Built on the first OrderEvent and reused afterwards; SuspenEvent handlers ignore events
     * while it is still null.
     */
    private GSuspensionWindow mGSuspenWindow;

    /**
     * Created on the first init that has product parameters, then updated in place on later inits.
     */
    LocalProductLinkViewBean localProductLinkViewBean;

    private long relatedUseType;

    /**
     * Public so item view models can record selected messages; it is cleared when multi-select
     * ends through back or through a successful merge or multi forward.
     */
    public Map<String, BaseViewBean> mSelectedMap = new ArrayMap<>();
    public Map<String, BaseViewBean> mUnSuccessMsgMap = new ArrayMap<>();

    /**
     * Member task callback with rows read from the local database; it refreshes the message list,
     * when present, so rows redraw with member data, and then passes the rows to the header.
     */
    @Override
    public void localData(List<GroupMemberRealm> data) {
        BDebug.d("GMembers", "拉取群成员数据库数据，大小：" + data.size());
        ChatRecycleViewModel chatRecycleViewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        if(chatRecycleViewModel != null && chatRecycleViewModel.getAdapter() != null){
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).getAdapter().notifyDataSetChanged();
        }
        upDataEmployeHeaderInfo(data);
    }

    /**
     * Does nothing when the header view model is not registered; otherwise it hands the whole
     * member list to the header.
     */
    private void upDataEmployeHeaderInfo(List<GroupMemberRealm> data) {
        EmployeHeaderViewModel vm = getViewModelManager().getViewModel(EmployeHeaderViewModel.class);
        if (vm == null) {
            return;
        }
        vm.setCustomer_uid(data);
    }

    /**
     * Member task callback after a remote refresh; it does the same refresh of the list and header
     * as localData.
     */
    @Override
    public void updateData(List<GroupMemberRealm> data) {
        BDebug.d("GMembers", "更新数据大小：" + data.size());
        ChatRecycleViewModel chatRecycleViewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        if(chatRecycleViewModel != null && chatRecycleViewModel.getAdapter() != null){
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).getAdapter().notifyDataSetChanged();
        }
        upDataEmployeHeaderInfo(data);
    }

    /**
     * Reached when no members were fetched; it only logs and leaves the list and header as they
     * are.
     */
    @Override
    public void noUpdate() {
        BDebug.d("GMembers", "Error：未拉取到群成员");
    }

    /**
     * Registered in initParams and removed in onDestroy. It re-points the message list at the
     * group id it receives, using the chat types currently held in the fields.
     */
    ChattingDataChangeListener chattingDataChangeListener = new ChattingDataChangeListener() {
        @Override
        public void onChattingDataUpdate(String groupId) {
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).setParams(groupId, iChatType, groupChatType);
        }
    };

    private ChatTitleBarViewModel chatTitleBarViewModel;

    /**
     * Puts only chatType, groupId and the face group id into the intent, so groupChatType is read
     * as 0 unless a stored conversation overrides it.
     */
    public static void start(Context context, int chatType, String groupId, String faceGroupId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("groupId", groupId);
        intent.putExtra("im_face_group_id", faceGroupId);

        context.startActivity(intent);
    }

    /**
     * Read from the "userId" extra; when groupId is missing, initParams turns this numeric id into
     * a group id through the SDK.
     */
    private String consultClerkId;

    /**
     * 表情组id
     */
    private String faceGroupId;
    /**
     * 群聊id 也有可能是scheme拉起进来的
     */
    private String mGroupId;
    /**
     * 群聊类型
     */
    private int groupChatType;
    /**
     * Defaults to 1 from the intent. A URI p2 parameter or a stored conversation can overwrite it,
     * and several branches treat 1 as the single-chat path.
     */
    private int iChatType;
    /**
     * For chat type 1 it holds the other user's id from ImUtil; every other type sets it to 0.
     */
    private long lChatterId;
    /**
     * Read from the "msgId" extra; when set, init asks the message list to load around that
     * message and jump to it.
     */
    private String jumpMsgId;
    private ImShareBase productInfoParams;

    /**
     * initParams must run before oncreateInit, because the header and item view models receive
     * mGroupId, groupChatType and mGMemberTask from it. setScreen must follow oncreateInit, which
     * creates the title bar view model it reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initParams();
        oncreateInit();

        setScreen();
        // A missing user id counts as logged out; login returns through REQ_CODE_LOGIN, which
        // leads back to checkPermission.
        if (!CurrentUserApi.isLogin() || TextUtils.isEmpty(CurrentUserApi.getUserId())) {
            IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(ChatActivity.this, REQ_CODE_LOGIN);
        } else {
            checkPermission();
        }
    }

    /**
     * Asks for external storage write access. An empty result array, or a first result of 0
     * (granted), proceeds to init; any other result shows the permission message and closes the
     * screen.
     */
    private void checkPermission() {
        PermissionItem sdpermision = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionItem[] permissionItems = new PermissionItem[]{sdpermision};
        checkPermission(permissionItems, new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                if (grantResults.length <= 0 || grantResults[0] == 0) {
                    init();
                } else {
                    ToastUtils.show(GomePermissionUtil.getPermissionMessage(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE));
                    finish();
                }
            }
        });
    }

    /**
     * A cancellable permission dialog; if the user goes to the settings page instead, the activity
     * finishes.
     */
    private void checkPermission(PermissionItem[] permissionItems, GomePermissionListener listener) {
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissionItems);
        GomePermissionManager manager = builder.setGomePermissionListener(listener).setGomePermissionSettingListener(new GomePermissionSettingListener() {
            @Override
            public void onGomePermissionSetting() {
                finish();
            }
        }).setDialogCancel(true).builder();
        manager.request(this);
    }

    /**
     * Inflates the layout and registers each view model with the manager, so later code can fetch
     * them by class. The layout-bound ones get their binding views first; the rest are item view
     * models for message rows.
     */
    private void oncreateInit() {
        this.activityChatNewFrameBinding = DataBindingUtil.setContentView(this, R.layout.im_chat_new_frame, null);
        ViewModelFactory viewModelFactory = IMModule.getInstance().getViewModelFactory();
        ViewModel souce = viewModelFactory.createViewModel(ChatKeyBoardViewModel.class, this);
        ((ChatKeyBoardViewModel) souce).setChatKeyBoard(this.activityChatNewFrameBinding.chatKeyBoard);
        getViewModelManager().addViewModel(souce);
        ((ChatKeyBoardViewModel) souce).setOnStartGroupVideoCallingListener(this);
        // Kept separately because init calls setCurrentFaceId directly on the widget.
        mChatKeyBoard = this.activityChatNewFrameBinding.chatKeyBoard;
        souce = viewModelFactory.createViewModel(ChatRecycleViewModel.class, this);
        ((ChatRecycleViewModel) souce).setDataBinding(this.activityChatNewFrameBinding.chatRecycle);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ChatNewMessageViewModel.class, this);
        ((ChatNewMessageViewModel) souce).setDataBinding(this.activityChatNewFrameBinding.newMessage);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(RecordingViewModel.class, this);
        ((RecordingViewModel) souce).setDataBinding(this.activityChatNewFrameBinding.recording);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ChatCommRemindViewModel.class, this);
        ((ChatCommRemindViewModel) souce).setDataBinding(this.activityChatNewFrameBinding.commRemind);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(EmployeHeaderViewModel.class, this);
        ((EmployeHeaderViewModel) souce).setDataBinding(this.activityChatNewFrameBinding.employeHeader);
        // The header is also set as the binding's view model so its layout expressions can read
        // it.
        this.activityChatNewFrameBinding.employeHeader.setViewModel((EmployeHeaderViewModel) souce);
        ((EmployeHeaderViewModel) souce).setOnStartGroupVideoCallingListener(this);
        ((EmployeHeaderViewModel) souce).setGroupID(mGroupId, groupChatType);
        getViewModelManager().addViewModel(souce);
        // Stored in a field because setScreen and the video call paths read the title bar and the
        // group owner id from it.
        this.chatTitleBarViewModel = viewModelFactory.createViewModel(ChatTitleBarViewModel.class, this);
        this.chatTitleBarViewModel.setTitleBar(this.activityChatNewFrameBinding.titleBar);
        getViewModelManager().addViewModel(this.chatTitleBarViewModel);
        // One view model per send or receive message kind, registered so the message list can look
        // each one up by class.
        souce = viewModelFactory.createViewModel(TextSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(AppraiseCardViewSendModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(TextReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(EmotionSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(EmotionReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(CustomExpressionSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(CustomExpressionReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ImageSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ImageReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(LocationReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(LocationSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VoiceSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VoiceReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VideoSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VideoReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VideoChatSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VideoChatReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(FileSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(FileReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ImShareSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ImShareReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(MultiFwdMsgSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(MultiFwdMsgReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(RedEnvelopeSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(RedEnvelopeReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(RedEnvelopeNotifyReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(GroupNotifyReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(LocalChatViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(LocalProductLinkViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(TextReceiveBurnAfterReadViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ImageReceiveBurnAfterReadViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VideoReceiveBurnAfterReadViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(VoiceReceiveBurnAfterReadViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(GoodNumReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(StringViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(AppraiseCardViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(GroupChatNotifyViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(GroupChatNotifyEnlargeFontViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(OrderSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(OrderReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ProductSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ProductReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ProductListReceiveViewModel.class, this);
        getViewModelManager().addViewModel(souce);
        souce = viewModelFactory.createViewModel(ProductListSendViewModel.class, this);
        getViewModelManager().addViewModel(souce);

        // Hands the member task and the group chat type to every item view model derived from
        // ChatBaseItemViewModel. In single chats the task handed over is null; onNewIntent repeats
        // this loop after rebuilding both values.
        Iterator itor = getViewModelManager().getAllModel().iterator();
        while (itor.hasNext()) {
            ViewModel model = (ViewModel) itor.next();
            if (ChatBaseItemViewModel.class.isAssignableFrom(model.getClass())) {
                ChatBaseItemViewModel baseModel = (ChatBaseItemViewModel) model;
                baseModel.setGMemberTask(mGMemberTask);
                baseModel.setGroupChatType(groupChatType);
            }
        }
        // Obtained last, so any sends made before this line would have no use case.
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
    }

    /**
     * 初始化Intent参数
     */
    private void initParams() {
        // Voice-to-text setup and clearing the transformer's message ids happen before any
        // parameters are read.
        initMsc();
        Transformer.getInstance().clearMsgIds();
        Intent intent = getIntent();
        consultClerkId = intent.getStringExtra("userId");
        faceGroupId = intent.getStringExtra("im_face_group_id");
        mGroupId = intent.getStringExtra("groupId");
        // 0 when the extra is absent; a URI parameter or a stored conversation may replace it
        // later.
        groupChatType = intent.getIntExtra("groupChatType", 0);
        iChatType = intent.getIntExtra("chatType", 1);
        jumpMsgId = intent.getStringExtra("msgId");
        productInfoParams = (ImShareBase) intent.getSerializableExtra("im_consult_clerk_params");
        // Only when no groupId was given; the clerk id is parsed as a long and mapped to a group
        // id by the SDK.
        if (TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(consultClerkId)) {
            mGroupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(consultClerkId));
        }

        // Falls back to the launch URI when no group id is known yet. p2 sets the chat type; with
        // type 1, p1 is parsed as a user id and mapped to a path, otherwise p1 is the group id
        // itself. For example, p2 "2" and p1 "abc" give chat type 2 and group "abc".
        if (TextUtils.isEmpty(mGroupId)) {//如果传的是scheme
            try {
                Uri closeShowData = getIntent().getData();
                // With neither extras nor URI data there is nothing to open, so the activity
                // finishes.
                if (closeShowData == null) {
                    finish();
                    return;
                }
                String p2 = SchemeUtils.getParam(closeShowData, "p2");
                if (!TextUtils.isEmpty(p2)) {
                    iChatType = Integer.parseInt(p2);
                }
                String p1 = SchemeUtils.getParam(closeShowData, "p1");
                if (1 == iChatType) {
                    mGroupId = IMManager.getInstance().getPathByUid(Long.parseLong(p1), 0);
                } else {
                    mGroupId = p1;
                }

                String groupType = SchemeUtils.getParam(closeShowData, "groupChatType");
                if (!TextUtils.isEmpty(groupType)) {
                    groupChatType = Integer.parseInt(groupType);
                    // Written back into the intent so later reads of "groupChatType" see the value
                    // from the URI.
                    intent.putExtra("groupChatType", groupChatType);
                }
            } catch (Exception e) {
                // Any parse failure here, such as a non-numeric p1 or p2, closes the screen.
                e.printStackTrace();
                finish();
                return;
            }
        }

        // Read straight from intent extras; no further processing of either value happens here.
        forwardGroupId = intent.getStringExtra("forward_grroup_id");
        sForwardMsgId = intent.getStringExtra("forward_msg_id");

        // Chat type 1 resolves the other user's id; any other type gets a new member task for this
        // group, and that task is what later loads members and owner info.
        if (iChatType == 1) {
            lChatterId = ImUtil.getInstance().getChatterId(mGroupId);
        } else {
            lChatterId = 0;
            mGMemberTask = new GMemberTask(this, mGroupId);
        }
        // Registered on every initParams call, including the one made from onNewIntent.
        ChattingDataUpdater.getInstance().addListener(chattingDataChangeListener);
        // A stored conversation is authoritative: its group type and group chat type replace the
        // intent values.
        conversation = ImUtil.getInstance().getConversation(mGroupId, groupChatType);
        if (conversation != null) {
            iChatType = conversation.getGroupType();
            groupChatType = conversation.getGroupChatType();
        }


        // For the video guide group chat type, if the group is in the local database, the current
        // user's member row is fetched. On success the group owner id and that member's work type
        // are stored in ChatInfoUtil, and onDestroy clears them for this group.
        if(groupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()){
            //视频导购通道，获取群主信息

            final GroupInfoBody groupInfo = IMRealmHelper.getInstance().queryGroup(mGroupId);

            if(groupInfo!=null){
                mGMemberTask.loadGroupMemberInfo(mGroupId, Long.parseLong(CurrentUserApi.getImUserId()), new SubscriberResult<GroupMemberRealm>() {
                    @Override
                    public void onSuccess(GroupMemberRealm groupMember) {
                        ChatInfoUtil.getInstance().setChatInfo(mGroupId,String.valueOf(groupInfo.ownerId),groupMember.getWorkType());
                    }

                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
            }
        }

        // A "product" extra is converted into a product card and pushed to the video chat plugin
        // right away, before the login and permission checks run.
        ProductParam product = (ProductParam)intent.getSerializableExtra("product");
        if(product!=null){
            sendSdkProduct(ProductCardMsgHelper.createProductExtra(product));

        }
    }

    /**
     * 初始化语音转文字
     */
    private void initMsc() {
        // Runs the voice-to-text SDK setup only when the plugin exists and GlobalConfig.isTestMode
        // is false. The flag is then set true, so later chat screens skip the setup.
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() != null && !GlobalConfig.isTestMode) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().initSDK(IMConfigManager.getInstance().getApplication(), getString(R.string.voice_app_id));
            GlobalConfig.isTestMode = true;
        }
    }

    /**
     * Runs only after login and the storage permission have both succeeded, either from onCreate
     * or from the login result, and again from onNewIntent.
     */
    private void init() {
        // In group chats this first reads members from the database; results come back through
        // localData and updateData.
        if (iChatType != 1 && mGMemberTask != null) {
            //群聊拉取群成员数据库数据
            mGMemberTask.loadGMembers(this);
        }
        // The conversation is read again so the rest of init uses its current group type and group
        // chat type.
        conversation = ImUtil.getInstance().getConversation(mGroupId, groupChatType);
        if (conversation != null) {
            iChatType = conversation.getGroupType();
            groupChatType = conversation.getGroupChatType();
        }
/*
* 检测用户好友关系
* */
        if (iChatType == 1) {
            long userId = Long.parseLong(CurrentUserApi.getUserId());
            int userType = CurrentUserApi.getUserType();
            // The other user's type comes from the local user table; 0 is used when that user is
            // not stored.
            UserRealm Realm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", lChatterId +"").findFirst();
            int usertType = Realm != null ? Realm.getUsertType() : 0;
            FriendsManager.getInstance().getFriendship(userId, lChatterId, userType, usertType , new SubscriberResult<FriendshipBean.Friendship>() {
                public void onSuccess(FriendshipBean.Friendship data) {
                    if (data == null || !data.isFriend) {
                        IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.Quit);
                    } else {
                        IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                    }
                }

                public void onError(int code, String msg) {
                }

                public void onFailure(Throwable e) {
                }
            });

            // Only single chats listen for friendship changes; the listener is removed in
            // onDestroy.
            FriendShipChangeHelper.getInstance().addListener(friendShipChangeListener);
        }
        /*
        * 获取未阅读消息
        * */
        long unReadCount = ImUtil.getInstance().getUnreadCount(mGroupId, groupChatType);
        // The new-message banner appears only above 9 unread: 12 unread shows it with 12, while 9
        // or fewer, or no conversation, dismisses it.
        if (conversation != null && unReadCount > 9) {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).show(unReadCount);
        } else {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).dismiss();
        }
        ChatRecycleViewModel chatRecycleViewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        // The message list gets its parameters before the unread count, so it knows which chat
        // those unread messages belong to.
        chatRecycleViewModel.setParams(mGroupId, iChatType, groupChatType);
        //加载未读消息
        chatRecycleViewModel.setUnReadCount(unReadCount);

        // A product link passed in through "im_consult_clerk_params" becomes a local view bean
        // shown in the message list.
        if (productInfoParams != null) {
            if (localProductLinkViewBean == null) {
                localProductLinkViewBean = new LocalProductLinkViewBean();
            }

            localProductLinkViewBean.setShareRequest(productInfoParams);
            localProductLinkViewBean.setGroupId(mGroupId);
            localProductLinkViewBean.setChatType(iChatType);
            //商品链接拉取的消息也是一个ViewBean
            chatRecycleViewModel.setLocalProductLinMsgBean(localProductLinkViewBean);
            chatRecycleViewModel.addProductLoaclLink();
        }
        getViewModelManager().getViewModel(ChatTitleBarViewModel.class).setParams(mGroupId, iChatType, groupChatType);
        getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).setParams(mGroupId, iChatType, groupChatType);
        // Preselects a face group on the keyboard only when one was passed in.
        if (!TextUtils.isEmpty(faceGroupId)) {
            mChatKeyBoard.setCurrentFaceId(faceGroupId);
        }

        // The conversation is marked read once the list is set up, and then the saved chat
        // background is applied.
        ImUtil.getInstance().markAsRead(mGroupId, groupChatType);
        loadBackgroundPicture();
        if (!TextUtils.isEmpty(jumpMsgId)) {
            chatRecycleViewModel.loadAndJump(jumpMsgId);
        }

        // Keyboard tags are fetched only for chat type 2, and only when card subscription is
        // enabled in the external config.
        if (OutConfigManager.getInstance().isCardSubEnabled() && iChatType == 2) {
            getKeyChatTagData();
        }

      }

    /**
     * Replaces the intent first so initParams reads the new extras. The old member task is
     * destroyed before a new one may be created, then handed to the item view models, and init
     * reruns. View models from onCreate are reused, and login and permission are not checked
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
            mGMemberTask = null;
        }
        initParams();
        Iterator itor = getViewModelManager().getAllModel().iterator();
        while (itor.hasNext()) {
            ViewModel model = (ViewModel) itor.next();
            if (ChatBaseItemViewModel.class.isAssignableFrom(model.getClass())) {
                ChatBaseItemViewModel baseModel = (ChatBaseItemViewModel) model;
                baseModel.setGMemberTask(mGMemberTask);
                baseModel.setGroupChatType(groupChatType);
            }
        }
        init();
      }

    /**
     * On success the tags are shown on the keyboard; errors and failures are ignored, so the tag
     * row stays as it was.
     */
    private void getKeyChatTagData() {
        ChatServiceModel.getInstance().getKeyBoardTags(mGroupId, new SubscriberResult<ChatKeyBoardTagsResponse>() {
            @Override
            public void onSuccess(ChatKeyBoardTagsResponse data) {
                ChatActivity.this.getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).showKeyBoardTags(data);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The JSON must contain friendshipType, fromUserId and toUserId; a missing key or a bad number
     * throws, and the catch then ignores the event. The other party is whichever id is not the
     * current user.
     */
    private void handleFriendStatusChangeed(String data, boolean isFriend) {
        try {
            JSONObject jobj = new JSONObject(data);
            jobj.getString("friendshipType");
            String fromUserId = jobj.getString("fromUserId");
            String toUserId = jobj.getString("toUserId");
            // A local variable, separate from the lChatterId field.
            long lChatterId = 0;
            if (CurrentUserApi.getUserId().equals(fromUserId)) {
                lChatterId = Long.parseLong(toUserId);
            } else {
                lChatterId = Long.parseLong(fromUserId);
            }

            // Acts only when the other party's single-chat group id matches this screen's group.
            String groupId = ImUtil.getInstance().getGroupId(lChatterId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (!TextUtils.isEmpty(groupId) && groupId.equals(mGroupId)) {
                // Changes the status only when it differs from the stored quit flag: becoming a
                // friend while isQuit is 1 rejoins, and losing the friendship while isQuit is 0
                // quits.
                if (isFriend && conversation != null && conversation.getIsQuit() == 1) {
                    IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                } else if (!isFriend && conversation != null && conversation.getIsQuit() == 0) {
                    IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.Quit);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delete maps to not-friend and agree maps to friend; friend requests do not change the
     * conversation.
     */
    private FriendShipChangeListener friendShipChangeListener = new FriendShipChangeListener() {
        @Override
        public void deleteFriend(String data) {
            handleFriendStatusChangeed(data, false);
        }

        @Override
        public void agreeFriend(String data) {
            handleFriendStatusChangeed(data, true);
        }

        @Override
        public void requestFriend(String data) {

        }
    };

    /**
     * A fresh manager is created per event, so the camera result reads the path from the most
     * recent capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takePhoto(TakePhotoEvent event){
        mTakePhotoManager = new TakePhotoManager(mContext);
        startActivityForResult(mTakePhotoManager
                .getCameraIntent(), REQUEST_CODE_CAMERA);
    }

    /**
     * The login branch does not return, so its request code still falls through to the switch
     * below, where the default case ignores it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQ_CODE_LOGIN == requestCode) {
            if (!CurrentUserApi.isLogin()) {
                finish();
            } else {
                checkPermission();
            }
        }
        // Burn-after-read video results return early. Expression manager results go to the
        // keyboard and still continue to the switch, whose default case ignores them.
        if (requestCode == REQ_CODE_FOR_VEDIO_BURN_AFTER_READ) {
            getViewModelManager().getViewModel(VideoReceiveBurnAfterReadViewModel.class).onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == MANAGER_EXPRESSION_PAGER) {
            getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).onActivityResult(requestCode, resultCode, data);
        }

        // Without result data nothing is sent; with data, any missing extra falls back to the
        // value stored from an earlier result.
        if (requestCode == REQ_CODE_FOR_SEND_RED_ENVELOPE) {
            if (data != null) {
                if (data.hasExtra("params_redpacketid")) {
                    mRedPacketId = data.getStringExtra("params_redpacketid");
                }
                if (data.hasExtra("params_redenveremark")) {
                    mRedEnveRemark = data.getStringExtra("params_redenveremark");
                }
                useCase.sendRedEnvelope(mGroupId, iChatType, mRedPacketId, mRedEnveRemark);
            }
            return;
        }

        // Needs both a capture manager and RESULT_OK. The photo is sent as a normal image, with
        // burn-after-read off and original quality off.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (mTakePhotoManager == null || resultCode != RESULT_OK) {
                return;
            }
            String photoPath = mTakePhotoManager.getPhotoPath();

            // The limit is 20480 KB, so a 21000 KB photo only shows the size toast, and a 15000 KB
            // photo is sent.
            if (CustomerServiceMsgUtil.getFileSizeKb(photoPath) > 20480) {
                ToastUtils.show("仅支持发送20M以内的图片");
                return;
            }

            List<String> imgs = new ArrayList<>(8);
            imgs.add(photoPath);
            //执行发送
            useCase.forwardToGroupsWithFlags(mGroupId, iChatType, imgs, false, false);
            return;
        }

        // Cases here run only for codes that none of the earlier branches returned on.
        switch (requestCode) {
            case REQ_CODE_EMOTION://表情
                break;
            case REQ_CODE_NEW_TOPIC://新话题,
                break;
            case REQ_CODE_TAKE_PIC://拍照
                // The burn-after-read flag follows the keyboard's fire mode. The file is then
                // scanned into the media store, and bmpFile is cleared.
                if (bmpFile != null && resultCode == RESULT_OK) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(bmpFile.getAbsolutePath());
                    // 阅读即焚标记
                    boolean isFlag3 = false;
                    isFlag3 = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).isFireModeOpen();
                    //发送图片 是否启用burnFlag表示阅后即焚
                    useCase.forwardToGroupsWithFlags(mGroupId, iChatType, imgs, isFlag3, false);
                    MediaScannerConnection.scanFile(this, new String[]{bmpFile.getAbsolutePath()}, null, null);
                    bmpFile = null;
                }
                break;
            // Video path, thumbnail, name, length and URI all come from the result extras; fire
            // mode again decides the burn-after-read flag.
            case REQ_CODE_VIDEO://视频文件，
                if (data != null) {
                    Uri fileUri = (Uri) data.getParcelableExtra("uri");
                    int length = data.getIntExtra("len", 0);
                    String fileName = data.getStringExtra("fileName");
                    String filePath = data.getStringExtra("filePath");
                    String videoPath = data.getStringExtra("thumbPath");
                    boolean isFlag2 = false;
                    // 阅读即焚标记
                    isFlag2 = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).isFireModeOpen();
                    useCase.sendVideo(mGroupId, iChatType, isFlag2, fileUri, length, fileName, filePath, videoPath);
                }
                break;
            // Group and personal cards are handled the same way: a confirm dialog whose text is
            // the send label, the card title and a suffix string, and confirming sends the card.
            case REQ_CODE_GROUP_CARD://群名片
                if (data != null) {
                    ImShareBase shareBase = (ImShareBase) data.getSerializableExtra("visit_card_info");
                    if (shareBase == null) {
                        // A result without card info returns from onActivityResult entirely.
                        return;
                    }
                    ChatActivity.this.showShareDialog(shareBase,
                            ChatActivity.this.getResources().getString(R.string.button_send) +
                                    shareBase.getTitle() +
                                    ChatActivity.this.getResources().getString(R.string.visit_card_to_current));
                }
                break;
            case REQ_CODE_PERSONAL_CARD://个人名片,
                if (data != null) {
                    ImShareBase shareBase = (ImShareBase) data.getSerializableExtra("visit_card_info");
                    if (shareBase == null) {
                        return;
                    }
                    ChatActivity.this.showShareDialog(shareBase,
                            ChatActivity.this.getResources().getString(R.string.button_send) +
                                    shareBase.getTitle() +
                                    ChatActivity.this.getResources().getString(R.string.visit_card_to_current));
                }
                break;

            // The message is sent with the value 2 passed to sendSystemMessage as it stands.
            case REQ_CODE_APPRAISE://人员评价,
                if (data != null) {
                    String message1 = data.getStringExtra("msg");
                    if (!TextUtils.isEmpty(message1)) {
                        useCase.sendSystemMessage(mGroupId, 2, message1);
                    }
                }
                break;
            // When a city name is present it is prefixed to the address: city "C" with address "A"
            // sends "CA". A result without location data shows the cannot-get-location toast.
            case REQ_CODE_LOCATION://位置
                if (data != null) {
                    LocationSearchResult locationResult = (LocationSearchResult) data.getSerializableExtra("locationResult");
                    if (null != locationResult) {
                        String address = locationResult.address;
                        if (!TextUtils.isEmpty(locationResult.cityName)) {
                            address = locationResult.cityName + locationResult.address;
                        }
                        // 发送定位信息
                        useCase.sendLocation(mGroupId, iChatType, groupChatType, locationResult.mapScreenShopPath
                                , String.valueOf(locationResult.latitude), String.valueOf(locationResult.longitude), locationResult.name, address);
                    } else {
                        GCommonToast.show(this, getResources().getString(R.string.can_not_get_location), false, null, 0);
                    }
                }
                break;
            // A RESULT_OK from the group info screen closes the chat.
            case REQ_CODE_GROUP_INFO:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            // Whatever was stored under "address_info" is sent as a favorite, including null.
            case REQ_CODE_MINE_COLLECT://从收藏转发
                if (data != null) {
                    Serializable addressInfo = data.getSerializableExtra("address_info");
                    useCase.sendFavorite(mGroupId, iChatType, addressInfo);
                }
                break;

            // The picked members go through the member task's getInsideMembers to build the callee
            // list, which is then passed to callVideo.
            case REQUEST_CODE_ADD_GROUP: {
                if (data != null) {
                    AddOrDeleteGroupMember group = (AddOrDeleteGroupMember) data.getSerializableExtra("groupmember");
                    callVideo(mGMemberTask.getInsideMembers(group));
                }
                break;
            }

            // After a successful merge or multi forward, the title bar, checkboxes and keyboard
            // return to their normal state and the selection is emptied.
            case REQ_CODE_FOR_SEND_MERGE_MSG:
            case REQ_CODE_FOR_SEND_MULTI_MSG:
                if (RESULT_OK == resultCode) {
                    getViewModelManager().getViewModel(ChatTitleBarViewModel.class).showDefaultTitleBar();
                    getViewModelManager().getViewModel(ChatRecycleViewModel.class).hideCheckBox();
                    getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).showDefaultView();
                    if (!mSelectedMap.isEmpty()) {
                        mSelectedMap.clear();
                    }
                }
                break;
            default://不处理
                break;
             // The result carries the edited image path under "SAVE_EDITIMG_PATH", which is passed
             // to the message list.
             case 88: {
                        if (RESULT_OK == resultCode) {
                            if (data != null) {
                                String editPath = data.getStringExtra("SAVE_EDITIMG_PATH");
                                getViewModelManager().getViewModel(ChatRecycleViewModel.class).editImageDoneClick(mContext,editPath);
                            }
                        }
                 }
                 break;

        }
    }

    private void loadBackgroundPicture() {
        String backupUrl = AppShare.getValue("SettingBackgroundPicture," + mGroupId, "");
        if (!TextUtils.isEmpty(backupUrl)) {
            if (!backupUrl.startsWith("http") && !backupUrl.startsWith("https")) {
                backupUrl = "file://" + backupUrl;
            }

            GImageLoader.display(mContext, activityChatNewFrameBinding.chatBackground, backupUrl);
        } else {
            activityChatNewFrameBinding.chatBackground.setImageBitmap(null);
        }
    }


    /**
     * With isFlag true nothing is sent. Otherwise the chosen images are sent with the keyboard's
     * fire mode as the burn-after-read flag, and a null list is ignored.
     */
    public void sendPics(boolean isFlag, List<String> list, boolean isOriginal) {

        if (isFlag) {

        } else {
            boolean isFlag3 = false;
            //发送选择的图片
            isFlag3 = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).isFireModeOpen();
            if (list != null) {
                useCase.forwardToGroupsWithFlags(mGroupId, iChatType, list, isFlag3, isOriginal);
            }
        }
    }

    /**
     * Only the positive button sends; the card goes out through sendFavorite, the same call used
     * for items picked from favorites.
     */
    private void showShareDialog(final ImShareBase imShareBase, String content) {
        GCommonDialog commondialog = new GCommonDialog.Builder(this)
                .setContent(content)
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        useCase.sendFavorite(mGroupId, iChatType, imShareBase);
                    }
                }).build();
        commondialog.show();
    }

    /**
     * Clears the dispatcher's unread count with a null group and stops any voice playback when the
     * screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatch.getInstance().clearUnreadCount((String) null);
        VoicePlayClickListener.stop();
    }
    /**
     * A set "refresh_chat_activity" flag is reset to false and the screen is closed. The event bus
     * is then registered, and this group's unread count is cleared.
     */
    @Override
    protected void onResume() {
        if (AppShare.getValue("refresh_chat_activity", false)) {
            AppShare.putValue("refresh_chat_activity", false);
            finish();
        }
        registerEvent();
        MessageDispatch.getInstance().clearUnreadCount(mGroupId);
        super.onResume();
    }
    /**
     * Hides the banner, marks the chat read and unregisters from the bus, so event subscribers
     * only fire between onResume and onStop.
     */
    @Override
    protected void onStop() {
        if (getViewModelManager().getViewModel(ChatNewMessageViewModel.class) != null) {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).dismiss();
        }
        ImUtil.getInstance().markAsRead(mGroupId, groupChatType);
        unregisterEvent();
        super.onStop();
    }



    /**
     * Each view model is null-checked before use, since the manager may not hold it. Keyboard,
     * list and title bar are torn down before the bus, listeners and member task are released.
     */
    @Override
    protected void onDestroy() {
        if (getViewModelManager().getViewModel(ChatKeyBoardViewModel.class) != null) {
            getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).hideKeyBoard();
        }
        if (getViewModelManager().getViewModel(ChatRecycleViewModel.class) != null) {
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).onActivityDestory();
        }

        if (getViewModelManager().getViewModel(ChatKeyBoardViewModel.class) != null) {
            getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).onActivityDestory();
        }

        if (getViewModelManager().getViewModel(ChatTitleBarViewModel.class) != null) {
            getViewModelManager().getViewModel(ChatTitleBarViewModel.class).onActivityDestory();
        }
        // Unregisters directly without checking or updating isEvetnRegister.
        EventProxy.getDefault().unregister(this);
        ChattingDataUpdater.getInstance().removeListener(chattingDataChangeListener);
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
        RevokeReeditMsgManagerEnum.INSTANCE.deleteAllTask();
        super.onDestroy();
        // The friendship listener and this group's chat info are released after super.onDestroy.
        FriendShipChangeHelper.getInstance().removeListener(friendShipChangeListener);
        ChatInfoUtil.getInstance().clearChatInfo(mGroupId);
    }

    /**
     * Passes the event on to the message list, which performs the clearing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMessagesEvent(ClearMessagesEvent event) {
        //清除消息事件的触发 执行通过
        getViewModelManager().getViewModel(ChatRecycleViewModel.class).clearMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionChange(EmotionChangeEvent event) {
        //表情变化，重新加载表情
        getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).loadEmotion(event);
    }

    /**
     * Read from the "forward_msg_id" extra in initParams.
     */
    private String sForwardMsgId;
    /**
     *
     * 可以从转发消息时，到定位位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatToLocationEvent event) {
        if (event == null) {
            return;
        }
        final String msgId = event.getMessageId();
        getViewModelManager().getViewModel(ChatRecycleViewModel.class).scrollToLocation(msgId);
    }

    /**
     * 发送评价消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAppraiseMsg(AlreadyAppraiseEvent event){
        // Sends the event's content with the same system message call and value 2 as the appraise
        // result.
        useCase.sendSystemMessage(mGroupId, 2, event.content);

    }

    /**
     * 显示商品/订单悬浮窗
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrder(OrderEvent event){
        // The first event builds the product and order window with the event's tab position. Later
        // events switch the existing helper to that tab when it is a ProductSuspenHelper, then
        // show the window.
        if (mGSuspenWindow == null){
            mGSuspenWindow =
                    GSuspensionWindow.withHelper(new ProductSuspenBuilder(), ProductSuspenHelper.class)
                            .setFragmentManager(getSupportFragmentManager())
                            .setBackTouchable(true)
                            .setOutSideTouchable(true)
                            .setPosition(event.position)
                            .build(this);
        }else{
            if (mGSuspenWindow.getHelper()!=null && mGSuspenWindow.getHelper() instanceof ProductSuspenHelper) {
                ((ProductSuspenHelper)mGSuspenWindow.getHelper()).setCurrentTab(event.position);
            }
            mGSuspenWindow.show();
        }
    }

    /**
     * The product extra is wrapped under "extPara" and stored as JSON on the message, giving
     * {"extPara":{...}}. The message goes to the notifier, and the same extra is also sent to the
     * video chat plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalProduct(SendProductEvent event){
        ProductExtra extra = event.productExtra;
        XMessage result = ProductCardMsgHelper.createProductMessage(mGroupId,2,groupChatType);
        Map<String,Object> extraMap = new HashMap<>(8);
        extraMap.put("extPara",extra);
        result.setExtra(new Gson().toJson(extraMap));
        NewMessageNotifier.getInstance().sendMessage2(result);
        sendSdkProduct(extra);
    }

    /**
     * Does nothing without a video chat plugin. Otherwise it copies the card fields, fetches live
     * product info and sends the goods card on both success and failure, so a failed lookup still
     * sends the card without rank or label data.
     */
    private void sendSdkProduct(final ProductExtra extra){
        if(IMPluginManager.getInstance().getVideoChatPlugin()==null){
            return;
        }

        final ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
        productExtra.content = extra.content;
        productExtra.title = extra.title;
        productExtra.imageUrl = extra.imageUrl;
        productExtra.skuNo = extra.skuNo;
        productExtra.schemeUrl = extra.schemeUrl;
        ProductInfoHelper helper = new ProductInfoHelper(extra.skuNo, extra.storeId, CurrentUserApi.getProperty(String.class, "gomeUserId"));
        helper.fetchProductInfo(new ProductInfoHelper.Callback() {
            @Override
            public void onSuccess(ProductInfoResponse.ProductInfo response) {
                // Rank and appraise data are written into the original extra too, so the JSON
                // stored in productExtra.extra below includes them.
                extra.appraiseNum = response.appraiseNum;
                        extra.rankLabel = response.rankLabel;
                        extra.rankText = response.rankText;
                        extra.rankUrl = response.rankUrl;
                        productExtra.appraiseNum = extra.appraiseNum;
                        productExtra.rankLabel = extra.rankLabel;
                        productExtra.rankText = extra.rankText;
                        productExtra.rankUrl = extra.rankUrl;
                // Labels are copied only when the list has entries; otherwise promotionLabels is
                // left as the new object has it.
                if(response.promotionLabels!=null && response.promotionLabels.size()>0){

                    List<ImModel.Lable> promotionLabels = new ArrayList<>();
                    for (ProductExtra.Lable label:response.promotionLabels){
                        ImModel.Lable sdkLabel = new ImModel.Lable();
                        sdkLabel.labelCode = label.labelCode;
                        sdkLabel.labelName = label.labelName;
                        sdkLabel.labelColor = label.labelColor;
                        promotionLabels.add(sdkLabel);
                    }
                    productExtra.promotionLabels = promotionLabels;
                }
                productExtra.extra = new Gson().toJson(extra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(mGroupId,productExtra);
            }

            @Override
            public void onFail(String msg) {
                productExtra.extra = new Gson().toJson(extra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(mGroupId,productExtra);
            }
        });

    }
    /**
     * Same wrapping as product cards, with the order extra under "extPara"; this card goes only to
     * the notifier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalOrder(SendOrderEvent event){
        XMessage result = OrderCardMsgHelper.createOrderCardMessage(mGroupId,2,groupChatType);
        Map<String,Object> extraMap = new HashMap<>(8);
        extraMap.put("extPara",event.orderExtra);
        result.setExtra(new Gson().toJson(extraMap));
        NewMessageNotifier.getInstance().sendMessage2(result);
    }

    /**
     * Hides or shows the floating window for the matching event type; other types and a window
     * that does not exist yet are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSuspen(SuspenEvent event){
        if (event == null || mGSuspenWindow == null){
            return;
        }
        if (event.getType() == SuspenEvent.EVENT_HIDE){
            mGSuspenWindow.hide();
        }else if (event.getType() == SuspenEvent.EVENT_SHOW) {
            mGSuspenWindow.show();
        }
    }

    /**
     * Uploads the tapped tag id for this group; on success the server's message is shown, and
     * errors or failures show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickKeyBoardTag(ChatKeyBoardTagEvent event){
        if(event == null || event.data == null){
            return;
        }

        ChatServiceModel.getInstance().upLoadKeyBoardTags(mGroupId, event.data.getTagId(), new SubscriberResult<ChatKeyBoardTagsUpLoadResponse>() {
            @Override
            public void onSuccess(ChatKeyBoardTagsUpLoadResponse data) {
                if(data!=null){
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * While multi-select is on, back cancels it and empties the selection instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        ChatTitleBarViewModel titleBarViewModel = getViewModelManager().getViewModel(ChatTitleBarViewModel.class);
        if (titleBarViewModel != null && titleBarViewModel.mIsMulti) {
            titleBarViewModel.cancelMulti();
            if (!mSelectedMap.isEmpty()) {
                mSelectedMap.clear();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any exception thrown while restoring state is swallowed, so the screen continues with
     * whatever state did restore.
     */
    @Override
    protected void onRestoreInstanceState(Bundle instanceState) {
        try {
            super.onRestoreInstanceState(instanceState);
        } catch (Exception e) {
        }
    }

    /**
     * Needs the member task, which exists only for group chats. With one member or fewer it shows
     * a toast. App 0 calls with no list; for other apps, more than two members by either count
     * opens the add-friends picker, and exactly two calls the other member.
     */
    @Override
    public void startGroupVideoCalling() {
        ArrayList<GroupMemberRealm> members = mGMemberTask.getGroupMembers();
        int groupMembersCount = members.size();
        if(groupMembersCount<=1){
            ToastUtils.show("此群无成员可以发起视频");
            return;
        }
        if (IMConfigManager.getInstance().getCurrentApp() == 0) {
            //发起视频  普通视频 多人会话
            callVideo(null);
        } else {
            //区分普通视频和多人会话
            int groupSize = IMRealmHelper.getInstance().getGroupSize(mGroupId);
            // Either count can trigger the picker: 2 loaded members but 3 in the group database
            // still opens it.
            if (groupMembersCount > 2 || groupSize > 2){
                //工作群通道是否显示邀请好友
                GroupMemberRealm groupOwner = mGMemberTask.getGroupOwnerInfo(chatTitleBarViewModel.getOwnerId());
                if (groupOwner == null) {
                    ToastUtils.show("群主信息获取失败，请稍后重试");
                    return ;
                }


                // The picker's result returns as REQUEST_CODE_ADD_GROUP, and onActivityResult then
                // passes the chosen members to callVideo.
                FriendBridge.openAddFriendsToGroup(this, groupOwner.getStoreId(), mGroupId, REQUEST_CODE_ADD_GROUP, GROUP_FROM_SOURCE);

            }else{
                //个人发起视频
                callVideo(mGMemberTask.getOtherMembers(members));
            }
        }
    }

    /**
     * Stops silently without a plugin, and with a toast while a call is already running. It then
     * checks the group record, membership and app type before starting a call.
     */
    private void callVideo(List<ImModel.UserInfo> userInfoList) {
        if(IMPluginManager.getInstance().getVideoChatPlugin()==null){
            return;
        }
        if(IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()){
            ToastUtils.show("视频语音通话中，暂不支持此功能");
            return;
        }
        try {
            final GroupInfoBody groupInfo = IMRealmHelper.getInstance().queryGroup(mGroupId);
            if(groupInfo==null){
                ToastUtils.show("群信息获取失败，请稍后重试");
                return ;
            }
            // A memberType of 1 means the current user is no longer in the group, so no call
            // starts.
            if(groupInfo.memberType==1){
                ToastUtils.show("您已不在该群聊");
                return ;
            }
            // App 6 skips the guide status check and calls the given list directly.
            if(IMConfigManager.getInstance().getCurrentApp()==6){
                callVideoGuide(userInfoList  ,groupInfo.ownerId);
                return;
            }

            // When the current user owns the group, the call is refused with a toast.
            if(CurrentUserApi.isCurrentUser(String.valueOf(groupInfo.ownerId))){
                ToastUtils.show("视频导购不可用");
                return ;
            }

            final GroupMemberRealm groupOwner = mGMemberTask.getGroupOwnerInfo(groupInfo.ownerId);
            if(groupOwner==null){
                ToastUtils.show("群主信息获取失败，请稍后重试");
                return ;
            }
            // The guide status is requested with the title bar's owner id, and a successful reply
            // calls the group owner.
            ChatVideoGuideStatusRequest request = new ChatVideoGuideStatusRequest();
            request.groupid = mGroupId;
            request.groupleader = ""+chatTitleBarViewModel.getOwnerId();
            ChatServiceModel.getInstance().getGuideStatus(request, new SubscriberResult<ChatVideoGuideStatusResponse>() {
                @Override
                public void onSuccess(ChatVideoGuideStatusResponse data) {
                    callVideoGuide(groupOwner,groupInfo.ownerId);


                }

                @Override
                public void onError(int code, String msg) {
                    // Codes above 9000 show the message in a dialog and smaller codes in a toast:
                    // 9001 gives a dialog, 500 a toast. In both cases no call starts.
                    if (code  > 9000 ) {
                        ChatActivity.this.showContentDialog(msg);
                    } else {
                        ToastUtils.show(msg);
                    }

                }

                // A failed request still goes ahead with the call to the owner.
                @Override
                public void onFailure(Throwable e) {
                    //若请求不到 继续发起
                    callVideoGuide(groupOwner,groupInfo.ownerId);
                }
            });

        }catch (Exception e){
            ToastUtils.show("视频导购不可用，请稍后重试");
        }

    }

    /**
     * Starts the group call with the given users and the value 1. It then fetches the current
     * user's member row and saves owner id and work type through setBackupChatInfo.
     */
    private void callVideoGuide(List<ImModel.UserInfo> userInfoList,final long ownerId) {
        IMPluginManager.getInstance().getVideoChatPlugin().startGroupCalling(mContext,userInfoList, mGroupId, 1);
        mGMemberTask.loadGroupMemberInfo(mGroupId, Long.parseLong(CurrentUserApi.getImUserId()), new SubscriberResult<GroupMemberRealm>() {
            @Override
            public void onSuccess(GroupMemberRealm groupMember) {
                ChatInfoUtil.getInstance().setBackupChatInfo(mGroupId,String.valueOf(ownerId),groupMember.getWorkType());
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Builds a one-entry callee list from the owner's IM id, nickname, rank, work type and avatar;
     * the IM id must parse as a long.
     */
    private void callVideoGuide(GroupMemberRealm groupOwner,final long ownerId){
        List<ImModel.UserInfo> userInfoList = new ArrayList<>();
        ImModel.UserInfo info = new ImModel.UserInfo();
        info.userId = Long.parseLong(groupOwner.getImUserId());
        info.userName = groupOwner.getNickname();
        info.workTypeDesc = groupOwner.getStaffRank();
        info.workType = groupOwner.getWorkType();
        info.userAvatar = groupOwner.getUserPic();
        userInfoList.add(info);
        callVideoGuide(userInfoList,ownerId);

    }



    /**
     * Used for guide status errors above 9000; both buttons only close the dialog.
     */
    private void showContentDialog(String msg) {
        GCommonDialog commondialog = new GCommonDialog.Builder(this)
                .setContent(msg)
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build();
        commondialog.show();
    }

    /**
     * 是否已经注册事件总线
     */
    private boolean isEvetnRegister;

    /**
     * 注册事件总线
     */
    private void registerEvent() {
        // Keeps registration single even though onResume runs many times; unregisterEvent resets
        // the flag.
        if (!isEvetnRegister) {
            EventProxy.getDefault().register(this);
        }
        isEvetnRegister = true;
    }

    /**
     * 取消注册事件总线
     */
    private void unregisterEvent() {
        if (isEvetnRegister) {
            EventProxy.getDefault().unregister(this);
        }
        isEvetnRegister = false;
    }



    /**
     * Always reports a cutout screen to the base class, whatever argument it receives.
     */
    @Override
    protected void setCutoutScreen(boolean isCutoutScreen) {
        super.setCutoutScreen(true);
    }

    /**
     * Makes the status bar transparent with dark icons; setScreen then pads the title bar so it
     * sits below the bar.
     */
    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * 标题栏适配刘海屏
     */
    private void setScreen() {
        // Reads the title bar from the view model built in oncreateInit, and returns when there is
        // none. The top padding equals the status bar height, so with a 24px bar the title content
        // starts 24px lower.
        GCommonTitleBar mTitleBar = chatTitleBarViewModel.getTitleBar();
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
        mTitleBar.setBackgroundColor(Color.WHITE);
    }
}
