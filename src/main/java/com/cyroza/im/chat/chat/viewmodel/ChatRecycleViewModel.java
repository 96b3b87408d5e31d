/*
 * Drives the chat message list: it pages history into a pull-to-refresh RecyclerView, appends live
 * received, sent and offline messages, and turns user actions on a message bean (copy, forward,
 * revoke, resend, collect, edit image, add to custom expressions) into calls on the IM managers
 * and services. Paging walks backwards. firstMessage holds the oldest loaded message and anchors
 * the next page. Pages come through loadMessagesFrom, and once that returns an empty page with
 * roaming enabled, through loadMessageHistory. onCreate must run before setParams because it
 * creates the adapter, and the listeners registered by initListener stay until onActivityDestory
 * removes them. Beans added by the loaders and message listeners take the current multi-select
 * flag, so checkboxes stay consistent across loads.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.UIHelper;
import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.util.AddCollectionRequestBuilder;
import com.cyroza.im.chat.chat.adapter.ChatMessageAdapter;
import com.cyroza.im.chat.chat.event.ClearMessagesEvent;
import com.cyroza.im.chat.chat.event.UpdateItemViewEvent;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.chat.utils.IMMultiFwdCollectProcessUtils;
import com.cyroza.im.chat.chat.utils.MergerForwardUtils;
import com.cyroza.im.chat.chat.utils.PlayVoiceUtils;
import com.cyroza.im.chat.chat.utils.Transformer;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.event.ChatVoiceReceivedEvent;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.chat.utils.ChatVoiceMessageToTextMessagePreviewUtils;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.chat.widget.NoLineClickableSpan;
import org.cyroza.widget.engine.PtrRecyclerViewBuilder;
import com.cyroza.im.common.rxjava.CommonSubscriber;
import com.cyroza.im.common.utils.image.GetImageCacheAsyncTask;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.helper.OfflineMsgHelper;
import com.cyroza.im.listener.OfflineMsgListener;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.imageedit.IMGEditActivity;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatPtrRecycleBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnPullDownListener;
import com.widget.ptr.view.PtrRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRecycleViewModel extends IncludeViewModel<ImChatPtrRecycleBinding> {
    /**
     * Sender id given to beans injected locally, namely the product-link bean and the fire-mode
     * hint bean, rather than beans built from IM messages.
     */
    private static final long LOCAL_SENDER_ID=1111111111L;
    public LocalProductLinkViewBean getLocalProductLinMsgBean() {
        return localProductLinMsgBean;
    }

    public void setLocalProductLinMsgBean(LocalProductLinkViewBean localProductLinMsgBean) {
        this.localProductLinMsgBean = localProductLinMsgBean;
    }

    private PtrRecyclerView recyclerView;

    public ChatMessageAdapter getAdapter() {
        return chatMessageAdapter;
    }

    private ChatMessageAdapter chatMessageAdapter;
    private ClipboardManager clipboard;
    /**
     * Oldest message currently shown. It is passed as the paging anchor to both loaders and reset
     * to null on every full reload, so the next load starts without an anchor.
     */
    private XMessage firstMessage;
    private String groupId;
    private int chatType;
    private int mGroupChatType;
    private boolean isFireModeOpen;
    /**
     * Set once the fire-mode hint bean has been added. Nothing clears it, so addLocalTextOrDel
     * adds the hint at most once per view model.
     */
    private boolean isInited;
    /**
     * Decides whether a finished page load ends at the bottom of the list. Each load sets it from
     * whether the adapter was empty, and loadAndJump and jumpResult turn it off.
     */
    private boolean scrollToEnd = false;
    /**
     * Maintained by the scroll listener. It is true only while the last adapter item is on screen,
     * and onReceivedMessage follows incoming messages only then.
     */
    private boolean autoScrollToEnd = true;
    private LocalProductLinkViewBean localProductLinMsgBean;
    private BaseViewBean localMsgBean;
    /**
     * Target row for jumpResult; loadAndJump sets it to 0.
     */
    private int jumpPosition = 0;
    /**
     * Number of unread messages given through setUnReadCount. The scroll listener uses it to find
     * the first unread row.
     */
    private int mUnReadCount;
    /**
     * Handler on the main looper. runOnUiThread and runOnUiThreadDelay always queue work through
     * it, even when already on the main thread, instead of running inline.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    private void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable,delayMillis);
    }
    private boolean isNetDataEnd = false;
    /**
     * Becomes true once paging has switched to loadMessageHistory. Only setParams puts it back to
     * false, so later pulls keep using that source.
     */
    private boolean isLoadNetData = false;
    /**
     * Copied from the roaming setting in setParams. When it is false, an empty page from
     * loadMessagesFrom ends paging.
     */
    private boolean enableLoadNetData = false;

    /**
     * Called for each newly sent bean. When the conversation's quit flag is 1 and chatType is 1,
     * it adds a prompt message whose trailing segment is blue and clickable and opens the
     * add-friend screen for the friend id derived from groupId.
     */
    private void checkWraning(BaseViewBean baseViewBean) {
        Conversation conversation = ImUtil.getInstance().getConversation(groupId, mGroupChatType);
        if (conversation != null) {
            if (conversation.getIsQuit() == 1 && chatType == 1) {
                // A bean whose message already carries the "friend error" property returns here,
                // so a prompt message passed in never produces another prompt.
                if ("friend error".equals(baseViewBean.getXMessage().getMsgProperty())) {
                    return;
                }
                SpannableString spannableString = new SpannableString("你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证");
                // The span covers full length minus suffix length up to full length: a
                // 39-character text with a 6-character suffix gives the range 33 to 39. The same
                // range is used for the clickable span below.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#308ef6")),
                        "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证".length() - "发送好友验证".length(),
                        "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new NoLineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        long friendId = ImUtil.getInstance().getFriendId(groupId);
                        FriendBridge.openAddFriend(getContext(), "" + friendId);
                    }
                }, "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证".length() - "发送好友验证".length(),
                        "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The prompt is tagged "friend error" before being handed to isMessageValid, which
                // is what the early return above checks.
                XMessage xMessage = TextMsgHelper.createAddFriendMessage(spannableString, groupId, 1);
                xMessage.setMsgProperty("friend error");
                IMManager.getInstance().isMessageValid(xMessage);
            }
        }
    }

    /**
     * Resets all per-conversation state and loads the first page. chatMessageAdapter must already
     * exist, so this works only after onCreate. The roaming flag is reread here, and isLoadNetData
     * returns to false so each conversation starts with loadMessagesFrom.
     */
    public void setParams(String groupId, int
            chatType,int mGroupChatType) {
        this.mGroupChatType=mGroupChatType;
        this.groupId = groupId;
        this.chatType = chatType;
        Transformer.getInstance().clearMsgIds();
        chatMessageAdapter.clear();
        firstMessage = null;
        chatMessageAdapter.notifyDataSetChanged();
        enableLoadNetData=OutConfigManager.getInstance().isRoamingEnabled();
        isLoadNetData=false;
        loadMessages();
    }

    /**
     * Number of messages requested per history page by both loaders.
     */
    private int PAGESIZE = 20;
    /**
     * Loads the page older than firstMessage. scrollToEnd is true only when the adapter is empty,
     * so the first page lands at the bottom and later pages keep the reader's place. Results
     * arrive in subscriberResult.
     */
    private void loadMessages() {
        if(isLoadNetData){
            loadNetMessages();
        }else{
            scrollToEnd=chatMessageAdapter.getCount()==0;
            obtainUseCase(IMUseCase.class).loadMessagesFrom(groupId, mGroupChatType, firstMessage, PAGESIZE, subscriberResult);
        }
    }
    /**
     * Switches paging to loadMessageHistory until the next setParams and requests the page older
     * than firstMessage, with the same scrollToEnd rule as loadMessages.
     */
    private void loadNetMessages() {
        isLoadNetData=true;
        scrollToEnd=chatMessageAdapter.getCount()==0;
        obtainUseCase(IMUseCase.class).loadMessageHistory(groupId, firstMessage, PAGESIZE, subscriberResult);
    }

    /**
     * Requests unReadCount messages with no anchor. The results go to unReadMessageResult, which
     * puts them at the top of the list.
     */
    private void loadUnReadMessages(int unReadCount) {
        obtainUseCase(IMUseCase.class).loadMessagesFrom(groupId, mGroupChatType, null, unReadCount, unReadMessageResult);
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the reload flag cleared, so onResume reloads only if something sets it to
        // true after this point.
        AppShare.putValue("refresh_chat_activity", false);
        recyclerView = getDataBinding().ptrRecyclerView;
        chatMessageAdapter = new ChatMessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Pull-down is enabled at the top only, and each pull loads the next older page.
        new PtrRecyclerViewBuilder(chatMessageAdapter)
                .setLayoutManager(linearLayoutManager)
                .setPtrMode(PtrMode.TOP)
                .setOnPullDownListener(new OnPullDownListener() {
                    @Override
                    public void onPullDown() {
                        loadMessages();
                    }
                })
                .commit(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                           @Override
                                           public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                               // Adds 5dp above and below every row, so
                                               // neighbouring rows are 10dp apart.
                                               outRect.top = DensityUtils.dipTopx(getContext(), 5.0F);
                                               outRect.bottom = DensityUtils.dipTopx(getContext(), 5.0F);
                                           }
                                       }
        );
        // With all item-animator durations at zero, batch inserts at the top, removals and status
        // changes redraw at once instead of animating.
        recyclerView.getRecyclerView().getItemAnimator().setRemoveDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setMoveDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setAddDuration(0);

        recyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list hides the chat keyboard. Returning false leaves the event to
                // the RecyclerView, so scrolling and item clicks still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getViewModel(ChatKeyBoardViewModel.class).isShowing()) {
                        getViewModel(ChatKeyBoardViewModel.class).hideKeyBoard();
                    }
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Despite the variable names, findLastVisibleItemPosition and
                // findFirstVisibleItemPosition count partly visible rows. autoScrollToEnd becomes
                // true only when the last adapter item is at least partly visible.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition < recyclerView.getAdapter().getItemCount() - 1) {
                    autoScrollToEnd = false;
                } else {
                    autoScrollToEnd = true;
                }
                //update current chat conversation unread item position
                int showUnreadItemPosition=chatMessageAdapter.getCount() - mUnReadCount;
                BDebug.d("show","recycler view"+firstCompletelyVisibleItemPosition+":==:"+showUnreadItemPosition);
                if(firstCompletelyVisibleItemPosition<showUnreadItemPosition){
                    getViewModel(ChatNewMessageViewModel.class).dismiss();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Uses the android.text ClipboardManager, whose setText copyMessage calls.
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either AppShare flag forces a full reload. The adapter, anchor and Transformer ids are
        // reset and the first page is loaded again, then the flag is cleared so it fires once.
        if (AppShare.getValue("refresh_chat_activity", false)) {
            chatMessageAdapter.clear();
            firstMessage = null;
            chatMessageAdapter.notifyDataSetChanged();
            Transformer.getInstance().clearMsgIds();
            loadMessages();
            AppShare.putValue("refresh_chat_activity", false);
        }
        if (AppShare.getValue("action_clear_history", false)) {
            chatMessageAdapter.clear();
            firstMessage = null;
            chatMessageAdapter.notifyDataSetChanged();
            Transformer.getInstance().clearMsgIds();
            loadMessages();
            AppShare.putValue("action_clear_history", false);
        }
        // Existing rows are rebound on every resume, so anything changed while paused shows.
        if (chatMessageAdapter.getCount() > 0) {
            chatMessageAdapter.notifyDataSetChanged();
        }

        // Offline messages are delivered only between onResume and onPause, which removes this
        // listener.
        OfflineMsgHelper.getInstance().addListener(offlineMsgListener);
    }

    private OfflineMsgListener offlineMsgListener = new OfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> xMessage, int msgCount) {
            if (xMessage != null && xMessage.size() > 0) {
                if (groupId.equals(xMessage.get(0).getGroupId())) {

                    long itemTime = chatMessageAdapter.getCount() > 0 ? chatMessageAdapter.getItem(chatMessageAdapter.getCount() - 1).getTimestamp() : 0;
                    final List<BaseViewBean> viewBeanList = obtainUseCase(IMUseCase.class).toViewBeans(itemTime, xMessage);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            chatMessageAdapter.addItems(chatMessageAdapter.getCount(), viewBeanList);
                            chatMessageAdapter.notifyDataSetChanged();
                            scrollToEnd();
                        }
                    });

                }
            }
        }
    };

    private OnMessageListener onFireModeMessageListener = new OnMessageListener() {
        @Override
        public void onMessage(int messageType, Object message) {
            if (messageType == 38) {
                Log.i("im", "message firemode already read");
                if (message instanceof XMessage) {
                    XMessage xMessage = (XMessage) message;
                    int temp = -1;
                    for (int index = 0; index < chatMessageAdapter.getCount(); index++) {
                        BaseViewBean isFireModeViewBean = new BaseViewBean(xMessage);
                        if (isFireModeViewBean.equals(chatMessageAdapter.getItem(index))) {
                            temp = index;
                            break;
                        }
                    }
                    if (temp != -1) {
                        final int finalTemp = temp;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatMessageAdapter.removeItem(finalTemp);
                                chatMessageAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            }
        }
    };
    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {
            BDebug.log(" onReceivedMessage  ", message.toString());
            if (message.getWhetherHide() == 1) {
                return;
            }
            if (message.getGroupId().equals(groupId)) {
                if (message.getMsgSeqId() != 0) {
                    long itemTime = chatMessageAdapter.getCount() > 0 ? chatMessageAdapter.getItem(chatMessageAdapter.getCount() - 1).getTimestamp() : 0;

                    BaseViewBean baseViewBean = obtainUseCase(IMUseCase.class).toViewBean(itemTime, message);

                    // A null bean adds no row. If msgStatus is 1, the existing row with the same
                    // message id is marked revoked and redrawn.
                    if (baseViewBean == null) {
                        if (message.getMsgStatus() == 1) {
                            for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                                if (!TextUtils.isEmpty(chatMessageAdapter.getItem(i).getMessageId())) {
                                    if (chatMessageAdapter.getItem(i).getMessageId().equals(message.getMsgId())) {
                                        chatMessageAdapter.getItem(i).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                                        chatMessageAdapter.notifyItemChanged(i);
                                        return;
                                    }
                                }
                            }
                        }
                        return;
                    }
                    baseViewBean.setShowCheckBox(mIsMulti);
                    chatMessageAdapter.addItem(baseViewBean);
                    chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
                    if (autoScrollToEnd) {
                        scrollToPosition(chatMessageAdapter.getCount() - 1);
                    }
                    // The first arrival in an empty list also sets the paging anchor to the top
                    // row.
                    if (firstMessage == null) {
                        firstMessage = chatMessageAdapter.getItem(0).getXMessage();
                    }
                }
            }
        }

        @Override
        public void onSendedMessage(XMessage message) {
            BDebug.log(" onSendedMessage  ", message.toString());
            if (message.getWhetherHide() == 1) {
                return;
            }
            if (message.getGroupId().equals(groupId)) {
                long itemTime = chatMessageAdapter.getCount() > 0 ? chatMessageAdapter.getItem(chatMessageAdapter.getCount() - 1).getTimestamp() : 0;
                BaseViewBean baseViewBean = obtainUseCase(IMUseCase.class).toViewBean(itemTime, message);
                if (baseViewBean != null) {
                    baseViewBean.setShowCheckBox(mIsMulti);
                    chatMessageAdapter.addItem(baseViewBean);
                    chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
                    if (message.getMsgType() != 8) {
                        scrollToPosition(chatMessageAdapter.getCount() - 1);
                    }
                    checkWraning(baseViewBean);
                } else {
                    // For message type 2 with status 0, -4 or -3, PlayVoiceUtils plays before the
                    // row is updated.
                    int status = message.getStatus();
                    if (message.getMsgType() == 2) {
                        if (status == 0
                                || status == -4
                                || status == -3) {
                            PlayVoiceUtils.play(getContext());
                        }
                    }
                    // The first row with the same message id takes the new status and, when
                    // msgStatus is 1, the revoked state. Returning here skips the anchor update
                    // below.
                    for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                        if (message.getMsgId().equals(chatMessageAdapter.getItem(i).getMessageId())) {
                            chatMessageAdapter.getItem(i).setStatus(message.getStatus());
                            if(message.getMsgStatus() == 1) {
                                chatMessageAdapter.getItem(i).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                            }
                            chatMessageAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
                // The anchor is set from the top row only while it is still null and the list is
                // not empty.
                if (firstMessage == null) {
                    if (0 >= chatMessageAdapter.getCount()) {
                        return;
                    }
                    firstMessage = chatMessageAdapter.getItem(0).getXMessage();
                }
            }
        }
    };

    /**
     * Registers the three listeners that onActivityDestory removes. It is called once, from
     * onCreate.
     */
    private void initListener() {
        MessageDispatch.getInstance().addMessageListener(messageChangeListener);
        NewMessageNotifier.getInstance().addFileStatusListener(fileStatusChangeListener);
        IMManager.getInstance().addMessageListenerForTypes(onFireModeMessageListener, new Integer[]{38});
    }

    private IMSDKManager.FileStatusChangeListener fileStatusChangeListener = new IMSDKManager.FileStatusChangeListener() {
        // Updates only the first row with the same message id, and only when that row is an
        // AttachViewBean. The attach status changes only when progress equals the FAILED or
        // SUCCESS ordinal. No adapter notification is sent here.
        @Override
        public void onProgressChange(int progress, int status, XMessage xMessage) {
            for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                if (xMessage.getMsgId().equals(chatMessageAdapter.getItem(i).getMessageId())) {
                    BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
                    if (baseViewBean instanceof AttachViewBean) {
                        if (progress == ProgressState.FAILED.ordinal() || progress == ProgressState.SUCCESS.ordinal()) {
                            ((AttachViewBean) baseViewBean).setAttachStatus(progress);
                        }
                        ((AttachViewBean) baseViewBean).setProgress(status);
                    }
                    return;
                }
            }
        }
    };
    private SubscriberResult<List<BaseViewBean>> subscriberResult = new SubscriberResult<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeanList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
            // An empty page stops paging unless roaming is enabled and the network source is not
            // in use yet. In that case the same anchor is requested again through loadNetMessages.
            if (baseViewBeanList == null || baseViewBeanList.size() == 0) {
                if(!enableLoadNetData){
                    return;
                }else if(!isLoadNetData){
                    loadNetMessages();
                }
                return;
            }
            // Pages after the first are inserted 500 ms later; the first page goes in at once.
            long delayTime= chatMessageAdapter.getCount()==0?0:500;
            runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // The current top row's time header is recomputed against the new page's first
                    // bean before the page is placed above it.
                    BaseViewBean oldBaseViewBean = baseViewBeanList.get(0);
                    if (chatMessageAdapter.getCount() > 0) {
                        BaseViewBean itemBaseViewBean = chatMessageAdapter.getItem(0);
                        boolean isShowTime = Transformer.getInstance().isTimeGapExceeded(itemBaseViewBean.getTimestamp(), oldBaseViewBean.getTimestamp());
                        itemBaseViewBean.setShowTime(isShowTime);
                    }
                    // Inserting bean i at index i keeps the page's order and puts all of it above
                    // the old rows. With 20 old rows and a 20-bean page, the old top row moves
                    // from index 0 to 20.
                    for (int index = 0; index < baseViewBeanList.size(); index++) {
                        BaseViewBean baseViewBean = baseViewBeanList.get(index);
                        baseViewBean.setShowCheckBox(mIsMulti);
                        chatMessageAdapter.insertItem(index, baseViewBean);
                    }
                    chatMessageAdapter.notifyItemRangeInserted(0, baseViewBeanList.size());
                    // The first page goes to the bottom. Otherwise, scrolling to the page size
                    // keeps the old top row at the top of the screen.
                    if (scrollToEnd) {
                        scrollToEnd();
                    } else {
                        scrollToPosition(baseViewBeanList.size());
                    }

                    // The page's first bean becomes the anchor for the next pull.
                    firstMessage = baseViewBeanList.get(0).getXMessage();
                }
            }, delayTime);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            recyclerView.onRefreshCompleted();
        }

        @Override
        public void onFailure(Throwable throwable) {
            recyclerView.onRefreshCompleted();
        }
    };
    /**
     * Inserts the same way as subscriberResult but without the delay, the network fallback or an
     * anchor update. The list is then scrolled to row 0. Errors and failures are ignored.
     */
    private SubscriberResult<List<BaseViewBean>> unReadMessageResult = new SubscriberResult<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeanList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });
            if (baseViewBeanList == null || baseViewBeanList.size() == 0) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseViewBean oldBaseViewBean = baseViewBeanList.get(0);
                    if (chatMessageAdapter.getCount() > 0) {
                        BaseViewBean itemBaseViewBean = chatMessageAdapter.getItem(0);
                        boolean isShowTime = Transformer.getInstance().isTimeGapExceeded(itemBaseViewBean.getTimestamp(), oldBaseViewBean.getTimestamp());
                        itemBaseViewBean.setShowTime(isShowTime);
                    }
                    for (int index = 0; index < baseViewBeanList.size(); index++) {
                        BaseViewBean baseViewBean = baseViewBeanList.get(index);
                        baseViewBean.setShowCheckBox(mIsMulti);
                        chatMessageAdapter.insertItem(index, baseViewBean);
                    }
                    chatMessageAdapter.notifyItemRangeInserted(0, baseViewBeanList.size());
                    scrollToPosition(0);
                }
            });
        }

        @Override
        public void onError(int errorCode, String errorMessage) {

        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };
    /**
     * Replaces the whole list with the given beans and scrolls to jumpPosition. The anchor is
     * cleared and scrollToEnd is turned off, so later scrollToEnd calls do not pull the view away.
     * It expects a non-null list; loadAndJump calls it directly with a non-empty one.
     */
    private SubscriberResult<List<BaseViewBean>> jumpResult = new SubscriberResult<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeanList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefreshCompleted();
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatMessageAdapter.clear();
                    firstMessage = null;
                    for (int index = 0; index < baseViewBeanList.size(); index++) {
                        BaseViewBean baseViewBean = baseViewBeanList.get(index);
                        baseViewBean.setShowCheckBox(mIsMulti);
                        chatMessageAdapter.insertItem(index, baseViewBean);
                    }
                    chatMessageAdapter.notifyDataSetChanged();
                    scrollToEnd = false;
                    scrollToPosition(jumpPosition);
                }
            });
        }

        @Override
        public void onError(int errorCode, String errorMessage) {

        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };
    /**
     * Returns received voice rows not yet read whose sequence id is greater than the given value,
     * in list order. For a value of 100, a row with sequence id 100 is skipped and one with 101 is
     * kept.
     */
    public LinkedList<VoiceViewBean> getUnderVoiceViewBean(long timestamp) {
        LinkedList<VoiceViewBean> linkedList = new LinkedList<>();
        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
            BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
            if (baseViewBean != null && baseViewBean instanceof VoiceViewBean && !baseViewBean.isSender()) {
                VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
                if (voiceViewBean.isRead()) {
                    continue;
                }
                if (timestamp >= baseViewBean.getSeqId()) {
                    continue;
                }
                linkedList.add(voiceViewBean);
            }
        }
        return linkedList;
    }

    /**
     * 获取所有图片多选时
     */
    public List<ImageViewBean> getImageViewBean() {
        // Only rows in normal status count, so revoked images are left out. An empty list comes
        // back when there is no adapter or no row.
        List<ImageViewBean> listImg = new ArrayList<ImageViewBean>();
        if (chatMessageAdapter == null || chatMessageAdapter.getCount() == 0) {
            return listImg;
        }

        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
            BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
            if (BaseViewBean.MessageStatus.normal == baseViewBean.getMessageStatus()) {//正常的消息
                if (baseViewBean instanceof ImageViewBean) {
                    listImg.add((ImageViewBean) baseViewBean);
                }
            }
        }
        return listImg;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posted to the view, so it runs after pending layout. Offset 0 puts the row at the top edge.
     */
    private void scrollToPosition(final int position) {
        BDebug.log("scrollToPosition ", " " + "  =  " + position);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Does nothing unless the scrollToEnd flag is set. The empty check runs inside the posted task
     * because the list can change before that task runs.
     */
    public void scrollToEnd() {
        if (scrollToEnd) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (chatMessageAdapter == null || chatMessageAdapter.getCount() == 0) {
                        return;
                    }
                    ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager())
                            .scrollToPositionWithOffset(chatMessageAdapter.getCount() - 1, 0);
                }
            });
        }
    }

    /**
     * With 30 rows and 5 unread, this scrolls to row 25, the first unread one. When more are
     * unread than loaded, it loads them instead.
     */
    public void loadAndScrollToPosition(int unReadCount) {
        if (unReadCount <= chatMessageAdapter.getCount()) {
            scrollToPosition(chatMessageAdapter.getCount() - unReadCount);
        } else {
            loadUnReadMessages(unReadCount);
        }
    }

    /**
     * Looks up the message by id, fetches the group of messages IMManager returns for it, and
     * shows them in ascending send time from position 0. Transformer's ids are cleared first, as
     * in every other full reload.
     */
    public void loadAndJump(String xMessage) {
        scrollToEnd = false;
        Transformer.getInstance().clearMsgIds();
        final XMessage message = ImUtil.getInstance().getMessage(groupId, xMessage);
        List<XMessage> messages = IMManager.getInstance().getGroupMessages(message);
        if (messages != null && messages.size() > 0) {
            List<XMessage> tempList = new ArrayList<>(messages);
            Collections.sort(tempList, new Comparator<XMessage>() {
                @Override
                public int compare(XMessage lhs, XMessage rhs) {
                    if (lhs.getSendTime() > rhs.getSendTime()) {
                        return 1;
                    } else if (lhs.getSendTime() == rhs.getSendTime()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            List<BaseViewBean> list = Transformer.getInstance().transformNew(0, tempList);
            if (list != null && list.size() > 0) {
                jumpPosition = 0;
                jumpResult.onSuccess(list);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        OfflineMsgHelper.getInstance().removeListener(offlineMsgListener);
    }

    /**
     * Deletion is left to the bean itself; the adapter is not changed here.
     */
    public void deletteMessage(BaseViewBean baseViewBean) {
        baseViewBean.delete();
    }
    /**
     * Walks from the last row down to row 1, so removing a row never shifts rows still to be
     * visited, and row 0 is never removed. A row is removed when its id matches any given id, and
     * one full redraw follows.
     */
    public void deleteMessages(List<String> messageIds){
        //don't need position 0 item
        for(int i=chatMessageAdapter.getItemCount()-1;i>0;i--) {
            BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
            if(baseViewBean!=null) {
                for (String messageId : messageIds) {
                    if (!TextUtils.isEmpty(baseViewBean.getMessageId()) && baseViewBean.getMessageId().equals(messageId)) {
                            chatMessageAdapter.removeItem(baseViewBean);
                    }
                }
            }
        }
        chatMessageAdapter.notifyDataSetChanged();
    }
    public void editImageMessage(BaseViewBean baseViewBean) {
        ImageViewBean image = (ImageViewBean) baseViewBean;
        String imagePath = image.getRemoteUrl();
        String localPath = image.getLocalUrl();
        if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(localPath)) {
            localPath = localPath.replace("file://", "");
            if (localPath.startsWith("http")) {
                //本地路径为网络地址，先下载
                loadImgEditFromServer(localPath, image);
            } else {
                //本地文件直接编辑
                jumpToImgEditActivity(localPath, image);
            }
        } else {
            //下载原图后编辑
            imagePath = imagePath.replace("_Small", "");
            loadImgEditFromServer(imagePath, image);
        }

    }

    /**
     * Shows the loading dialog for the download and closes it on both outcomes. Only an existing,
     * non-empty file opens the editor.
     */
    private void loadImgEditFromServer(String path, final ImageViewBean showVO) {

        getActivity().showLoadingDialog();

        GetImageCacheAsyncTask getImageCacheAsyncTask = new GetImageCacheAsyncTask(getContext(), new CommonSubscriber<File>() {
            @Override
            public void onError(Throwable e) {
                getActivity().dismissLoadingDialog();
                ToastUtils.showToast("图片下载失败");
            }

            @Override
            public void onNext(File file) {
                getActivity().dismissLoadingDialog();
                if (file != null && file.exists() && 0 != file.length()) {
                    jumpToImgEditActivity(file.getAbsolutePath(), showVO);
                } else {
                    ToastUtils.showToast("图片下载失败");
                }
            }
        });
        getImageCacheAsyncTask.execute(path);
    }

    /**
     * The save path is the input without its extension, plus "_myedit_" and the current time in
     * ms. It ends with the lower-cased extension when that is a listed image type and ".jpg"
     * otherwise, so "/d/p.PNG" becomes "/d/p_myedit_<ms>.png". The path must contain a dot, or
     * substring throws. Request code 88 returns the result to the host activity.
     */
    private void jumpToImgEditActivity(String path, final ImageViewBean showVO) {
        StringBuffer sb = new StringBuffer();
        sb.append(path.substring(0, path.lastIndexOf(".")));
        sb.append("_myedit_" + System.currentTimeMillis());
        String extensionStr = path.substring(path.lastIndexOf("."));
        String extension = extensionStr.toLowerCase();
        if (extension.equals(".jpg")
                || extension.equals(".jpeg")
                || extension.equals(".png")
                || extension.equals(".gif")
                || extension.equals(".bmp")
                || extension.equals(".tif")
                || extension.equals(".webp")) {
            sb.append(extension);
        } else {
            sb.append(".jpg");
        }

        Intent intent = new Intent(getActivity(), IMGEditActivity.class);
        intent.putExtra("IMAGE_URI", path);
        intent.putExtra("IMAGE_SAVE_PATH", sb.toString());
        getActivity().startActivityForResult(intent, 88);

    }

    /**
     * Options come from a string array, and the chosen one is matched by its text against string
     * resources. Forwarding sends a one-picture ForwardMsgExtra as JSON to the forward screen.
     * Saving copies the file into ChatWatchImageUtils.imageFileDir under the name after the last
     * "/", creating the directory if needed.
     */
    public void editImageDoneClick(final Context mContext, final String imgUrl) {
        final String[] items = mContext.getApplicationContext().getResources().getStringArray(R.array.op_message_editmsg);
        UIHelper.showListDialog(mContext, mContext.getString(R.string.title_chat_context_menu), items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String dialogItem = items[which];
                if (dialogItem.equals(mContext.getString(R.string.im_forward_message))) {
                    //转发
                    Intent intent = new Intent(mContext, ChatMsgForwardActivity.class);
                    ForwardMsgExtra forwardMsgExtra = new ForwardMsgExtra();
                    List<String> picList = new ArrayList<>();
                    picList.add(imgUrl);
                    forwardMsgExtra.setPicList(picList);
                    forwardMsgExtra.setType("picture");
                    intent.putExtra("listener_extra", new Gson().toJson(forwardMsgExtra));
                    intent.putExtra("listener_type", "listener_type_for_share");
                    mContext.startActivity(intent);
                } else if (dialogItem.equals(mContext.getString(R.string.im_save_picture))) {
                    //保存图片
                    String imageName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                    File myDirFile = new File(ChatWatchImageUtils.imageFileDir);
                    if (!myDirFile.exists()) {
                        myDirFile.mkdirs();
                    }
                    ChatWatchImageUtils.getInstance(mContext).copyFile(imgUrl, ChatWatchImageUtils.imageFileDir + imageName);
                }
            }
        });
    }

    /**
     * Only beans with an XMessage are collected. Each supported message type maps to a builder
     * type code and uses the chat title. Type 9 goes through exMergerFwdCollect, and any other
     * unlisted type gets a toast with no request.
     */
    public void collectMessage(BaseViewBean baseViewBean) {
        if(baseViewBean.getXMessage()==null){
            return;
        }
        AddCollectionRequest addCollectionRequest = null;
        switch (baseViewBean.getXMessage().getMsgType()) {
            case 1:
                addCollectionRequest = new AddCollectionRequestBuilder(1, getViewModel(ChatTitleBarViewModel.class).mTitle, baseViewBean).build();
                break;
            // Types 2 and 3 map crosswise (2 to 3, 3 to 2), as do 5 and 6 below; 96 maps to 8.
            case 2:
                addCollectionRequest = new AddCollectionRequestBuilder(3, getViewModel(ChatTitleBarViewModel.class).mTitle, baseViewBean).build();
                break;
            case 3:
                addCollectionRequest = new AddCollectionRequestBuilder(2, getViewModel(ChatTitleBarViewModel.class).mTitle, baseViewBean).build();
                break;
            case 4:
                addCollectionRequest = new AddCollectionRequestBuilder(4, getViewModel(ChatTitleBarViewModel.class).mTitle, baseViewBean).build();
                break;
            case 5:
                addCollectionRequest = new AddCollectionRequestBuilder(6, getViewModel(ChatTitleBarViewModel.class).mTitle, baseViewBean).build();
                break;
            case 6:
                addCollectionRequest = new AddCollectionRequestBuilder(5, getViewModel(ChatTitleBarViewModel.class).mTitle, baseViewBean).build();
                break;
            case 9:
                exMergerFwdCollect(baseViewBean) ;
                return;
            case 96:
                addCollectionRequest = new AddCollectionRequestBuilder(8, getViewModel(ChatTitleBarViewModel.class).mTitle,
                        baseViewBean).build();
                break;
            default:
                break;
        }
        if (addCollectionRequest == null) {
            ToastUtils.showToast("当前内容不能收藏！");
            return;
        }
        executeCreateCollect(addCollectionRequest);
    }

    /**
     * Without a network, it toasts and dismisses any loading dialog a caller opened, such as the
     * one exMergerFwdCollect shows. Otherwise it shows the dialog, and the callbacks dismiss it
     * and toast the result unless the activity is finishing.
     */
    private void executeCreateCollect(AddCollectionRequest addCollectionRequest) {
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getContext(), "当前网络不可用，请检查网络设置");
            getActivity().dismissLoadingDialog();
            return;
        }
        getActivity().showLoadingDialog();
        ContentCollectModel.addCollection(addCollectionRequest, new ContentCollectModel.ContentCollectionCallback<AddCollectionResponse>() {
            @Override
            public void onSuccess(AddCollectionResponse response) {
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.show(getContext(), "已收藏");
            }

            @Override
            public void onError(int code, String message) {
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.show(getContext(), "收藏失败");
            }
        });
    }

    /**
     * Collects a merged forward. The ids in its extra are fetched, and each message becomes a bean
     * keyed by message id, dropping any that transform to null. The map is ordered by sequence
     * with MergerForwardUtils, and the built request goes to executeCreateCollect. Beans that are
     * not MultiFwdMsgViewBean, or that lack an extra, are ignored.
     */
    private void exMergerFwdCollect(BaseViewBean item) {
        if (!(item instanceof MultiFwdMsgViewBean)){
            return;
        }
        final MultiFwdMsgExtra multiFwdMsgExtra = ((MultiFwdMsgViewBean) item).getMsgExtra();
        if(multiFwdMsgExtra ==null){
            return;
        }
        getActivity().showLoadingDialog();
        IMManager.getInstance().queryMessagesByIds(item.getGroupId(), item.getXMessage().getGroupChatType(), multiFwdMsgExtra.getMsgIds(), new IMCallBack<List<XMessage>>() {
            @Override
            public void Complete(int code,List<XMessage> messages ) {
                if (getActivity().isFinishing()) {
                    return;
                }
                // A null result closes the dialog without a toast.
                if(messages == null){
                    getActivity().dismissLoadingDialog();
                    return;
                }
                Map<String, BaseViewBean> baseViewBeans = new HashMap<>();
                for (XMessage message : messages) {
                    BaseViewBean viewBean = Transformer.getInstance().transform(message);
                    if (viewBean == null) {
                        continue;
                    }
                    baseViewBeans.put(message.getMsgId(), viewBean);
                }

                Map<String, BaseViewBean> sortBaseViewBeans = MergerForwardUtils.sortByMsgSeq(baseViewBeans);

                AddCollectionRequest addCollectionRequest = IMMultiFwdCollectProcessUtils.buildCollectionRequest(getContext(),
                        chatType, groupId, getViewModel(ChatTitleBarViewModel.class).mTitle, sortBaseViewBeans);
                // The loading dialog shown above stays up until executeCreateCollect or this
                // request's callback dismisses it.
                executeCreateCollect(addCollectionRequest);
            }

            @Override
            public void Error(int code, Object e) {
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.show(getContext(), "收藏失败");
            }
        });
    }


    /**
     * 转发
     */
    public void forwardMessage(BaseViewBean item) {
            // Opens the forward screen in message-forward mode, passing the bean's message id and
            // group id.
            Intent intent = new Intent(getActivity(), ChatMsgForwardActivity.class);
            intent.putExtra("is_forward", true);
            intent.putExtra("listener_type", "listener_type_for_msg_forwrad");
            intent.putExtra("forward_msg_id", item.getMessageId());
            intent.putExtra("forward_grroup_id", item.getGroupId());
        getActivity().startActivity(intent);

    }

    /**
     * 文字转换
     */
    public void textTransferMessage(BaseViewBean baseViewBeans) {
        // The bean must be a VoiceViewBean. Its local audio path and message go to the preview,
        // which onActivityDestory releases.
        VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBeans;
        ChatVoiceMessageToTextMessagePreviewUtils.getInstance().show(getActivity(), voiceViewBean.getLocalUrl(), baseViewBeans.getXMessage());
    }

    /**
     * 复制文本
     */
    public void copyMessage(BaseViewBean item) {
        // Only text rows are copied; other beans are ignored without a toast.
        if (item instanceof TextViewBean) {
            TextViewBean inTextBean = (TextViewBean) item;
            clipboard.setText(inTextBean.getContent());
            GCommonToast.show(getActivity(), getActivity().getString(R.string.had_copy), false, null, 0);
        }
    }

    /**
     * 重发消息
     */
    public void reSendMessage(final BaseViewBean baseViewBean) {
        new GCommonDialog.Builder(getActivity())
                .setContent("确定重新发送")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View positiveView) {
                        // After confirmation, the first equal row is set to status -1 and redrawn.
                        // The stored message is then fetched from the conversation by id and sent
                        // again through sendMessage3.
                        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                            if (baseViewBean.equals(chatMessageAdapter.getItem(i))) {
                                chatMessageAdapter.getItem(i).setStatus(-1);
                                chatMessageAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        final XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(groupId, baseViewBean.getMessageId());
                        obtainUseCase(IMUseCase.class).sendMessage3(xMessage);
                    }
                })
                .build()
                .show();
    }


    /**
     * Must be called by the host when it is destroyed. It undoes initListener, clears Transformer
     * ids and releases the voice-to-text preview.
     */
    public void onActivityDestory() {
        Transformer.getInstance().clearMsgIds();
        MessageDispatch.getInstance().removeMessageListener(messageChangeListener);
        NewMessageNotifier.getInstance().removeFileStatusListener(fileStatusChangeListener);
        IMManager.getInstance().removeMessageListener(onFireModeMessageListener);
        ChatVoiceMessageToTextMessagePreviewUtils.getInstance().release();
    }

    /**
     * Only a clear event for the open conversation empties the list, and nothing is reloaded.
     */
    public void clearMessage(ClearMessagesEvent messageEvent) {
        if (groupId != null) {
            if (groupId.equals(messageEvent.getGroupId())) {
                chatMessageAdapter.clear();
                Transformer.getInstance().clearMsgIds();
                firstMessage = null;
                chatMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The last sequence id from IMManager serves as the current time in ms. A message more than
     * 120000 ms (2 minutes) older is refused, so a difference of 150000 shows the dialog.
     * Otherwise the loading dialog shows when the context is a GBaseActivity, the stored message
     * is revoked, and on completion the first equal row is marked revoked on the view's thread.
     */
    public void revokeMessage(final BaseViewBean baseViewBean) {
        long curTime = IMManager.getInstance().getLastSeqId();
        if (curTime - baseViewBean.getTimestamp() > 1000 * 60 * 2) {
            showDialog("发送时间超过2分钟的消息,\n不能被撤回");
        } else {
            if (getContext() instanceof GBaseActivity){
                ((GBaseActivity) getContext()).showLoadingDialog("消息撤回中…");
            }
            XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(baseViewBean.getGroupId(), baseViewBean.getMessageId());
            IMSDKManager.getInstance().revokeMessage(xMessage, new IMCallBack() {
                @Override
                public void Complete(int code, Object o) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() instanceof GBaseActivity) {
                                ((GBaseActivity) getContext()).dismissLoadingDialog();
                            }
                            for (int position = 0; position < chatMessageAdapter.getCount(); position++) {
                                BaseViewBean baseViewBeanVo = chatMessageAdapter.getItem(position);
                                if (baseViewBeanVo.equals(baseViewBean)) {
                                    baseViewBeanVo.setMessageStatus(BaseViewBean.MessageStatus.revoke);
                                    chatMessageAdapter.notifyItemChanged(position);
                                    break;
                                }
                            }
                        }
                    });
                }

                @Override
                public void Error(int code, Object o) {
                    // On error the loading dialog is dismissed directly, and the failure dialog is
                    // posted to the view.
                    if (getContext() instanceof GBaseActivity) {
                        ((GBaseActivity) getContext()).dismissLoadingDialog();
                    }
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog("撤回失败，请检查网络设置");
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a one-button dialog with a red negative button. It then uses reflection to find the
     * field mNegativeTv and give it a white bottom background. getDeclaredFields lists only the
     * fields the concrete class declares, so if that name is absent nothing changes.
     */
    private void showDialog(final String desc) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
            builder.setContent(desc)
                    .setNegativeName("确定")
                    .setNegativeBtnColor(Color.parseColor("#ff0000"));
        GCommonDialog dialog = builder.build();
        Class<? extends GCommonDialog> clazzDialog = dialog.getClass();
        if (clazzDialog == null) return;
        Field[] fields = clazzDialog.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true); //设置些属性是可以访问的
            final String fieldName = field.getName();
            if ("mNegativeTv".equals(fieldName)) {
                try {
                    TextView tvNormal = (TextView) field.get(dialog);
                    tvNormal.setBackgroundResource(R.drawable.im_selector_dialog_bottom_white);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        dialog.show();
    }

    /**
     * 添加一条本地商品链接消息
     */
    public void addProductLoaclLink() {
        // Reuses the stored product-link bean and creates one only when none is set. The bean is
        // marked local and sent from LOCAL_SENDER_ID, then appended and scrolled to.
        if (localProductLinMsgBean == null)
            localProductLinMsgBean = new LocalProductLinkViewBean();
        localProductLinMsgBean.setLocalProductLinkMsg(true);
        localProductLinMsgBean.setSenderId(LOCAL_SENDER_ID);
        localProductLinMsgBean.setSender(true);
        chatMessageAdapter.addItem(localProductLinMsgBean);
        chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
        scrollToPosition(chatMessageAdapter.getCount() - 1);
    }

    // 阅后即焚开关切换时添加或移除本地提示消息
    public void addLocalTextOrDel(boolean isOpen) {
        isFireModeOpen = isOpen;
        // Opening adds the hint row only before it was ever added, and closing removes it only
        // after it was added and while it is still held.
        if (isFireModeOpen && !isInited) {
            localMsgBean = new BaseViewBean();
            localMsgBean.setLocalTextMsg(true);
            localMsgBean.setSenderId(LOCAL_SENDER_ID);
            localMsgBean.setSender(true);
            chatMessageAdapter.addItem(localMsgBean);
            chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
            scrollToPosition(chatMessageAdapter.getCount() - 1);
            isInited = true;
        } else if (isInited && !isFireModeOpen) {
            if (localMsgBean != null) {
                delLocalText();
                localMsgBean = null;
            }
        }
    }

    /**
     * 移除阅后即焚的本地提示消息
     */
    private void delLocalText() {
        // Removes the hint row by object, redraws, scrolls to the last row and leaves fire mode
        // marked closed.
        chatMessageAdapter.removeItem(localMsgBean);
        chatMessageAdapter.notifyDataSetChanged();
        scrollToPosition(chatMessageAdapter.getCount() - 1);
        isFireModeOpen = false;

    }

    public void setUnReadCount(long count){
        // The count is stored only once onCreate has created the adapter, and it is narrowed to
        // int.
        if(chatMessageAdapter !=null) {
            mUnReadCount = (int) count;
        }
    }

    /**
     * Action 1 turns multi-select on and -1 turns it off; other actions are ignored. EventBus
     * delivers on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatMultiEvent chatMultiEvent){
        if(chatMultiEvent == null){
            return;
        }
        int actionFlag = chatMultiEvent.getActionFlag();
        switch (actionFlag){
            case 1:
                showCheckBox();
                break;
            case -1:
                hideCheckBox();
                break;
            default:
                break;
        }
    }
    /**
     * Posts a scroll for every row with the id, so when several rows match, the last one wins.
     */
    public void scrollToLocation(String messageId){
        for(int i=0;i<chatMessageAdapter.getCount();i++){
            if(messageId.equals(chatMessageAdapter.getItem(i).getMessageId())){
                scrollToPosition(i);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatVoiceReceivedEvent voiceReceivedEvent) {
        if(voiceReceivedEvent == null){
            return;
        }
        if(chatMessageAdapter != null){
            for(int i=0;i<chatMessageAdapter.getItemCount();i++){
                BaseViewBean bean = chatMessageAdapter.getItem(i);
                if(!TextUtils.isEmpty(bean.getMessageId()) && bean.getMessageId().equals(voiceReceivedEvent.getMessageId())){
                    ((VoiceViewBean)bean).setRead(true);
                }
            }
            chatMessageAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(UpdateItemViewEvent updateItemViewEvent) {
        if(updateItemViewEvent == null){
            return;
        }
        if(chatMessageAdapter != null){
            chatMessageAdapter.notifyDataSetChanged();
        }
    }
    /**
     * mIsMulti is set first, so beans added later match. Turning multi-select off also clears
     * every row's selection.
     */
    public void hideCheckBox(){
        mIsMulti = false;
        if(chatMessageAdapter != null){
            for(int i=0;i<chatMessageAdapter.getItemCount();i++) {
                BaseViewBean baseViewBean = chatMessageAdapter.getItem(i);
                baseViewBean.setShowCheckBox(false);
                baseViewBean.setSelected(false);
            }
            chatMessageAdapter.notifyDataSetChanged();
        }
    }
    private void showCheckBox(){
        mIsMulti = true;
        if(chatMessageAdapter ==null){
            return;
        }
        for(int i=0;i<chatMessageAdapter.getItemCount();i++){
            chatMessageAdapter.getItem(i).setShowCheckBox(true);
        }
        chatMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Current multi-select state, copied onto each bean that the loaders and message listeners
     * add.
     */
    private boolean mIsMulti;//是否菜单多选
    /**
     * Result handler for adding an image as a custom expression; a null result is ignored. Code 0
     * broadcasts "load_face" on the UI thread and toasts success. Codes -3, -7 and -8 get fixed
     * messages, code 10 shows the server's message, and any other code shows the default failure
     * text.
     */
    private CommonSubscriber<CustomExpressionResultBean> subscriber=new CommonSubscriber<CustomExpressionResultBean>() {
        @Override
        public void onError(Throwable throwable) {
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                String message = throwable.getMessage();
            }
            ToastUtils.showMessage( getActivity().getResources().getString(R.string.im_add_expression_failed));
        }

        @Override
        public void onNext(CustomExpressionResultBean result) {
            if (result == null) {
                return;
            }
            int code = result.getCode();
            String errStr = "添加失败，请稍后重试";
            if (code == 0) {
                final CustomExpressionEntity addEntity = result.getData();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().sendBroadcast(new Intent("load_face"));
                        ToastUtils.showToast( "已添加");
                    }
                });
                return;
            } else if (code == -3) {
                errStr = "你添加的表情数量已经达到上限，请删除部分表情再试";
            } else if (code == -7) {
                errStr = "本地已有相同表情";
            } else if (code == -8) {
                errStr = "表情格式异常，请选择其他表情";
            } else if (code == 10) {
                errStr = result.getMessage();
            }
            ToastUtils.showToast( errStr);
        }
    };
    /**
     * Checks the network and the cap of 200 expressions before collecting by the bean's md5.
     * Success broadcasts "load_face".
     */
    public void collectCustomExpression(CustomExpressionViewBean expressionViewBean){
        if (!NetUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showMessage( getActivity().getResources().getString(R.string.im_net_error_please_try_later));
            return;
        }
        if (CustomExpressionService.INSTANCE.getAllCustomExpressionCount()>=200L) {
            new GCommonDialog.Builder(getActivity())
                    .setContent(getContext().getResources().getString(R.string.im_select_custom_to_max))
                    .setPositiveName("确定")
                    .setPositiveCallBack(null)
                    .build().show();
            return;
        }
        CustomExpressionService.INSTANCE.collectCustomExpression(expressionViewBean.getMd5(),new CommonSubscriber<CustomExpressionEntity>() {
            @Override
            public void onError(Throwable throwable) {
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    String message = throwable.getMessage();
                }

                ToastUtils.showMessage( getActivity().getResources().getString(R.string.im_add_expression_failed));
            }

            @Override
            public void onNext(CustomExpressionEntity customExpressionEntity) {
                getActivity().sendBroadcast(new Intent("load_face"));
                ToastUtils.showMessage("已添加");
            }
        });
    }

    /**
     * Applies the same network and cap checks. An existing non-empty file at bigImg goes straight
     * to addLocalBigExpressionToCustomExpression. Otherwise path is downloaded, or bigImg when
     * path is empty, and the downloaded file goes there instead. Both routes report through
     * subscriber.
     */
    public void addImageToCustomExpression(String bigImg, String path) {

        if (!NetUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showMessage( getActivity().getResources().getString(R.string.im_net_error_please_try_later));
            return;
        }

        if (CustomExpressionService.INSTANCE.getAllCustomExpressionCount() >= 200L) {
            new GCommonDialog.Builder(getActivity())
                    .setContent(getContext().getResources().getString(R.string.im_select_custom_to_max))
                    .setPositiveName("确定")
                    .setPositiveCallBack(null)
                    .build().show();
            return;
        }

        File file = new File(bigImg);
        if (file.exists() && 0 != file.length()) {
            CustomExpressionService.INSTANCE.addLocalBigExpressionToCustomExpression(bigImg, subscriber);
            return;
        }

        String url = TextUtils.isEmpty(path) && !TextUtils.isEmpty(bigImg) ? bigImg : path;
        GetImageCacheAsyncTask getImageCacheAsyncTask = new GetImageCacheAsyncTask(getContext(), new CommonSubscriber<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("添加失败");
            }

            @Override
            public void onNext(File file) {
                if (file != null && file.exists() && 0 != file.length()) {
                    CustomExpressionService.INSTANCE.addLocalBigExpressionToCustomExpression(file.getAbsolutePath(), subscriber);
                } else {
                    ToastUtils.showToast("添加失败");
                }
            }
        });
        getImageCacheAsyncTask.execute(url);
    }

}
