/*
 * Opens an IM chat with another user from any context. When that user's type matches the current
 * user's type, an existing group id is looked up and the chat opens at once. Otherwise a
 * two-member group is created over the network, and the chat opens once the server returns the new
 * group id. A loading dialog covers the request only when the caller is a GroupMemberAddActivity.
 * Each request callback dismisses that dialog before it does anything else.
 */
package com.cyroza.im.customerservice.chat.model;

import android.app.Activity;
import android.content.Context;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApi;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatModel {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ChatModel instance;

    public static ChatModel getInstance() {
        if (instance == null) {
            synchronized (ChatModel.class) {
                if (instance == null) {
                    instance = new ChatModel();
                }
            }
        }
        return instance;
    }

    /**
     * The branch depends only on userType. For example, when the current user's type is 2 and
     * userType is 2, the group id is resolved from id through IMSDKManager and startGroupChat runs
     * with mode 1. Any other userType goes to createGroupChat.
     */
    public void openIMChatActivityTask(final Context context, long id, int userType, String name) {
        if (userType == CurrentUserApi.getUserType()) {
            ChatBridge.startGroupChat(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(id));
        } else {
            createGroupChat(context, id, userType, name);
        }
    }

    private void createGroupChat(final Context context, final long userId, final int userType, String nickname) {
        // When the network is down, a toast is shown and the method returns before any request is
        // built or any dialog is shown.
        if (!NetUtils.isNetworkAvailable(context)) {
            GCommonToast.show(context, R.string.im_network_unavailable);
            return;
        }

        CreateGroupReq groupReq = new CreateGroupReq();
        groupReq.groupChatType = 0;
        groupReq.userType = CurrentUserApi.getUserType();
        groupReq.groupName = "ceshi";
        groupReq.nickname = CurrentUserApi.getNickname();
        // Both branches leave members empty, so the list ends up holding exactly the two members
        // added below.
        if (groupReq.members == null) {
            groupReq.members = new ArrayList<>();
        } else {
            groupReq.members.clear();
        }
        // The first member is the user being contacted, built from the arguments. The second is
        // the current user, read from CurrentUserApi.
        CreateGroupReq.Member sendMember = new CreateGroupReq.Member();
        sendMember.nickname = nickname;
        sendMember.userId = userId;
        sendMember.userType = userType;
        groupReq.members.add(sendMember);
        CreateGroupReq.Member receiveMember = new CreateGroupReq.Member();
        receiveMember.nickname = CurrentUserApi.getNickname();
        // Long.parseLong throws NumberFormatException if the current user id is not numeric, and
        // that happens before any request is sent.
        receiveMember.userId = Long.parseLong(CurrentUserApi.getUserId());
        receiveMember.userType = CurrentUserApi.getUserType();
        groupReq.members.add(receiveMember);
        Call<IMBaseRep<CreateGroupRepBody>> call = MApi.instance().getService(IMApi.class, "http://203.0.113.3:3232/").createGroup(groupReq);
        if (context instanceof GroupMemberAddActivity) {
            ((GroupMemberAddActivity) context).showLoadingDialog("准备开始聊天", false);
        }
        call.enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                if (context instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) context).dismissLoadingDialog();
                }
                IMBaseRep<CreateGroupRepBody> result = response.body();
                // Success needs a non-null body, code 0 and non-null data. The chat then opens
                // with mode 2, and the calling Activity is finished so it is not left on the back
                // stack.
                if (result != null && result.getCode() == 0 && result.data != null) {
                    final CreateGroupRepBody data = result.data;
                    ChatBridge.startGroupChat(context, 2, data.groupId);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else if (result != null) {
                    // A body with a non-zero code shows the server's message. A null body shows
                    // nothing.
                    GCommonToast.show(context, result.getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                if (context instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) context).dismissLoadingDialog();
                }
                GCommonToast.show(context, errorMessage);
            }

            @Override
            public void onFailure(Throwable t) {
                if (context instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) context).dismissLoadingDialog();
                }
                // Transport failures show a fixed network-unavailable string and ignore the
                // Throwable.
                GCommonToast.show(context, context.getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

}
