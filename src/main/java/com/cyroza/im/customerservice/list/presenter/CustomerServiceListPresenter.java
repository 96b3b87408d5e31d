/*
 * Builds the customer-service conversation list and keeps it current. loadConversationList fetches
 * conversations of classify 3 from the IM SDK and turns each into a ConversationBean with preview
 * text and display time. It then splits them into sticky and normal groups, each sorted newest
 * first, and pushes the merged list to the view. The conversation and customer-status listeners,
 * attached in registerListener, rerun that load or patch one row in place. The shared
 * conversationBaseList is the object handed to the view, and delItem and the status listener edit
 * it by index.
 */
package com.cyroza.im.customerservice.list.presenter;

import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemDelEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemStickEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.CustomerConversationHelper;
import com.cyroza.im.customerservice.list.contract.CustomerServiceListContract;
import com.cyroza.im.customerservice.list.listener.CustomerStatusUpdateHelper;
import com.cyroza.im.customerservice.list.listener.CustomerStatusUpdateListener;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.sdk.ImSDKManager;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.mx.engine.event.EventProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomerServiceListPresenter extends MvpBasePresenter<CustomerServiceListContract.ICustomerServiceListView> implements CustomerServiceListContract.ICustomerServiceListPresenter{
    private CustomerServiceListContract.ICustomerServiceListView view;
    /**
     * Cleared and refilled by every mergeSortedList call, so it always holds the most recently
     * loaded order that the view was given.
     */
    private List<ConversationBaseBean> conversationBaseList = new ArrayList<>();
    private List<ConversationBean> stickyConversations = new ArrayList<>(); // 置顶的会话记录
    private List<ConversationBean> normalConversations = new ArrayList<>(); // 不置顶的会话记录

    public CustomerServiceListPresenter(CustomerServiceListContract.ICustomerServiceListView view) {
        this.view = view;
    }

    @Override
    public void registerListener() {
        IMManager.getInstance().addConversationListener(conversationListener);
        CustomerStatusUpdateHelper.getInstance().addListener(statusUpdateListener);
    }

    @Override
    public void unRegisterListener() {
        IMManager.getInstance().removeConversationListener(conversationListener);
        CustomerStatusUpdateHelper.getInstance().removeListener(statusUpdateListener);
    }

    @Override
    public void loadConversationList() {
        // The classify byte here matches the one the conversation listener reports from
        // getClassify, so updates and loads cover the same set of conversations.
        List<Conversation> msgList = ImSDKManager.getInstance().getConversations(new byte[]{3});
        List<ConversationBean> converList = convertList(msgList);
        List<ConversationBaseBean> sortedList = mergeSortedList(converList);
        BDebug.log("msgList", " msgList.size "+converList.size() + "");
        view.updateAllData(sortedList);
    }

    @Override
    public void delItem(ItemDelEvent event) {
        // Deletion goes to the IM store and the helper cache, and the row is removed from the
        // local list by the event's position. That position must still index conversationBaseList
        // as last sent to the view.
        ImUtil.getInstance().deleteConversation(event.groupId, event.groupChatType);
        conversationBaseList.remove(event.position);
        ConversationUpdateEvent e = new ConversationUpdateEvent();
        EventProxy.getDefault().post(e);
        CustomerConversationHelper.getInstance().removeConversation(event.groupId);
    }

    /**
     * 提取会话列表信息
     */
    public List<ConversationBean> convertList(List<Conversation> items) {
        List<ConversationBean> beanList = new ArrayList<>();
        for (Conversation item : items) {
            ConversationBean bean = convertConversation(item);
            if(bean != null) {
                beanList.add(bean);
            }
        }
        return beanList;
    }

    private ConversationBean convertConversation(Conversation item) {
        ConversationBean conversationBean;
        // The helper supplies the bean, possibly a cached one, and the refreshed bean is saved
        // back so later status changes find current data.
        conversationBean =  CustomerConversationHelper.getInstance().getConversation(item);
        conversationBean.setConversation(item);
        conversationBean.lastMsgContent = buildLastMsgContent(item);
        conversationBean.showTime = formatShowTime(item);
        CustomerConversationHelper.getInstance().saveConversation(conversationBean);
        return conversationBean;
    }

    private String buildLastMsgContent(Conversation item) {
        // A draft replaces the last message as the preview only while getAltYou() is below 1.
        // Otherwise the message preview is shown even though a draft exists.
        if (!TextUtils.isEmpty(item.getMsgDraft()) && item.getAltYou() < 1) {
            return item.getMsgDraft();
        }
        if (item.getLastMessage() == null) return "";
        StringBuilder builder = new StringBuilder();
        // Message status 1 yields a recall notice in place of the body. It reads "you" when the
        // sender id equals the current user id, otherwise the friend remark in quotes, or the
        // sender name if there is no remark.
        if (item.getLastMessage().getMsgStatus() == 1) {
            if (item.getLastMessage().getSenderId() == Long.parseLong(CurrentUserApi.getUserId())) {
                builder.append("你撤回了一条消息");
            } else {
                String remark = FriendInfoHelper.getInstance().getRemark(item.getLastMessage().getSenderId() + "");
                if (TextUtils.isEmpty(remark)) {
                    remark = item.getLastMessage().getSenderName();
                }
                builder.append("\"");
                builder.append(remark);
                builder.append("\"");
                builder.append("撤回了一条消息");
            }

            return builder.toString();
        }
        //聊天消息
        if (IMManager.getInstance().isChatConversation(item)) {
            long senderId = item.getLastMessage().getSenderId();
            String senderName = item.getLastMessage().getSenderName();

            if (senderId > 0) {
                if (("" + senderId).equals(CurrentUserApi.getUserId())) {
                    builder.append("我: ");
                } else if (!TextUtils.isEmpty(senderName)) {
                    builder.append(senderName);
                    builder.append(": ");
                }
            }
        }
        builder.append(buildMsgBody(item));
        return builder.toString();
    }

    private String buildMsgBody(Conversation item) {
        if (item.getLastMessage() == null) return "";
        String body = item.getLastMessage().getMsgBody();
        // Image, goods and order messages fall back to a bracketed label only when their body is
        // empty. The listed pass-through types keep the body as is. Any other type is replaced by
        // an upgrade notice.
        switch (item.getLastMessage().getMsgType()) {
            case 3:// [图片]
                if (TextUtils.isEmpty(body)) {
                    body = "[图片] ";
                }
                break;
            case 95:// [商品]
                if (TextUtils.isEmpty(body)) {
                    body = "[商品] ";
                }
                break;
            case 94://[订单]
                if (TextUtils.isEmpty(body)) {
                    body = "[订单] ";
                }
                break;
            default:
                body = "不支持的消息，可升级后查看";
                break;
            case 1:
            case 5:
            case 301:
            case 93:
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
            case 325:
            case 326:
            case 327:
                break;
        }

        return body;
    }

    private String formatShowTime(Conversation item) {
        String time;
        // The time shown follows the preview text: a non-empty draft shows the draft time,
        // otherwise the real show time.
        if (!TextUtils.isEmpty(item.getMsgDraft())) {
            time = formatTime(item.getDraftTime());
        } else {
            time = formatTime(item.getRealShowTime());
        }
        return time;
    }

    private String formatTime(long timestamp) {
        // A zero timestamp means no time and gives an empty string instead of a formatted date.
        if (timestamp == 0) return "";
        return DateFormat.getInstance().getTimeStringList(timestamp);
    }

    /**
     * Conversations with a sort order above 0 go first. Each group is sorted on its own, so an old
     * sticky item still precedes the newest normal one.
     */
    public List<ConversationBaseBean> mergeSortedList(List<ConversationBean> items) {
        conversationBaseList.clear();
        stickyConversations.clear();
        normalConversations.clear();
        for (ConversationBean bean : items) {
            if (bean.getConversation().getSortOrder() > 0) {
                stickyConversations.add(bean);
            } else {
                normalConversations.add(bean);
            }
        }
        sortByTime(stickyConversations);
        sortByTime(normalConversations);
        conversationBaseList.addAll(stickyConversations);
        conversationBaseList.addAll(normalConversations);

        return conversationBaseList;
    }

    public void stickItem(ItemStickEvent event) {
        // After the flag changes, the whole list is reloaded so the item moves between the sticky
        // and normal groups.
        IMManager.getInstance().updateMessageFlag(event.groupId, event.groupType, event.groupChatType, event.stick);
        loadConversationList();
    }

    private IConversationListener conversationListener = new IConversationListener() {
        @Override
        public void onConversationUpdate(Conversation conversation) {
            // A null conversation is ignored. Any real update reloads the full list rather than
            // patching one row.
            if (conversation != null) {
                loadConversationList();
            }
        }

        @Override
        public void onAllConversationUpdate() {
            loadConversationList();
        }


        @Override
        public List<Byte> getClassify() {
            List<Byte> list = new ArrayList<>();
            list.add((byte) 3);
            return list;
        }
    };

    private void sortByTime(List<ConversationBean> items) {
        Collections.sort(items, new Comparator<ConversationBean>() {
            @Override
            public int compare(ConversationBean lhs, ConversationBean rhs) {

                // Ordering is descending: the later draft time wins first, then the later real
                // show time. Example: A(draft 0, show 200) and B(draft 0, show 100) give A before
                // B. A(draft 50, show 10) and B(draft 0, show 900) still give A first.
                if (lhs.getConversation().getDraftTime() == rhs.getConversation().getDraftTime()) {
                    if (lhs.getConversation().getRealShowTime() == rhs.getConversation().getRealShowTime())
                        return 0;
                    else
                        return lhs.getConversation().getRealShowTime() < rhs.getConversation().getRealShowTime() ? 1 : -1;//这里是第二层排序
                } else {
                    return lhs.getConversation().getDraftTime() < rhs.getConversation().getDraftTime() ? 1 : -1;//第一层排序
                }
            }
        });
    }

    CustomerStatusUpdateListener statusUpdateListener = new CustomerStatusUpdateListener() {
        @Override
        public void onCustomerStatusChanged(String groupId, int customerStatus) {
            ConversationBean conversationBean = CustomerConversationHelper.getInstance().getCachedConversation(groupId);
            // Beans that the helper has not marked as initialised are skipped, so a status change
            // never creates a row.
            if(!conversationBean.isInit){
                return;
            }
            conversationBean.customerStatus = customerStatus;
            int oldbeanIndex = -1;
            CustomerConversationHelper.getInstance().saveConversation(conversationBean);
            for(ConversationBaseBean bean : conversationBaseList){
                if(groupId.equals(((ConversationBean)bean).groupId)){
                    oldbeanIndex = conversationBaseList.indexOf(bean);
                    break;
                }
            }
            // When the group is not in the shown list, only the cached bean is updated and the
            // view is not refreshed.
            if (oldbeanIndex == -1) {
                return;
            }
            conversationBaseList.set(oldbeanIndex, conversationBean);
            view.updateAllData(conversationBaseList);
        }
    };
}
