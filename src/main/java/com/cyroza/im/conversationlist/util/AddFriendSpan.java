/*
 * Clickable span that, when tapped, opens the add-friend flow through FriendBridge for one user
 * id, passing the id as its decimal string. Its colour and underline come from the shared notice
 * span base.
 */
package com.cyroza.im.conversationlist.util;

import android.content.Context;
import android.view.View;

import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;

class AddFriendSpan extends GroupNoticeUtil.GroupNotifyClickableSpan {

    private final Context context;
    private final long userId;

    AddFriendSpan(GroupNoticeUtil util, Context context, long userId) {
        util.super();
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        FriendBridge.openAddFriend(context, "" + userId);
    }

}
