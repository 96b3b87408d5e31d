/*
 * Drives a customer-service chat list: it pages message history from MessageModel into the
 * adapter, appends live, sent, offline and command messages as they arrive, and adds local
 * product, order, article and share cards. The adapter must be supplied through setAdapter before
 * setGroupInfo, because setGroupInfo calls init, which clears the adapter, registers the three
 * listeners and loads the first page. History pages are sorted oldest first and inserted at the
 * top, with lastMessage kept as the paging cursor, while live messages are appended at the bottom.
 * Command messages also drive keyboard tag buttons and a single countdown timer, and onDestroy
 * unregisters the listeners and stops that timer.
 */
package com.cyroza.im.customerservice.chat.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.chat.utils.Transformer;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.bean.msg.CardSwitchIm;
import com.cyroza.im.customerservice.chat.bean.msg.CountDownMsg;
import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.LocalShareCard;
import com.cyroza.im.customerservice.chat.contract.ChatMessageContract;
import com.cyroza.im.customerservice.chat.model.MessageModel;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.adapter.CustomerServiceMessageListAdapter;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardEvent;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardTagEvent;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderReminderEvent;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.helper.ImCmdMsgHelper;
import com.cyroza.im.helper.OfflineMsgHelper;
import com.cyroza.im.listener.ImCmdMsgListener;
import com.cyroza.im.listener.OfflineMsgListener;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds one conversation's state: the group id and chat type used for loading, the paging cursor,
 * the image-viewer lists and the countdown timer, all shared by the listeners below.
 */
public class ChatMessagePresenter extends MvpBasePresenter<ChatMessageContract.IChatMessageView> implements ChatMessageContract.IChatMessagePresenter {

    /**
     * Used without a null check by init, the listeners and the scroll methods, so it has to be set
     * first; only the add-card methods tolerate it being null.
     */
    private CustomerServiceMessageListAdapter adapter;
    /**
     * Oldest message loaded so far, used as the cursor for the next history page; init resets it
     * to null so loading starts again from the newest page.
     */
    private XMessage lastMessage;
    /**
     * Number of messages requested per history page by loadMessageList.
     */
    private int pageSize = 20;
    private String groupId;
    /**
     * Changed and read only through setHasMore and isHasMore; the loading code here neither reads
     * nor sets it.
     */
    private boolean hasMore = true;

    private ProductExtra productExtra;
    private OrderExtra orderExtra;
    private ArticleExtra articleExtra;
    private ShareCardExtra shareCardExtra;
    private int chatType;
    private String groupName;
    private final MessageModel messageModel;
    /**
     * True when the adapter was empty as a load started, which turns off the no-more toast and
     * scrolls to the bottom instead of keeping the reading position.
     */
    private boolean isInitialLoad;
    //图片浏览列表
    private List<ImageViewBean> imageCards;
    /**
     * imageCards, imagePaths and thumbPaths are filled in parallel by initImageCardList, so the
     * same index refers to the same image in each list.
     */
    private List<String> imagePaths;
    private List<String> thumbPaths;
    /**
     * Position of the tapped image inside imagePaths, or -1 when it was not found.
     */
    private int currentImageIndex = -1;

    /**
     * At most one timer is active at a time, because startCountDown cancels the previous one
     * before creating another.
     */
    private CountDownTimer countDownTimer;

    public ChatMessagePresenter() {
        messageModel = new MessageModel();
    }

    @Override
    public void setGroupInfo(String groupId, int chatType, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.chatType = chatType;

        init();
    }

    @Override
    public void setProduct(ProductExtra productExtra) {
        this.productExtra = productExtra;
        addLocalProductCard();
    }

    @Override
    public void setOrder(OrderExtra orderExtra) {
        this.orderExtra = orderExtra;
        addLocalOrderCard();
    }

    @Override
    public void setArticle(ArticleExtra articleExtra) {
        this.articleExtra = articleExtra;
        addLocalArticleCard();
    }

    @Override
    public void setShareCard(ShareCardExtra shareCardExtra) {
        this.shareCardExtra = shareCardExtra;
        addLocalShareCard();
    }

    @Override
    public void loadAndScrollToPosition(int position) {
        messageModel.loadAllTypeMessage(groupId, chatType, lastMessage, position, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messageList, boolean retMore) {
                // Unlike loadMessageList, this page is not sorted and has no check for a repeated
                // cursor; the first message returned simply becomes the new cursor.
                List<XMessage> rawMessages = null;
                if (messageList != null && !messageList.isEmpty()) {
                    rawMessages = new ArrayList<>(messageList);
                    XMessage message = messageList.get(0);
                    lastMessage = message;
                }
                List<BaseViewBean> viewBeans = Transformer.getInstance().transformNew(0, rawMessages);
                if (!ListUtils.isEmpty(viewBeans)) {
                    BaseViewBean newViewBean = viewBeans.get(0);
                    if (adapter.getDataCount() > 0) {
                        BaseViewBean oldViewBean = adapter.getItem(0);
                        // The previous top item recomputes whether to show its time header, by
                        // comparing its timestamp with the first bean of the inserted page.
                        oldViewBean.setShowTime(Transformer.getInstance().isTimeGapExceeded(oldViewBean.getTimestamp(), newViewBean.getTimestamp()));
                    }
                    adapter.insertItems(0, viewBeans);
                    // Scrolling to the number of inserted beans lands on the item that was on top
                    // before; for example, after inserting 15 beans the old first item is at
                    // position 15.
                    scrollToPosition2(viewBeans.size());
                }
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }
        });
    }

    public void setAdapter(CustomerServiceMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void init() {
        registerListener();
        lastMessage = null;
        Transformer.getInstance().clearMsgIds();
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadMessageList();
    }

    @Override
    public void onDestroy() {
        Transformer.getInstance().clearMsgIds();
        unRegisterListener();
        cancelCountDown();
    }

    public void setHasMore(boolean more) {
        hasMore = more;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void registerListener() {
        MessageDispatch.getInstance().addMessageListener(messageChangeListener);
        OfflineMsgHelper.getInstance().addListener(offlineMsgListener);
        ImCmdMsgHelper.getInstance().addListener(cmdMsgListener);
    }

    @Override
    public void unRegisterListener() {
        MessageDispatch.getInstance().removeMessageListener(messageChangeListener);
        ImCmdMsgHelper.getInstance().removeListener(cmdMsgListener);
        OfflineMsgHelper.getInstance().removeListener(offlineMsgListener);
    }

    @Override
    public void loadMessageList() {
        isInitialLoad = adapter.getDataCount() == 0;
        messageModel.loadAllTypeMessage(groupId, chatType, lastMessage, pageSize, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messageList, boolean retMore) {
                List<XMessage> rawMessages = null;
                if (messageList != null && !messageList.isEmpty()) {
                    // Sorting puts the oldest message at index 0, and it becomes the cursor for
                    // the next page; for example, sequence ids 7, 5 and 6 become 5, 6, 7 and the
                    // cursor is the message with id 5.
                    sortMessages(messageList);

                    rawMessages = new ArrayList<>(messageList);
                    XMessage message = messageList.get(0);
                    // If the oldest message of the new page is the cursor itself, or has the same
                    // sequence id and send time, the load went no further back, so it stops
                    // without inserting anything.
                    if (lastMessage != null && (message == lastMessage ||
                            ((message.getMsgSeqId() == lastMessage.getMsgSeqId()) && (message.getSendTime() == lastMessage.getSendTime())))) {
                        //没有更多消息
                        if (!isInitialLoad) {
                            ToastUtils.showToast("没有更多消息了");
                        }
                        if (isViewAttached()) {
                            getView().refreshDataComplet();
                        }
                        return;
                    }
                    lastMessage = message;
                    Log.e("ddd", "message list: " + messageList.size());
                    for (XMessage msg : messageList) {
                        Log.e("ddd", "message : " + msg.getSendTime());
                        Log.e("ddd", "message : " + msg.toString());

                    }
                } else {
                    Log.e("ddd", "message list: 没有更多消息了");
                    //没有更多消息
                    if (!isInitialLoad) {
                        ToastUtils.showToast("没有更多消息了");
                    }
                }
                // The Transformer may filter messages out, so viewBeans can be empty even when
                // messageList is not.
                List<BaseViewBean> viewBeans = Transformer.getInstance().transformNew(0, rawMessages);
                if (!ListUtils.isEmpty(viewBeans)) {
                    BaseViewBean newViewBean = viewBeans.get(0);
                    if (adapter.getDataCount() > 0) {
                        BaseViewBean oldViewBean = adapter.getItem(0);
                        oldViewBean.setShowTime(Transformer.getInstance().isTimeGapExceeded(oldViewBean.getTimestamp(), newViewBean.getTimestamp()));
                    }
                    adapter.insertItems(0, viewBeans);
                    // The first load jumps to the newest message at the bottom, while later pages
                    // keep the reader on the item that was on top before.
                    if (isInitialLoad) {
                        scrollToPosition2(adapter.getDataCount() - 1);
                    } else {
                        scrollToPosition2(viewBeans.size());
                    }
                } else {
                    //消息全部被过滤掉时，从新的 lastMessage 再加载一次
                    if (messageList != null && !messageList.isEmpty()) {
                        Log.e("ddd", "message list:loadMessageList ");
                        loadMessageList();
                    }
                }
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }
        });
    }

    @Override
    public void hideKeyBoard() {
        //隐藏键盘
        EventProxy.getDefault().post(new ChatKeyboardEvent(true));
    }

    /**
     * Handles messages received from and sent through the IM SDK for any group, filtering out
     * those that are hidden or belong to another group before touching the list.
     */
    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {
            //收到消息回调
            BDebug.d(" onReceivedMessage  ", message.toString());
            // The service extra is applied and types 328 and 322 are handled before the hidden,
            // group and sequence-id filters, so their side effects happen even for messages that
            // are never shown.
            CustomerServiceChatUtil.getInstance().applyServiceExtra(message);

            // When a type 328 message carries a target URL, the scheme callback opens it and the
            // chat screen finishes; this only happens when the view is a Fragment, since its
            // context is needed.
            if(message.getMsgType() == 328){
                CardSwitchIm switchGroup = new CardSwitchIm(message);
                if(switchGroup.mExtra != null && switchGroup.mExtra.extPara != null
                        && !TextUtils.isEmpty(switchGroup.mExtra.extPara.to_url) && getView() instanceof Fragment){
                    Fragment fragment = (Fragment) getView();
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(fragment.getContext(), switchGroup.mExtra.extPara.to_url);
                    getView().finish();
                }
            }else if (message.getMsgType() == 322) {
                CardNeedText cardMsg = new CardNeedText(message);
                // For type 322, each value is copied into CustomerServiceChatUtil only when its
                // field there is still empty, so the first value received for a field stays until
                // something else clears it.
                if (cardMsg.mExtra != null) {
                    //获取参数
                    if (!TextUtils.isEmpty(cardMsg.mExtra.staffId) && TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getExtra())) {
                        CustomerServiceChatUtil.getInstance().setExtra(cardMsg.mExtra.staffId);
                    }
                    if (!TextUtils.isEmpty(cardMsg.mExtra.storeId) && TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getSessionId())) {
                        CustomerServiceChatUtil.getInstance().setSessionId(cardMsg.mExtra.storeId);
                    }

                    if (!TextUtils.isEmpty(cardMsg.mExtra.skuno) && TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getSkuno())) {
                        CustomerServiceChatUtil.getInstance().setSkuno(cardMsg.mExtra.skuno);
                    }

                    if (!TextUtils.isEmpty(cardMsg.mExtra.brandcode) && TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getBrandCode())) {
                        CustomerServiceChatUtil.getInstance().setBrandCode(cardMsg.mExtra.brandcode);
                    }

                    if (!TextUtils.isEmpty(cardMsg.mExtra.categoryid) && TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getCategoryId())) {
                        CustomerServiceChatUtil.getInstance().setCategoryId(cardMsg.mExtra.categoryid);
                    }

                    if (cardMsg.mExtra.notices != null && cardMsg.mExtra.notices.size() > 0) {
                        if (isViewAttached()) {
                            getView().showNotice(cardMsg.mExtra.notices);
                        }
                    }
                    // The order reminder event is posted whenever the extra parsed, whether or not
                    // any notices were present.
                    EventProxy.getDefault().post(new OrderReminderEvent(cardMsg.mExtra));
                }
            }


            if (message.getWhetherHide() == 1)
                return;
            if (!message.getGroupId().equals(groupId)) {
                return;
            }
            // A sequence id of 0 stops the message from being appended here.
            if (message.getMsgSeqId() == 0)
                return;
            // The timestamp of the current last item goes to toViewBean, and it stays 0 when the
            // list is empty.
            long lastTimestamp = 0;
            if (adapter.getDataCount() > 0) {
                lastTimestamp = adapter.getItem(adapter.getDataCount() - 1).getTimestamp();
            }
            BaseViewBean viewBean = IMUseCase.getInstance().toViewBean(lastTimestamp, message);
            if (viewBean == null) {
                return;
            }
            // These flags mark the new bean as a live arrival that should animate.
            viewBean.isNetSend = true;
            viewBean.isNeedAnim = true;
            //前一条推荐标签卡片重置 isNetSend 并刷新
            if (adapter.getDataCount() > 1) {
                BaseViewBean baseViewBean = adapter.getItem(adapter.getDataCount() - 2);
                if (baseViewBean != null && (baseViewBean instanceof CardCommendTag || baseViewBean instanceof CardCommendProductTag)) {
                    baseViewBean.isNetSend = false;
                    adapter.notifyItemChanged(adapter.getDataCount() - 2);
                }
            }
            adapter.addItem(viewBean);
            adapter.notifyItemChanged(adapter.getDataCount() - 1);
            scrollToEnd();
        }

        @Override
        public void onSendedMessage(XMessage message) {
            //发送消息回调
            BDebug.d(" onSendedMessage  ", message.toString());
            if (message.getWhetherHide() == 1)
                return;
            if (!message.getGroupId().equals(groupId))
                return;
            long lastTimestamp = 0;
            if (adapter.getDataCount() > 0) {
                lastTimestamp = adapter.getItem(adapter.getDataCount() - 1).getTimestamp();
            }
            BaseViewBean viewBean = IMUseCase.getInstance().toViewBean(lastTimestamp, message);
            if (viewBean != null) {
                adapter.addItem(viewBean);
                adapter.notifyItemChanged(adapter.getDataCount() - 1);
                scrollToEnd();
            } else {
                int status = message.getStatus();
                // A message of type 2 in status 0, -4 or -3 plays the view's ringtone before its
                // row is looked up.
                if(message.getMsgType() == 2 && (status == 0
                        || status == -4 || status == -3)){
                    if(isViewAttached()){
                        getView().playRingtones();
                    }
                }
                int size = adapter.getDataCount();
                // A linear search by message id updates only the first matching row, and when no
                // row matches nothing changes.
                for (int i = 0; i < size; i++) {
                    if (message.getMsgId().equals(adapter.getItem(i).getMessageId())) {
                        adapter.getItem(i).setStatus(message.getStatus());
                        //撤回状态
                        if (message.getMsgStatus() == 1) {
                            adapter.getItem(i).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                        }
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Appends offline messages for this group at the bottom; only the group of the first message
     * is checked, and that result applies to the whole batch.
     */
    private OfflineMsgListener offlineMsgListener = new OfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(final List<XMessage> msgList, int messageType) {
            if (msgList != null && msgList.size() > 0) {
                if (!groupId.equals(msgList.get(0).getGroupId()))
                    return;

                long timestamp = 0;
                if (adapter.getDataCount() > 0) {
                    timestamp = adapter.getItem(adapter.getDataCount() - 1).getTimestamp();
                } else {
                    //当加载离线消息是第一条数据时需记录一下
                    lastMessage = msgList.get(0);
                }
                final List<BaseViewBean> viewBeanArr = Transformer.getInstance().transformFiltered(timestamp, msgList);
                if (viewBeanArr.isEmpty()) {
                    return;
                }
                // The adapter changes and the scroll are posted to the main looper rather than run
                // in the listener callback.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addItems(viewBeanArr);
                        adapter.notifyItemRangeChanged(adapter.getDataCount() - 1, viewBeanArr.size());
                        scrollToEnd();
                    }
                });
            }
        }

    };
    /**
     * Every command message is passed to handleCmdMessage on the main looper.
     */
    private ImCmdMsgListener cmdMsgListener = new ImCmdMsgListener() {
        @Override
        public void onCMDMessage(final XMessage msg) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    handleCmdMessage(msg);
                }
            });
        }
    };
    /**
     * Bound to the main looper, so everything given to postToMain runs on the UI thread in the
     * order it was posted.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void removeMessage(DelMsgEvent event) {
        adapter.removeItem(event.position);
        IMSDKManager.getInstance().delMessage(event.message.getXMessage());
    }

    @Override
    public void upDateMessage(UpdateMsgEvent event) {
        adapter.getItem(event.position).getXMessage().setExtra(event.message.getXMessage().getExtra());
        adapter.notifyItemChanged(event.position);
        IMSDKManager.getInstance().upDateMessageByMsgId(event.message.getXMessage());
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public List<String> getThumbPaths() {
        return thumbPaths;
    }

    public int getCurrentImageIndex() {
        return currentImageIndex;
    }

    /**
     * 初始化图片浏览列表
     */
    @Override
    public void initImageCardList(ImageViewBean baseViewBean) {
        imageCards = new ArrayList<>();
        imagePaths = new ArrayList<>();
        thumbPaths = new ArrayList<>();
        currentImageIndex = -1;
        if (adapter == null || adapter.getDataCount() == 0) {
            return;
        }

        for (int i = 0; i < adapter.getDataCount(); i++) {
            BaseViewBean item = adapter.getItem(i);
            if (item.getXMessage() != null && item.getXMessage().getMsgType() == 3) {
                imageCards.add((ImageViewBean) item);
                //服务端路径
                String sourcePath = IMSDKManager.getInstance().getServerImagePath(item.getXMessage(), 1);
                IMSDKManager.getInstance().getServerImagePath(item.getXMessage(), 1);

                String thumPath = IMSDKManager.getInstance().getServerImagePath(item.getXMessage(), 3);
                imagePaths.add(sourcePath);
                thumbPaths.add(thumPath);
                // Only the first row whose id matches the tapped bean sets the index, which is the
                // size of the list minus one at that moment.
                if (currentImageIndex == -1 && baseViewBean.getMessageId().equals(item.getMessageId())) {
                    currentImageIndex = imagePaths.size() - 1;
                }
            }
        }
    }

    @Override
    public void scrollToEnd() {
        if (isViewAttached()) {
            getView().scrollToEnd(adapter.getDataCount() - 1);
        }
    }

    @Override
    public void scrollToPosition() {
        scrollToPosition2(adapter.getDataCount() - 1);
    }

    public void scrollToIndex(int index) {
        scrollToPosition2(index);
    }

    @Override
    public void closeCountdownTimer() {
        cancelCountDown();
    }

    /**
     * Scrolls only while a view is attached and does nothing otherwise.
     */
    private void scrollToPosition2(int position) {
        if (isViewAttached()) {
            getView().scrollToPosition(position);
            BDebug.d("scrollToPosition ", "   =  " + position);
        }
    }

    /**
     * Each local card is flagged as a local link message and as sent by the user, then appended
     * and scrolled into view; when there is no adapter, the card is dropped while the extra stays
     * stored.
     */
    private void addLocalProductCard() {
        if (adapter != null) {
            LocalCardProduct localCardMsg = new LocalCardProduct();
            localCardMsg.setLocalProductLinkMsg(true);
            localCardMsg.productExtra = productExtra;
            localCardMsg.setSender(true);
            adapter.addItem(localCardMsg);
            adapter.notifyItemChanged(adapter.getDataCount() - 1);
            scrollToEnd();
        }
    }

    private void addLocalOrderCard() {
        if (adapter != null) {
            LocalCardOrder localCardMsg = new LocalCardOrder();
            localCardMsg.setLocalProductLinkMsg(true);
            localCardMsg.orderExtra = orderExtra;
            localCardMsg.setSender(true);
            adapter.addItem(localCardMsg);
            adapter.notifyItemChanged(adapter.getDataCount() - 1);
            scrollToEnd();
        }
    }

    private void addLocalArticleCard() {
        if (adapter != null) {
            LocalCardArticle localCardMsg = new LocalCardArticle();
            localCardMsg.setLocalProductLinkMsg(true);
            localCardMsg.articleExtra = articleExtra;
            localCardMsg.setSender(true);
            adapter.addItem(localCardMsg);
            adapter.notifyItemChanged(adapter.getDataCount() - 1);
            scrollToEnd();
        }
    }

    private void addLocalShareCard() {
        if (adapter != null) {
            LocalShareCard localCardMsg = new LocalShareCard();
            localCardMsg.setLocalProductLinkMsg(true);
            localCardMsg.shareExtra = shareCardExtra;
            localCardMsg.setSender(true);
            adapter.addItem(localCardMsg);
            adapter.notifyItemChanged(adapter.getDataCount() - 1);
            scrollToEnd();
        }
    }

    private void handleCmdMessage(XMessage message) {

        if (302 == message.getMsgType()
                || 303 == message.getMsgType()
                || 332 == message.getMsgType()
                || 330 == message.getMsgType()
                || 334 == message.getMsgType()
                || 312 == message.getMsgType()) {
            if (message.getWhetherHide() == 1)
                return;
            if (!message.getGroupId().equals(groupId))
                return;
            long lastTimestamp = 0;
            if (adapter.getDataCount() > 0) {
                lastTimestamp = adapter.getItem(adapter.getDataCount() - 1).getTimestamp();
            }
            BaseViewBean viewBean = IMUseCase.getInstance().toViewBean(lastTimestamp, message);

            if (viewBean == null) {
                return;
            }
            adapter.addItem(viewBean);
            adapter.notifyItemChanged(adapter.getDataCount() - 1);
            scrollToEnd();
        } else if (335 == message.getMsgType()) {
            //键盘操作按钮
            KeyboardTagMsg tagMsg = new KeyboardTagMsg(message);
            // A non-empty button list shows the keyboard tags and scrolls to the end; a missing or
            // empty list hides them.
            if (tagMsg.operTypeExtra != null && tagMsg.operTypeExtra.buttons != null && tagMsg.operTypeExtra.buttons.size() > 0) {
                EventProxy.getDefault().post(new ChatKeyboardTagEvent(true, tagMsg.operTypeExtra.buttons));
                scrollToEnd();
            } else {
                EventProxy.getDefault().post(new ChatKeyboardTagEvent(false, null));
            }
        } else if (329 == message.getMsgType()) {
            //倒计时
            handleCountDownMessage(message);
        }
    }

    private void handleCountDownMessage(XMessage message) {
        // Any exception while parsing or applying the countdown is swallowed, so a malformed
        // message leaves the current timer and view unchanged.
        try {
            CountDownMsg countDownMsg = new CountDownMsg(message);
            // Status 1 with a positive duration shows state 1 with the duration placed into the
            // "#countDownDuration#" placeholder, then starts ticking; status 0 shows state 0 and
            // stops; any other combination does nothing.
            if (countDownMsg.mExtra.countDownStatus == 1 && countDownMsg.mExtra.countDownDuration > 0) {
                String content = countDownMsg.mExtra.countDownDesc.replace("#countDownDuration#", "" + countDownMsg.mExtra.countDownDuration);
                if (isViewAttached()) {
                    getView().updateCountDownView(1, content);
                }
                startCountDown(countDownMsg.mExtra.countDownDuration, countDownMsg.mExtra.countDownDesc);
            } else if (countDownMsg.mExtra.countDownStatus == 0) {
                if (isViewAttached()) {
                    getView().updateCountDownView(0, "");
                }
                cancelCountDown();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Counts down from second times 1000 milliseconds in one-second ticks, and each tick puts the
     * remaining whole seconds into the template and shows state 2.
     */
    private void startCountDown(int second, final String template) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The integer division drops partial seconds; for example, 29980 ms remaining
                // shows as 29.
                String content = template.replace("#countDownDuration#", "" + millisUntilFinished / 1000);
                if (isViewAttached()) {
                    getView().updateCountDownView(2, content);
                }
            }

            @Override
            public void onFinish() {
                // On finish the timer cancels itself and resets the view to state 0; the null
                // check here stands in for the attachment check used elsewhere.
                cancel();
                if (getView() != null) {
                    getView().updateCountDownView(0, "");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the countdown by calling onFinish directly, which cancels the timer and resets the
     * view to state 0; the timer reference is kept afterwards.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    /**
     * 对消息进行排序，将更新的消息放到队尾
     */
    private void sortMessages(List<XMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        Collections.sort(messages, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage first, XMessage second) {
                return compareMessages(first, second);
            }
        });
    }

    /**
     * Orders by message sequence id, then by send time when the ids are equal, with a null
     * argument placed first; for example, (seq 4, time 200) comes after (seq 4, time 100), and
     * both come after any message with seq 3.
     */
    private int compareMessages(XMessage first, XMessage second) {
        if (first == null) {
            return -1;
        }

        if (second == null) {
            return 1;
        }

        if (second.getMsgSeqId() == first.getMsgSeqId()) {
            if (second.getSendTime() == first.getSendTime()) {
                return 0;
            } else if (second.getSendTime() <= first.getSendTime()) {
                return 1;
            } else {
                return -1;
            }
        } else if (second.getMsgSeqId() <= first.getMsgSeqId()) {
            return 1;
        } else {
            return -1;
        }
    }
}
