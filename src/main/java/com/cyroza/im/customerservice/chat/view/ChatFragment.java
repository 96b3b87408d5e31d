/*
 * Drives the input side of a customer-service chat screen. Launch arguments fix the conversation
 * (group id, group type, chat type) and an optional product, order or customer context. It builds
 * the keyboard with its function grid, emoticon pages and tag row, and adds or re-shows a child
 * ChatMessageFragment. Most user actions arrive as EventBus events handled on the main thread;
 * each handler builds an XMessage with a helper and passes it to NewMessageNotifier.sendMessage2.
 * Routing data goes through the CustomerServiceChatUtil singleton: a handler sets fields such as
 * ext para, oper type, skill or wait type just before the send and resets them right after, so
 * those setters must stay wrapped around the send call. Event registration follows
 * onStart/onResume and onStop, and drafts are saved on pause and restored on resume.
 */
package com.cyroza.im.customerservice.chat.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationManager;
import cn.com.cyroza.meixin.common.location.OnLocationResultListener;

import com.cyroza.ecmall.business.bridge.im.service.ServiceBridge;
import com.cyroza.ecmall.business.bridge.im.service.ServiceProductConstant;
import com.cyroza.ecmall.business.bridge.scheme.SchemeBridge;
import com.cyroza.ecmall.business.customerservice.bean.param.CustomerParam;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.ui.fragment.BaseFragment;
import com.cyroza.ecmall.business.widget.suspension.gwindow.GSuspensionWindow;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.chat.helper.OrderCardMsgHelper;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.chat.chat.helper.ServiceAppraiseMsgHelper;
import com.cyroza.im.chat.chat.helper.ServiceStatusMsgHelper;
import com.cyroza.im.chat.chat.helper.ShareCardMsgHelper;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.chat.utils.ChatPreViewUtils;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.keyboardutils.EmotionsHelper;
import com.cyroza.im.chat.widget.keyboardutils.KeyBoardFuncItemBuilder;
import com.cyroza.im.chat.widget.keyboardutils.KeyBoardFuncView;
import com.cyroza.im.chat.widget.keyboardutils.SimpleAppsGridView;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.controller.KeyBoardController;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceMsgUtil;
import com.cyroza.im.customerservice.chat.view.arrayadapter.KeyboardTagAdapter;
import com.cyroza.im.customerservice.chat.view.event.AddEmotionEvent;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardEvent;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardTagEvent;
import com.cyroza.im.customerservice.chat.view.event.CustomerServiceTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.FeedbackMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.FinishConversationEvent;
import com.cyroza.im.customerservice.chat.view.event.GuideTransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.JumpEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenPreviewPicEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderReminderEvent;
import com.cyroza.im.customerservice.chat.view.event.ProductEvent;
import com.cyroza.im.customerservice.chat.view.event.QuestionEvent;
import com.cyroza.im.customerservice.chat.view.event.SendAppraiseEvent;
import com.cyroza.im.customerservice.chat.view.event.SendArticleEvent;
import com.cyroza.im.customerservice.chat.view.event.SendEmotionEvent;
import com.cyroza.im.customerservice.chat.view.event.SendNeedSelfEvent;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.event.SendShareCardEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.customerservice.chat.view.event.ThumbsEvent;
import com.cyroza.im.customerservice.chat.view.event.TicketEvent;
import com.cyroza.im.customerservice.chat.view.event.TransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.WaitEvent;
import com.cyroza.im.customerservice.chat.view.listener.DefaultEmoticonClickListener;
import com.cyroza.im.customerservice.chat.view.listener.KeyBoardOnClickListener;
import com.cyroza.im.customerservice.chat.view.suspension.ProductSuspenBuilder;
import com.cyroza.im.customerservice.chat.view.suspension.ProductSuspenHelper;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.chat.widget.ChatKeyBoard;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.adpater.PageSetAdapter;

public class ChatFragment extends BaseFragment {
    /**
     * Request code for the camera intent started in takePhoto. onActivityResult reads a photo path
     * only when this code comes back together with RESULT_OK.
     */
    private static final int REQUEST_CODE_CAMERA = 236;
    /**
     * sendFootprint starts the product picker with this code, and onActivityResult compares against
     * it.
     */
    private static final int REQUEST_CODE_SEND_ACTION = 49;
    public static final String TAG = "ChatFragment";
    private ChatKeyBoard chatKeyBoard;
    private KeyBoardFuncView funcView;
    /**
     * Tracks whether EventProxy currently holds this fragment. onStart and onResume both call
     * registerEvent, and this flag turns the second call into a no-op.
     */
    private boolean isEvetnRegister;
    /**
     * Card extra built in initParams: a product extra for a product launch, an order extra for an
     * order launch, and null otherwise. sendGuideTransferOperType attaches it as ext para when
     * secdispatch is "1".
     */
    Object mCarExtra;
    private ChatInfo mChatInfo;
    /**
     * Keyboard settings for the customer chat type. initChatKeyBoard reads them before
     * getKeyBoardList hands them to the item builder, so that order must hold.
     */
    private KeyBoardSettingInfo mConfig;
    private String mEntryType;
    private FragmentManager mFragmentManager;
    /**
     * Created by the first OrderEvent and reused for later ones. sendSuspen ignores show and hide
     * events while this is still null.
     */
    private GSuspensionWindow mGSuspenWindow;
    /**
     * Defaults to 3000 when the argument is missing. Together with mGroupId it keys the stored
     * draft and every outgoing message.
     */
    private int mGroupChatType;
    private String mGroupId;
    private int mGroupType;
    private String mGuideId;
    /**
     * Created in showKeyboardTab, the last step of initView. The tag-event handler dereferences
     * it, so tag events must not arrive before initView has run.
     */
    private KeyboardTagAdapter mKeyboardTagAdapter;
    private String mStoreId;
    /**
     * Replaced on every takePhoto call, so onActivityResult reads the path of the most recently
     * started capture.
     */
    private TakePhotoManager mTakePhotoManager;
    private PageSetAdapter pageSetAdapter;
    /**
     * Registered on the activity for the "load_face" action in initView. Each broadcast rebuilds
     * the emoticon page adapter from scratch.
     */
    private BroadcastReceiver onLoadFaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatFragment.this.initEmotionToolBar();
        }
    };

    @Override
    protected void initData(boolean isVisibleToUser, boolean isPrepared) {
    }

    /**
     * The bundle becomes the arguments read by initParams. prepareFragment also passes it
     * unchanged to a newly created ChatMessageFragment.
     */
    public static ChatFragment newInstance(Bundle bundle) {
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * Overrides the fragment manager that prepareFragment uses to host the message list. It only
     * takes effect if called before initView; otherwise the activity's support fragment manager is
     * used.
     */
    public void setManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_content;
    }

    @Override
    public void initView(View view) {
        this.chatKeyBoard = (ChatKeyBoard) view.findViewById(R.id.ckb_keyboard);
        // initParams must run before initChatKeyBoard, because the click listener built there
        // captures mChatInfo, which stays null until initParams creates it. initEmotionToolBar
        // then needs the keyboard's edit text found just above.
        initParams();
        initChatKeyBoard();
        initEmotionToolBar();
        prepareFragment();
        // Registered on the activity rather than the fragment. reset, called from onDestroyView,
        // unregisters it.
        getActivity().registerReceiver(this.onLoadFaceReceiver, new IntentFilter("load_face"));
        // Runs last and creates the tag adapter that tag events rely on.
        showKeyboardTab();
    }

    /**
     * Reads the conversation identity from the arguments, which must be non-null. Context objects
     * are checked in a fixed order (product, then order, then customer) and only the first one
     * present is used. Store and guide ids are taken only when non-empty. Example: a product with
     * empty storeId and staffid "s1" leaves mStoreId null, sets mGuideId to "s1", and only
     * setGuideId reaches the singleton.
     */
    private void initParams() {
        this.mEntryType = getArguments().getString("entryType");
        this.mGroupId = getArguments().getString("groupId");
        this.mGroupType = getArguments().getInt("groupType");
        // A missing "groupChatType" argument falls back to 3000; a missing "groupType" becomes 0
        // through the Bundle default.
        this.mGroupChatType = getArguments().getInt("groupChatType", 3000);
        this.mChatInfo = new ChatInfo(this.mGroupId, this.mGroupType, this.mGroupChatType);
        Object product = getArguments().getSerializable("product");
        if (product != null) {
            ProductParam productParam = (ProductParam) product;
            if (!TextUtils.isEmpty(productParam.storeId)) {
                this.mStoreId = productParam.storeId;
            }
            if (!TextUtils.isEmpty(productParam.staffid)) {
                this.mGuideId = productParam.staffid;
            }
            this.mCarExtra = ProductCardMsgHelper.createProductExtra(productParam);
        } else {
            Object order = getArguments().getSerializable("order");
            if (order != null) {
                OrderParam orderParam = (OrderParam) order;
                if (!TextUtils.isEmpty(orderParam.stroreid)) {
                    this.mStoreId = orderParam.stroreid;
                }
                if (!TextUtils.isEmpty(orderParam.staffid)) {
                    this.mGuideId = orderParam.staffid;
                }
                this.mCarExtra = OrderCardMsgHelper.toOrderExtra(orderParam);
            } else {
                // A customer launch supplies ids only. mCarExtra stays null, so a later
                // second-dispatch transfer attaches no card.
                Object customer = getArguments().getSerializable("customer");
                if (customer != null) {
                    CustomerParam customerParam = (CustomerParam) customer;
                    if (!TextUtils.isEmpty(customerParam.storeid)) {
                        this.mStoreId = customerParam.storeid;
                    }
                    if (!TextUtils.isEmpty(customerParam.staffid)) {
                        this.mGuideId = customerParam.staffid;
                    }
                }
            }
        }
        // An empty id skips the setter, leaving whatever the singleton already holds unchanged.
        if (!TextUtils.isEmpty(this.mGuideId)) {
            CustomerServiceChatUtil.getInstance().setGuideId(this.mGuideId);
        }
        if (!TextUtils.isEmpty(this.mStoreId)) {
            CustomerServiceChatUtil.getInstance().setStoreId(this.mStoreId);
        }
    }

    /**
     * Looks up the message-list fragment by its tag before adding one, so a recreated view
     * re-shows the existing child instead of stacking a second copy into fl_im_chat_message.
     * commitAllowingStateLoss lets the commit proceed even after the host has saved its state, at
     * the cost of this transaction not being kept if that state is later restored.
     */
    private void prepareFragment() {
        if (this.mFragmentManager == null) {
            this.mFragmentManager = getActivity().getSupportFragmentManager();
        }
        FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        ChatMessageFragment chatMessageFragment = (ChatMessageFragment) this.mFragmentManager.findFragmentByTag("ChatMessageFragment");
        if (chatMessageFragment != null) {
            transaction.show(chatMessageFragment);
        } else {
            ChatMessageFragment newFragment = ChatMessageFragment.newInstance(getArguments());
            transaction.add(R.id.fl_im_chat_message, newFragment, "ChatMessageFragment");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The function view is created and attached to the keyboard only once, but its grid pages are
     * rebuilt on every call from the current settings. The grid mode is always the simple mode.
     */
    private void initChatKeyBoard() {
        int mode = SimpleAppsGridView.APP_MODE_SIMPLE;
        if (this.funcView == null) {
            this.funcView = new KeyBoardFuncView();
            this.funcView.initAppsViews(getContext());
            this.chatKeyBoard.addFuncView(this.funcView.getAppsView());
        }
        // The settings must be fetched before getKeyBoardList runs on the next line, since the
        // item builder reads mConfig.
        this.mConfig = KeyBoardController.getInstance().getSettingInfo(getChatType());
        this.funcView.setGridViews(KeyBoardFuncView.createGridViews(getContext(), getKeyBoardList(), getKeyBoardClickListener(), mode));
        // The voice/text button follows the controller switch.
        this.chatKeyBoard.getBtnVoiceOrText().setVisibility(KeyBoardController.getInstance().isVoiceToTextEnabled() ? View.VISIBLE : View.GONE);
    }

    private GroupChatType getChatType() {
        return GroupChatType.CustomeType;
    }

    /**
     * Builds a new emoticon page adapter whose click listener types into the chat edit text, and
     * swaps it into the keyboard. It runs from initView and again from each "load_face" broadcast.
     */
    private void initEmotionToolBar() {
        this.pageSetAdapter = EmotionsHelper.createAdapter(new DefaultEmoticonClickListener(this.chatKeyBoard.getEtChat()));
        this.chatKeyBoard.resetSetAdapter(this.pageSetAdapter);
    }

    private void hideKeyboard() {
        this.chatKeyBoard.hideMultiView();
    }

    /**
     * Wraps the default handler bound to mContext and mChatInfo. After an app item has been
     * handled, the multi-function panel is closed.
     */
    private KeyBoardOnClickListener getKeyBoardClickListener() {
        return new KeyBoardOnClickListener(this.mContext, this.mChatInfo) {
            @Override
            public void onAppClick(int indextag) {
                super.onAppClick(indextag);
                ChatFragment.this.hideKeyboard();
            }
        };
    }

    /**
     * Starts from the configured items and always adds a location item on top of them.
     */
    private ArrayList<AppBean> getKeyBoardList() {
        KeyBoardFuncItemBuilder keyBoardFuncItemBuilder = new KeyBoardFuncItemBuilder(this.mConfig);
        keyBoardFuncItemBuilder.addGomeItem(new GomeKeyBoardItem(GomeKeyBoardItem.KEY_LOCATION));
        return keyBoardFuncItemBuilder.getApps();
    }

    /**
     * Persists the input box under the group id and chat type. Empty text clears any stored draft,
     * and non-empty text is saved through createDraft. onResume reads the draft back.
     */
    @Override
    public void onPause() {
        super.onPause();
        String text = this.chatKeyBoard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(text)) {
            IMSDKManager.getInstance().clearDraft(this.mGroupId, this.mGroupChatType);
        } else if (!TextUtils.isEmpty(text)) {
            CustomerServiceMsgUtil.getInstance().createDraft(text, this.mGroupId, this.mGroupChatType);
        }
    }

    @Override
    public void onResume() {
        // Registering here as well as in onStart keeps events flowing when the fragment resumes
        // without a fresh start. The flag makes the repeated call harmless.
        super.onResume();
        registerEvent();
        String draft = IMSDKManager.getInstance().getDraft(this.mGroupId, this.mGroupChatType);
        // Only a non-empty draft is written back, so returning with no draft leaves the current
        // text untouched.
        if (!TextUtils.isEmpty(draft)) {
            this.chatKeyBoard.getEtChat().setText(draft);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // No events are delivered while the fragment is stopped; onStart registers again.
        unregisterEvent();
    }

    /**
     * Public, and also called from onDestroyView. The null check covers a call made before
     * initView found the keyboard. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered (for example on a second reset); any exception is swallowed
     * here, so repeat calls are tolerated.
     */
    public void reset() {
        BDebug.log("Chatfragment ", "onDestroyView");
        if (this.chatKeyBoard != null) {
            this.chatKeyBoard.reset();
        }
        unregisterEvent();
        try {
            getActivity().unregisterReceiver(this.onLoadFaceReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The photo path comes from the TakePhotoManager created in takePhoto; without one there is
        // no path to read.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The manager is only set by takePhoto, so a camera result with no manager has no path
            // to read.
            if (this.mTakePhotoManager == null) {
                return;
            }
            String photoPath = this.mTakePhotoManager.getPhotoPath();
            // The size is measured in KB: 20480 KB is 20 MB, the limit the toast states. Example:
            // a 25000 KB photo shows the toast and nothing is sent.
            if (CustomerServiceMsgUtil.getFileSizeKb(photoPath) > 20480) {
                ToastUtils.show("仅支持发送20M以内的图片");
                return;
            }
            // A one-element path list holding the captured photo. The final flag is passed as
            // false here, whereas the preview path forwards the value chosen in the preview.
            ArrayList paths = new ArrayList(8);
            paths.add(photoPath);
            CustomerServiceMsgUtil.getInstance().sendPictures(this.mGroupId, this.mGroupType, this.mGroupChatType, paths, false);
        } else if (requestCode == REQUEST_CODE_SEND_ACTION) {
            if (intent == null) {
                return;
            }
            String actionType = intent.getStringExtra("actionType");
            if ("typeOrder".equals(actionType)) {
                sendOrder(OrderCardMsgHelper.toOrderExtra((OrderParam) intent.getSerializableExtra("order")));
            } else if ("typeProduct".equals(actionType)) {
                sendProduct(ProductCardMsgHelper.createProductExtra((ProductParam) intent.getSerializableExtra("product")));
            }
        }
    }

    /**
     * Registers at most once until unregisterEvent clears the flag, so repeated lifecycle calls do
     * not double-register.
     */
    private void registerEvent() {
        if (!this.isEvetnRegister) {
            EventProxy.getDefault().register(this);
        }
        this.isEvetnRegister = true;
    }

    private void unregisterEvent() {
        if (this.isEvetnRegister) {
            EventProxy.getDefault().unregister(this);
        }
        this.isEvetnRegister = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(JumpEvent jumpEvent) {
        SchemeBridge.openScheme(getContext(), jumpEvent.url);
    }

    /**
     * Oper type and value are applied only when non-zero or non-empty. After the send, bot, oper
     * val and oper type are reset, so they attach to this one message. A bot id set by BotEvent
     * therefore rides on the next text send only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgSend(SendTextEvent sendTextEvent) {
        XMessage textMessage = TextMsgHelper.createTextMessage(sendTextEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
        if (sendTextEvent.opertype != 0) {
            CustomerServiceChatUtil.getInstance().setOperType(sendTextEvent.opertype);
        }
        if (!TextUtils.isEmpty(sendTextEvent.operval)) {
            CustomerServiceChatUtil.getInstance().setOperVal(sendTextEvent.operval);
        }
        // The hide flag is copied only for the value 1; any other value leaves the message
        // visible.
        if (sendTextEvent.whetherHide == 1) {
            textMessage.setWhetherHide(1);
        }
        NewMessageNotifier.getInstance().sendMessage2(textMessage);
        CustomerServiceChatUtil.getInstance().setBot(0L);
        CustomerServiceChatUtil.getInstance().setOperVal("");
        CustomerServiceChatUtil.getInstance().setOperType(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMegBot(BotEvent botEvent) {
        CustomerServiceChatUtil.getInstance().setBot(botEvent.bot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceSelectSend(CustomerServiceTypeEvent customerServiceTypeEvent) {
        CustomerServiceChatUtil.getInstance().setSkill(customerServiceTypeEvent.skillId);
        XMessage textMessage = TextMsgHelper.createTextMessage(customerServiceTypeEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
        NewMessageNotifier.getInstance().sendMessage2(textMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceAppraiseSend(SendAppraiseEvent sendAppraiseEvent) {
        // The appraisal is placed in ext para for the send and cleared afterwards. The message
        // named by msgId is then looked up in this conversation and deleted.
        CustomerServiceChatUtil.getInstance().setExtPara(sendAppraiseEvent.appraise);
        CustomerServiceChatUtil.getInstance().setServiceId(sendAppraiseEvent.serviceId);
        XMessage appraiseMessage = ServiceAppraiseMsgHelper.createServiceAppraiseMessage(this.mGroupId, this.mGroupType, this.mGroupChatType, sendAppraiseEvent.appraise);
        NewMessageNotifier.getInstance().sendMessage2(appraiseMessage);
        IMSDKManager.getInstance().delMessage(IMSDKManager.getInstance().getMessageFromConversation(this.mGroupId, sendAppraiseEvent.msgId));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionMsgSend(SendEmotionEvent sendEmotionEvent) {
        IMUseCase.getInstance().sendEmotion(this.mGroupId, this.mGroupChatType, sendEmotionEvent.faceName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideKeyboard(ChatKeyboardEvent chatKeyboardEvent) {
        // Only a true isHide resets the keyboard; false does nothing.
        if (chatKeyboardEvent.isHide) {
            this.chatKeyBoard.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHideKeyboard(ChatKeyboardTagEvent chatKeyboardTagEvent) {
        if (chatKeyboardTagEvent.isShowTag) {
            this.chatKeyBoard.getTagLayout().setVisibility(View.VISIBLE);
            this.mKeyboardTagAdapter.setItems(chatKeyboardTagEvent.buttons);
            return;
        }
        this.chatKeyBoard.getTagLayout().setVisibility(View.GONE);
        this.mKeyboardTagAdapter.setItems(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPicPreview(OpenPreviewPicEvent openPreviewPicEvent) {
        // Opens a preview of the image. Confirming sends that single file with the preview's
        // isSource choice.
        ChatPreViewUtils.show(getContext(), openPreviewPicEvent.imagePath, new ChatPreViewUtils.PicSendListener() {
            @Override
            public void onPicSend(String filePath, boolean isSource) {
                ArrayList paths = new ArrayList(4);
                paths.add(filePath);
                CustomerServiceMsgUtil.getInstance().sendPictures(ChatFragment.this.mGroupId, ChatFragment.this.mGroupType, ChatFragment.this.mGroupChatType, paths, isSource);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEmotion(AddEmotionEvent addEmotionEvent) {
        startActivity(new Intent(getContext(), FaceManageActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takePhoto(TakePhotoEvent takePhotoEvent) {
        this.mTakePhotoManager = new TakePhotoManager(this.mContext);
        startActivityForResult(this.mTakePhotoManager.getCameraIntent(), REQUEST_CODE_CAMERA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrder(OrderEvent orderEvent) {
        if (this.mGSuspenWindow == null) {
            this.mGSuspenWindow = ((ProductSuspenBuilder) GSuspensionWindow.withHelper(new ProductSuspenBuilder(), ProductSuspenHelper.class)).setFragmentManager(getFragmentManager()).setBackTouchable(true).setOutSideTouchable(true).setPosition(orderEvent.position).build(getContext());
            return;
        }
        if (this.mGSuspenWindow.getHelper() != null && (this.mGSuspenWindow.getHelper() instanceof ProductSuspenHelper)) {
            ((ProductSuspenHelper) this.mGSuspenWindow.getHelper()).setCurrentTab(orderEvent.position);
        }
        this.mGSuspenWindow.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendFootprint(ProductEvent productEvent) {
        startActivityForResult(ServiceBridge.getMyProductIntent(this.mContext, ServiceProductConstant.defaultProductMode), REQUEST_CODE_SEND_ACTION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalProduct(SendProductEvent sendProductEvent) {
        if (CustomerServiceChatUtil.getInstance().hasLocation()) {
            sendProduct(sendProductEvent.productExtra);
        } else {
            requestLoacation(sendProductEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalArticle(SendArticleEvent sendArticleEvent) {
        sendArticle(sendArticleEvent.articleExtra);
    }

    /**
     * Shares its name with the article handler and differs only by parameter type. EventBus
     * delivers by event type, so each overload receives only its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalArticle(SendShareCardEvent sendShareCardEvent) {
        sendShareCard(sendShareCardEvent.shareExtra);
    }

    private void requestLoacation(final SendProductEvent sendProductEvent) {
        // One-shot request: longitude and latitude are stored as strings, and then the product
        // card is sent. If no location result arrives, the card is never sent.
        LocationManager.getInstance(getContext()).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean locationBean) {
                CustomerServiceChatUtil.getInstance().setLocation(locationBean.longitude + "", locationBean.latitude + "");
                ChatFragment.this.sendProduct(sendProductEvent.productExtra);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalProduct(SendOrderEvent sendOrderEvent) {
        sendOrder(sendOrderEvent.orderExtra);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendNeedSelfCard(SendNeedSelfEvent sendNeedSelfEvent) {
        // Builds a wait-status message; no singleton fields are set for it.
        NewMessageNotifier.getInstance().sendMessage2(ServiceStatusMsgHelper.createServiceWaitStatusMessage(this.mGroupId, this.mGroupType, this.mGroupChatType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendThumbsCard(ThumbsEvent thumbsEvent) {
        // The event object itself is the ext para during this send and is cleared right after.
        CustomerServiceChatUtil.getInstance().setExtPara(thumbsEvent);
        NewMessageNotifier.getInstance().sendMessage2(ServiceStatusMsgHelper.createServiceEvaluateStatusMessage(this.mGroupId, this.mGroupType, this.mGroupChatType));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendTicketCard(TicketEvent ticketEvent) {
        // Same wrap as the thumbs card: the event becomes ext para only for the close-status send.
        CustomerServiceChatUtil.getInstance().setExtPara(ticketEvent);
        NewMessageNotifier.getInstance().sendMessage2(ServiceStatusMsgHelper.createServiceCloseStatusMessage(this.mGroupId, this.mGroupType, this.mGroupChatType));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOperType(OperTypeEvent operTypeEvent) {
        XMessage textMessage = TextMsgHelper.createTextMessage(operTypeEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
        if (operTypeEvent.opertype != 0) {
            CustomerServiceChatUtil.getInstance().setOperType(operTypeEvent.opertype);
        }
        if (!TextUtils.isEmpty(operTypeEvent.operval)) {
            CustomerServiceChatUtil.getInstance().setOperVal(operTypeEvent.operval);
        }
        CustomerServiceChatUtil.getInstance().setExtPara(operTypeEvent);
        CustomerServiceChatUtil.getInstance().setSkill(operTypeEvent.skillid);
        NewMessageNotifier.getInstance().sendMessage2(textMessage);
        CustomerServiceChatUtil.getInstance().setOperType(0);
        CustomerServiceChatUtil.getInstance().setOperVal("");
        CustomerServiceChatUtil.getInstance().setExtPara(null);
        CustomerServiceChatUtil.getInstance().setBot(0L);
        CustomerServiceChatUtil.getInstance().setSkill("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendWaitEvent(WaitEvent waitEvent) {
        XMessage textMessage = TextMsgHelper.createTextMessage(waitEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
        // The wait type applies only to this message and goes back to 0 right after the send.
        CustomerServiceChatUtil.getInstance().setWaitType(waitEvent.waittype);
        NewMessageNotifier.getInstance().sendMessage2(textMessage);
        CustomerServiceChatUtil.getInstance().setWaitType(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGuideTransferOperType(GuideTransferOperTypeEvent guideTransferOperTypeEvent) {
        XMessage textMessage = TextMsgHelper.createTextMessage(guideTransferOperTypeEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
        CustomerServiceChatUtil.getInstance().setSkill(guideTransferOperTypeEvent.skillid);
        CustomerServiceChatUtil.getInstance().setSecDispatch(guideTransferOperTypeEvent.secdispatch);
        if ("1".equals(guideTransferOperTypeEvent.secdispatch)) {
            CustomerServiceChatUtil.getInstance().setExtPara(this.mCarExtra);
        }
        NewMessageNotifier.getInstance().sendMessage2(textMessage);
        CustomerServiceChatUtil.getInstance().setSecDispatch("");
        CustomerServiceChatUtil.getInstance().setSkill("");
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendTransferOperType(TransferOperTypeEvent transferOperTypeEvent) {
        if (transferOperTypeEvent.opertype == 12) {
            CustomerServiceChatUtil.getInstance().setOperType(transferOperTypeEvent.opertype);
            CustomerServiceChatUtil.getInstance().setOperVal(transferOperTypeEvent.operval);
            XMessage textMessage = TextMsgHelper.createTextMessage(transferOperTypeEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
            NewMessageNotifier.getInstance().sendMessage2(textMessage);
            CustomerServiceChatUtil.getInstance().setOperType(0);
            CustomerServiceChatUtil.getInstance().setOperVal("");
            ImUtil.getInstance().closeConversation(this.mGroupId, this.mGroupChatType);
            getActivity().finish();
            IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), transferOperTypeEvent.url);
        } else if (transferOperTypeEvent.opertype == 13) {
            getActivity().finish();
        } else if (transferOperTypeEvent.opertype != 0 && transferOperTypeEvent.opertype == 1) {
            getActivity().finish();
            IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), transferOperTypeEvent.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendQuestionCard(QuestionEvent questionEvent) {
        NewMessageNotifier.getInstance().sendMessage2(TextMsgHelper.createTextMessage(questionEvent.contentText, this.mGroupId, this.mGroupType, this.mGroupChatType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSuspen(SuspenEvent suspenEvent) {
        // Ignored until sendOrder has created the window. Types other than hide and show are
        // ignored.
        if (suspenEvent == null || this.mGSuspenWindow == null) {
            return;
        }
        if (suspenEvent.getType() == SuspenEvent.EVENT_HIDE) {
            this.mGSuspenWindow.hide();
        } else if (suspenEvent.getType() == SuspenEvent.EVENT_SHOW) {
            this.mGSuspenWindow.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendFeedbackType(FeedbackMsgEvent feedbackMsgEvent) {
        XMessage textMessage = TextMsgHelper.createTextMessage(feedbackMsgEvent.content, this.mGroupId, this.mGroupType, this.mGroupChatType);
        // The comment item id applies only to this send and is set back to "" right after.
        CustomerServiceChatUtil.getInstance().setCommentItemId(feedbackMsgEvent.commentitemid);
        NewMessageNotifier.getInstance().sendMessage2(textMessage);
        CustomerServiceChatUtil.getInstance().setCommentItemId("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishConversation(final FinishConversationEvent finishConversationEvent) {
        new GCommonDialog.Builder(this.mContext).setTitle("确认结束服务？").setContent("感谢您的咨询，希望下次还可以为你服务").setPositiveName("结束服务").setNegativeName("取消").setAutoDismiss(true).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                if (finishConversationEvent.opertype != 0) {
                    CustomerServiceChatUtil.getInstance().setOperType(finishConversationEvent.opertype);
                }
                if (!TextUtils.isEmpty(finishConversationEvent.operval)) {
                    CustomerServiceChatUtil.getInstance().setOperVal(finishConversationEvent.operval);
                }
                NewMessageNotifier.getInstance().sendMessage2(TextMsgHelper.createTextMessage(finishConversationEvent.content, ChatFragment.this.mGroupId, ChatFragment.this.mGroupType, ChatFragment.this.mGroupChatType));
                CustomerServiceChatUtil.getInstance().setOperVal("");
                CustomerServiceChatUtil.getInstance().setOperType(0);
            }
        }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            public void onClick(View view) {
            }
        }).build().show();
    }

    /**
     * The message builder receives no extra itself. The product extra is carried only by the
     * singleton's ext para, which is set before the card is built and sent and cleared right
     * after.
     */
    private void sendProduct(ProductExtra productExtra) {
        CustomerServiceChatUtil.getInstance().setExtPara(productExtra);
        NewMessageNotifier.getInstance().sendMessage2(ProductCardMsgHelper.createProductMessage(this.mGroupId, this.mGroupType, this.mGroupChatType));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    /**
     * Same ext-para wrap as sendProduct, but it builds a home-info message from the article extra.
     */
    private void sendArticle(ArticleExtra articleExtra) {
        CustomerServiceChatUtil.getInstance().setExtPara(articleExtra);
        NewMessageNotifier.getInstance().sendMessage2(ProductCardMsgHelper.createHomeInfoMessage(this.mGroupId, this.mGroupType, this.mGroupChatType));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    private void sendShareCard(ShareCardExtra shareCardExtra) {
        // The extra is passed to the builder directly and also held in ext para for the send. The
        // group type argument is the literal 1, not mGroupType.
        CustomerServiceChatUtil.getInstance().setExtPara(shareCardExtra);
        NewMessageNotifier.getInstance().sendMessage2(ShareCardMsgHelper.createShareCardMessage(this.mGroupId, 1, this.mGroupChatType, shareCardExtra));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    /**
     * Same ext-para wrap for an order card. Used by the picker result, SendOrderEvent and order
     * reminders.
     */
    private void sendOrder(OrderExtra orderExtra) {
        CustomerServiceChatUtil.getInstance().setExtPara(orderExtra);
        NewMessageNotifier.getInstance().sendMessage2(OrderCardMsgHelper.createOrderCardMessage(this.mGroupId, this.mGroupType, this.mGroupChatType));
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrderReminder(OrderReminderEvent orderReminderEvent) {
        if ("remindorder".equals(this.mEntryType)) {
            if (orderReminderEvent.extra.remindType == 1) {
                sendOrder(OrderCardMsgHelper.toOrderExtra((OrderParam) getArguments().getSerializable("order")));
            }
            if (!TextUtils.isEmpty(orderReminderEvent.extra.remindWord)) {
                NewMessageNotifier.getInstance().sendMessage2(TextMsgHelper.createTextMessage(orderReminderEvent.extra.remindWord, this.mGroupId, this.mGroupType, this.mGroupChatType));
            }
        }
    }

    /**
     * The VIP flag always reaches the singleton. The icon changes only if the keyboard exists;
     * before initView, showKeyboardTab applies the icon later from that flag.
     */
    public void setVip99Keyboard() {
        CustomerServiceChatUtil.getInstance().setVip99(true);
        if (this.chatKeyBoard != null) {
            this.chatKeyBoard.getBtnMultimedia().setImageResource(R.drawable.im_more_icon_99);
        }
    }

    private void showKeyboardTab() {
        // Starts the tag adapter empty; it is filled only by a ChatKeyboardTagEvent.
        if (this.chatKeyBoard != null) {
            this.mKeyboardTagAdapter = new KeyboardTagAdapter(null);
            this.chatKeyBoard.getTagLayout().setAdapter(this.mKeyboardTagAdapter);
            if (CustomerServiceChatUtil.getInstance().isVip99()) {
                this.chatKeyBoard.getBtnMultimedia().setImageResource(R.drawable.im_more_icon_99);
            }
        }
    }
}
