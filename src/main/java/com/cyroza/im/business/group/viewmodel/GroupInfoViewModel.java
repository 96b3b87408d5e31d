/*
 * Backs the group info screen and its join action. onCreate(Intent) reads the group id, source
 * type and invalid flag from the intent extras. Unless the group is marked invalid, it loads the
 * group info and fills the display fields, then calls notifyChange so bound views refresh.
 * addGroup sends either a scan-join or a plain join request for the same groupId, depending on
 * sourceType. Both requests report to the shared callback `call`, which opens the group chat on
 * success, so onCreate(Intent) must run before addGroup.
 */
package com.cyroza.im.business.group.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.GroupInfoActivity;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApi;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupInfoViewModel extends GBaseLifecycleViewModel {
    /**
     * Shown until a load supplies a name, and restored when both the server name and the locally
     * stored name are empty.
     */
    private String groupName = "群聊";
    private String groupMembersCount = "";
    private String picUrl;
    private boolean invalid;
    private int validate;
    private String groupId;
    private GroupInfoBody groupInfoBody;
    private Context context;
    private Intent intent;
    /**
     * 1 routes addGroup to scanJoinGroup; onCreate(Intent) overwrites it with the extra, which
     * defaults to 0 when absent.
     */
    private int sourceType = 1;

    public GroupInfoViewModel(Context context) {
        this.context = context;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupMembersCount() {
        return groupMembersCount;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public int getValidate() {
        return validate;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public GroupInfoBody getGroupInfoBody() {
        return groupInfoBody;
    }

    public void setGroupInfoBody(GroupInfoBody groupInfoBody) {
        this.groupInfoBody = groupInfoBody;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A group flagged invalid skips the network load, so every display field keeps its default
     * value.
     */
    public void onCreate(Intent intent) {
        if (intent != null) {
            invalid = intent.getBooleanExtra("groupInvalid", false);

            groupId = intent.getStringExtra("groupId");
            if (TextUtils.isEmpty(groupId)) {
                groupId = intent.getStringExtra("groupId");
            }
            // A missing extra yields 0, which sends addGroup to joinGroup and closes the screen
            // after a successful join.
            sourceType = intent.getIntExtra("group_source_type", 0);
        }
        if (!invalid) {
            loadData(groupId);
        }
    }


    /**
     * Only a non-null body updates the fields. onError shows the server message, and onFailure
     * marks the group invalid.
     */
    public void loadData(String groupId) {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new SubscriberResult<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody body) {
                if (body != null) {
                    groupInfoBody = body;
                    validate = groupInfoBody.isValidate;
                    // The count is built in two steps. For example, memberQuantity 12 becomes "12"
                    // here and "共12人" further down.
                    groupMembersCount = String.valueOf(groupInfoBody.memberQuantity);
                    groupName = groupInfoBody.groupName;
                    if (TextUtils.isEmpty(groupName)) {
                        // Falls back to the name kept in the local store when the server sends
                        // none.
                        groupName = IMRealmHelper.getInstance().getGroupName(groupInfoBody);
                    }
                    picUrl = groupInfoBody.groupIcon;
                    // Checked again because the local lookup can also come back empty.
                    if (TextUtils.isEmpty(groupName)) {
                        groupName = "群聊";
                    }
                    groupMembersCount = "共" + groupMembersCount + "人";
                    // Caches the fetched info locally before views are told to refresh.
                    IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                    notifyChange();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onFailure(Throwable e) {
                // Sets the flag without calling notifyChange, so views see it only at the next
                // refresh.
                invalid = true;
            }
        });
    }

    /**
     * The network check comes first, so no request is sent while offline.
     */
    public void addGroup(View view) {
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(com.cyroza.mim.R.string.common_no_network));
            return;
        }
        if (sourceType == 1) {
            scanJoinGroup();
        } else {
            joinGroup();
        }
    }

    /**
     * This callback is shared by scanJoinGroup and joinGroup. On code 0 it reads groupChatType
     * from groupInfoBody, fetching the group info first when loadData has not filled it.
     */
    CallbackV2 call = new CallbackV2<NoDataResponse>() {

        @Override
        protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
            // Code 0 means the join succeeded. The chat type comes from the cached body, or from a
            // fresh fetch when loadData never filled it.
            if (response != null && response.body() != null && response.body().getCode() == 0) {
                if (groupInfoBody != null) {
                    ChatBridge.startGroupChatWithType(context, 2, groupInfoBody.groupChatType, groupId);
                } else {
                    GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new SubscriberResult<GroupInfoBody>() {
                        @Override
                        public void onSuccess(GroupInfoBody body) {
                            if (body != null) {
                                ChatBridge.startGroupChatWithType(context, 2, body.groupChatType, groupId);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showToast(context, msg);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
                }
                // This runs right after the chat launch or the fetch is started. With source type
                // 0 the info screen closes even while a fetched launch is still pending.
                if (sourceType == 0) {
                    ((GroupInfoActivity) context).finish();
                }
            } else if (response != null && response.body() != null) {
                GCommonToast.show(getContext(), response.body().getMessage());
            } else {
                GCommonToast.show(context, getContext().getString(R.string.comm_request_network_unavaliable));
            }
        }

        @Override
        protected void onError(int code, String msg, Retrofit retrofit) {
            GCommonToast.show(getContext(), msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            GCommonToast.show(context, context.getString(R.string.common_no_network));
        }
    };

    /**
     * Sends the same request body as joinGroup, differing only in the endpoint; the outcome is
     * handled by call.
     */
    public void scanJoinGroup() {
        AddOrQuitGroup req = new AddOrQuitGroup();
        req.groupId = groupId;
        MApi.instance().getService(IMApi.class,
                IMApi.IMParam.BaseUrl.getValue())
                .scanJoinGroup(req)
                .enqueue(call);
    }



    public void joinGroup() {
        AddOrQuitGroup req = new AddOrQuitGroup();
        req.groupId = groupId;
        MApi.instance().getService(IMApi.class,
                IMApi.IMParam.BaseUrl.getValue())
                .joinGroup(req)
                .enqueue(call);
    }


    /**
     * Static view-binding helper. A null or empty URL skips loading, so the view keeps whatever it
     * already shows.
     */
    public static void loadImage(SimpleDraweeView view, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            GImageLoader.loadImage(view.getContext(), view, imageUrl);
        }
    }

}
