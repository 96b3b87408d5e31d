package com.cyroza.im.conversationlist.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.business.single.helper.SingleUserInfoHelper;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.adapter.postevent.ItemDelEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemJumpEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemStickEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.engine.event.EventProxy;

/**
 * One conversation row: avatar, title, last message preview, time and unread count, with pin and
 * delete buttons. A row without a title loads the peer's, the system account's or the group's. A tap posts
 * ItemJumpEvent (with a system account's page), a long press ItemEvent (the pin/delete menu), the
 * buttons ItemStickEvent and ItemDelEvent.
 */
public class MsgItemViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected final RecyclerView.Adapter adapter;
    protected final View itemRoot;
    protected final SimpleDraweeView avatar;
    protected final TextView nameView;
    protected final TextView timeView;
    protected final TextView contentView;
    protected final TextView unreadView;
    protected final TextView stickView;
    protected final TextView deleteView;
    protected ConversationBean bean;

    public MsgItemViewHolder(Context context, ViewGroup parent, RecyclerView.Adapter adapter) {
        super(LayoutInflater.from(context).inflate(R.layout.im_msg_list_item, parent, false));
        this.context = context;
        this.adapter = adapter;
        this.itemRoot = itemView;
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.im_msg_item_avatar);
        nameView = (TextView) itemView.findViewById(R.id.im_msg_item_name);
        timeView = (TextView) itemView.findViewById(R.id.im_msg_item_time);
        contentView = (TextView) itemView.findViewById(R.id.im_msg_item_content);
        unreadView = (TextView) itemView.findViewById(R.id.im_msg_item_unread);
        stickView = (TextView) itemView.findViewById(R.id.im_msg_item_stick);
        deleteView = (TextView) itemView.findViewById(R.id.im_msg_item_delete);
        itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    onItemClicked(bean, 0);
                }
            }
        });
        itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                postMenu();
                return true;
            }
        });
        stickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postStick();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDelete();
            }
        });
    }

    public void bindData(ConversationBaseBean base, int position) {
        bean = (ConversationBean) base;
        Conversation conversation = bean.getConversation();
        if (conversation == null) {
            return;
        }
        String title = !TextUtils.isEmpty(bean.conversationTitle) ? bean.conversationTitle : conversation.getGroupName();
        ViewUtils.bindText(nameView, title);
        if (TextUtils.isEmpty(title)) {
            loadTitle(bean);
        }
        String avatarUrl = !TextUtils.isEmpty(bean.avatarUrl) ? bean.avatarUrl : conversation.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            GImageLoader.displayImage(context, avatar, avatarUrl);
        }
        ViewUtils.bindText(contentView, bean.lastMsgContent);
        ViewUtils.bindText(timeView, bean.showTime);
        long unread = ImUtil.getInstance().getUnreadCount(conversation.getGroupId(), conversation.getGroupChatType());
        ViewUtils.setNumText(unreadView, String.valueOf(unread));
        stickView.setText(isPinned(conversation) ? R.string.im_cancel_on_the_top : R.string.im_on_the_top);
    }

    /**
     * A row without a title loads it: a system account's name, icon and page (a tap opens the page), a 1:1 chat's
     * peer's remark or nickname and picture, or a group's name (its members' names when it has none) and icon
     * (customer-service rows load their own). The bean keeps them, and the list
     * reuses it on its next load.
     */
    private void loadTitle(final ConversationBean row) {
        Conversation conversation = row.getConversation();
        if (conversation.getGroupChatType() == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
            SingleUserInfoHelper.getInstance().loadUserInfo(conversation.getGroupId(), conversation.getGroupChatType(), new SubscriberResult<SingleUserInfoRealm>() {
                @Override
                public void onSuccess(SingleUserInfoRealm account) {
                    row.schemeUrl = account.getPageScheme();
                    showTitle(row, account.getAccountName(), account.getIconUrl());
                }
            });
        } else if (conversation.getGroupType() == 1 && conversation.getGroupChatType() == Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) {
            final long userId = ImUtil.getInstance().getChatterId(conversation.getGroupId());
            UserInfoHelper.getInstance().loadUserRealm(userId, new SubscriberResult<UserRealm>() {
                @Override
                public void onSuccess(UserRealm user) {
                    String remark = FriendInfoHelper.getInstance().getRemark(String.valueOf(userId));
                    showTitle(row, TextUtils.isEmpty(remark) ? user.getNickname() : remark, user.getUserPic());
                }
            });
        } else if (conversation.getGroupType() == 2) {
            GroupInfoHelper.getInstance().loadGroupInfo(conversation.getGroupId(), new SubscriberResult<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody group) {
                    String name = TextUtils.isEmpty(group.groupName) ? group.groupChatName : group.groupName;
                    showTitle(row, TextUtils.isEmpty(name) ? IMRealmHelper.getInstance().getGroupName(group) : name, group.groupIcon);
                }
            });
        }
    }

    private void showTitle(ConversationBean row, String title, String avatarUrl) {
        row.conversationTitle = title;
        row.avatarUrl = avatarUrl;
        if (row == bean) {
            ViewUtils.bindText(nameView, title);
            if (!TextUtils.isEmpty(avatarUrl)) {
                GImageLoader.displayImage(context, avatar, avatarUrl);
            }
        }
    }

    private static boolean isPinned(Conversation conversation) {
        return conversation.getSortOrder() > 0;
    }

    /**
     * A tap on the row: opens the conversation (ItemJumpEvent). Subclasses for other conversation
     * kinds add their own handling and call super.
     */
    protected void onItemClicked(ConversationBean conversation, int status) {
        postJump();
    }

    private void postJump() {
        if (bean == null || bean.getConversation() == null) {
            return;
        }
        Conversation conversation = bean.getConversation();
        ItemJumpEvent event = new ItemJumpEvent();
        event.schemeUrl = bean.schemeUrl;
        event.groupId = conversation.getGroupId();
        event.groupType = conversation.getGroupType();
        event.groupChatType = conversation.getGroupChatType();
        event.chaterId = ImUtil.getInstance().getChatterId(conversation.getGroupId());
        event.position = getAdapterPosition();
        EventProxy.getDefault().post(event);
    }

    private void postMenu() {
        if (bean == null || bean.getConversation() == null) {
            return;
        }
        Conversation conversation = bean.getConversation();
        ItemEvent event = new ItemEvent();
        event.groupId = conversation.getGroupId();
        event.groupType = conversation.getGroupType();
        event.groupChatType = conversation.getGroupChatType();
        event.mute = conversation.getIsShield() == 1;
        // stick: the menu offers to pin the conversation (it is not pinned yet)
        event.stick = !isPinned(conversation);
        event.position = getAdapterPosition();
        EventProxy.getDefault().post(event);
    }

    private void postStick() {
        if (bean == null || bean.getConversation() == null) {
            return;
        }
        Conversation conversation = bean.getConversation();
        ItemStickEvent event = new ItemStickEvent();
        event.groupId = conversation.getGroupId();
        event.groupType = conversation.getGroupType();
        event.groupChatType = conversation.getGroupChatType();
        event.chaterId = ImUtil.getInstance().getChatterId(conversation.getGroupId());
        event.stick = !isPinned(conversation);
        event.position = getAdapterPosition();
        EventProxy.getDefault().post(event);
    }

    private void postDelete() {
        if (bean == null || bean.getConversation() == null) {
            return;
        }
        Conversation conversation = bean.getConversation();
        ItemDelEvent event = new ItemDelEvent();
        event.groupId = conversation.getGroupId();
        event.groupType = conversation.getGroupType();
        event.groupChatType = conversation.getGroupChatType();
        event.chaterId = ImUtil.getInstance().getChatterId(conversation.getGroupId());
        event.deleted = true;
        event.position = getAdapterPosition();
        EventProxy.getDefault().post(event);
    }
}
