/*
 * Clickable notice span that, when tapped, opens the group invitation details screen and expects a
 * result back. It passes as extras the group id, the notice's inviter, its creation time, whether
 * the invitation was confirmed, and the message id.
 */
package com.cyroza.im.conversationlist.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyroza.im.business.group.view.activity.GroupInvitationDetailsActivity;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;

/**
 * 邀请明细
 */
class InvitationDetailSpan extends GroupNoticeUtil.GroupNotifyClickableSpan {

    private final Context context;
    private final String groupId;
    private final GroupNoticeBean groupNotice;
    private final String msgId;

    InvitationDetailSpan(GroupNoticeUtil util, Context context, String groupId, GroupNoticeBean notice, String msgId) {
        // The base span is an inner class of GroupNoticeUtil, so an enclosing instance must be
        // supplied through util.super().
        util.super();
        this.context = context;
        this.groupId = groupId;
        this.groupNotice = notice;
        this.msgId = msgId;
    }

    @Override
    public void onClick(View view) {
        // context must be an Activity: the launch casts it in order to start the screen for a
        // result with request code 14.
        Intent i = new Intent(context, GroupInvitationDetailsActivity.class);
        i.putExtra("groupId", groupId);
        i.putExtra("inviter", groupNotice.inviterId);
        i.putExtra("createTime", groupNotice.createTime);
        i.putExtra("invitation_succeed", groupNotice.isConfirmed);
        i.putExtra("messageID", msgId);
        ((Activity) context).startActivityForResult(i, 14);
    }

}
