/*
 * Fetches group information for chats and related IM data through the `IMApi` Retrofit service,
 * and keeps the local group store and the open conversations in step with it. `loadGroupInfo`
 * first asks `IMRealmHelper` for a stored group and goes to the network only when none is found.
 * On a network success the result goes to the caller first, is then saved locally, and is then
 * pushed into the cached conversation and the SDK conversation by `updateConversation`. Results
 * reach callers through `SubscriberResult`: `onSuccess` carries data, `onError(code, message)`
 * carries a server or HTTP error, and `onFailure(throwable)` carries a transport failure or an
 * empty body (with null).
 */
package com.cyroza.im.dao;

import android.text.TextUtils;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GreetingResp;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupInfoListBody;
import com.cyroza.im.business.group.bean.GroupInfoListReq;
import com.cyroza.im.business.group.bean.GroupInfoReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.SaveVideoPendingReq;
import com.cyroza.im.business.group.bean.SaveVideoRsp;
import com.cyroza.im.business.templet.system.model.LoginGreetingBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.network.MApi;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 群信息管理类。
 */
public class GroupInfoHelper {

    private static GroupInfoHelper instance;

    private GroupInfoHelper() {

    }

    /**
     * Double-checked lazy creation, so the lock is taken only while `instance` is still null.
     */
    public static GroupInfoHelper getInstance() {
        if (instance == null) {
            synchronized (GroupInfoHelper.class) {
                if (instance == null) instance = new GroupInfoHelper();
            }
        }
        return instance;
    }

    /**
     * 根据groupId加载群。如果本地没有群，则从网络获取。
     */
    public void loadGroupInfo(String groupId, SubscriberResult<GroupInfoBody> subscriberResult) {
        // On a cache hit the callback is invoked directly with no null check, so
        // `subscriberResult` must be non-null here even though the network path accepts null.
        GroupInfoBody groupInfo = IMRealmHelper.getInstance().queryGroup(groupId);
        if (groupInfo != null) {
            subscriberResult.onSuccess(groupInfo);
        } else {
            loadGroupInfoFromNet(groupId, subscriberResult);
        }
    }

    /**
     * 根据groupId加载群。不论本地有无群，都不会从网络获取，这一点需要调用方注意，不要导致空指针异常。
     */
    public GroupInfoBody loadGroupInfoByRealm(String groupId) {
        // Returns null when the group is not stored locally.
        return IMRealmHelper.getInstance().queryGroup(groupId);
    }

    /**
     * 根据groupId加载群从网络。
     */
    public void loadGroupInfoFromNet(String groupId, final SubscriberResult<GroupInfoBody> subscriberResult) {
        final GroupInfoReq request = new GroupInfoReq();
        request.groupId = groupId;
        // The request is enqueued, so this method returns at once and the outcome arrives later in
        // one of the overridden callbacks below.
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getGroupInfo(request).enqueue(new CallbackV2<IMBaseRep<GroupInfoBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupInfoBody>> response, Retrofit retrofit) {
                // A missing response or body counts as a failure and is reported with a null
                // throwable.
                if (response == null || response.body() == null) {
                    if (subscriberResult != null) {
                        subscriberResult.onFailure(null);
                    }
                    return;
                }
                int code = response.body().getCode();
                // Success needs both code 0 and non-null data; for example, code 0 with null data
                // falls to the else branch and reports `onError(0, message)`.
                if (code == 0 && response.body().data != null) {
                    GroupInfoBody groupInfo = response.body().data;
                    if (groupInfo != null) {
                        if (subscriberResult != null) {
                            subscriberResult.onSuccess(groupInfo);
                        }
                        // The group is saved after the caller already has it, so a later
                        // `loadGroupInfo` for this id is served from the local store.
                        synchronized (this) {
                            IMRealmHelper.getInstance().saveGroupInfo(groupInfo);
                        }
                        // Runs after the save, so the `IMRealmHelper.getGroupName` fallback inside
                        // `updateConversation` can read the stored group.
                        updateConversation(groupInfo);
                    }
                } else {
                    if (subscriberResult != null) {
                        subscriberResult.onError(response.body().getCode(), response.body().getMessage());
                    }
                }
            }

            // HTTP-level errors are forwarded with the code and message given by `CallbackV2`.
            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                if (subscriberResult != null) {
                    subscriberResult.onError(code, message);
                }
            }

            // Both `onFailure` overloads let `CallbackV2` run its own handling first, then pass
            // the throwable on.
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(t);
                }
            }

            @Override
            public void onFailure(Call<IMBaseRep<GroupInfoBody>> call, Throwable t) {
                super.onFailure(call, t);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(t);
                }
            }
        });
    }

    /**
     * 批量获取群信息从网络。
     */
    public void loadBatchGroupInfoFromNet(List<String> groupIds, final SubscriberResult<List<GroupInfoBody>> subscriberResult) {
        // Unlike the single-group load, the returned groups are neither saved locally nor applied
        // to conversations.
        final GroupInfoListReq request = new GroupInfoListReq();
        request.groupIds = groupIds;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getGroupInfoList(request).enqueue(new CallbackV2<IMBaseRep<GroupInfoListBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupInfoListBody>> response, Retrofit retrofit) {
                if (response == null || response.body() == null) {
                    if (subscriberResult != null) {
                        subscriberResult.onFailure(null);
                    }
                    return;
                }
                int code = response.body().getCode();
                if (code == 0 && response.body().data != null) {
                    // The unwrapped `groupList` may be null even with code 0; in that case none of
                    // the callbacks is invoked.
                    List<GroupInfoBody> groupList = ((GroupInfoListBody) response.body().data).groupList;
                    if (groupList != null) {
                        if (subscriberResult != null) {
                            subscriberResult.onSuccess(groupList);
                        }
                    }
                } else {
                    if (subscriberResult != null) {
                        subscriberResult.onError(response.body().getCode(), response.body().getMessage());
                    }
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                if (subscriberResult != null) {
                    subscriberResult.onError(code, message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(t);
                }
            }

            @Override
            public void onFailure(Call<IMBaseRep<GroupInfoListBody>> call, Throwable t) {
                super.onFailure(call, t);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(t);
                }
            }
        });
    }

    /**
     * 更新会话的title（群聊名字）
     */
    private void updateConversation(GroupInfoBody bean) {
        // The title and avatar are changed only for a conversation already held by `DataHelper`.
        // The title falls back from `groupName` to `groupChatName`, then to
        // `IMRealmHelper.getGroupName`, then to "群聊". For example, an empty `groupName` with
        // `groupChatName` "A" gives the title "A".
        if (bean != null && DataHelper.getInstance().getConversations() != null
                && DataHelper.getInstance().getConversations().containsKey(bean.groupId)) {
            ConversationBean conversation = DataHelper.getInstance().getConversation2(bean.groupId);
            conversation.avatarUrl = bean.groupIcon;
            String str = TextUtils.isEmpty(bean.groupName) ? bean.groupChatName : bean.groupName;
            if (TextUtils.isEmpty(str)) {
                str = IMRealmHelper.getInstance().getGroupName(bean);
            }
            conversation.conversationTitle = TextUtils.isEmpty(str) ? "群聊" : str;
        }
        // This SDK step runs whether or not the `DataHelper` branch above ran; it stops early when
        // the SDK holds no conversation for the group.
        if (bean != null && !TextUtils.isEmpty(bean.groupId)) {
            // A `groupChatType` of 1 looks the conversation up with type 1, and any other value
            // uses type 0.
            if (bean.groupChatType == 1) {
                if (IMSDKManager.getInstance().getConversation(bean.groupId, 1) == null) return;
            } else {
                if (IMSDKManager.getInstance().getConversation(bean.groupId, 0) == null) return;
            }
            // A `memberType` of 1 marks the user as quit; every other value marks them as joined.
            IMSDKHelper.MemberStatus status = (bean.memberType == 1) ? IMSDKHelper.MemberStatus.Quit : IMSDKHelper.MemberStatus.JoinIn;
            IMSDKManager.getInstance().conversationGroupQuit(bean.groupId, 2, bean.groupChatType, status);
        }
    }

    /**
     * 群聊天，获取首次登陆配置问候语系统消息。
     */
    public void getFirstLoginGreeting(String senderId, String scn) {
        // `senderId` must parse as a long, or `Long.parseLong` throws before any request is sent;
        // the same id is used as both `imUserId` and `receiveId`.
        LoginGreetingBean loginGreetingBean = new LoginGreetingBean();
        loginGreetingBean.setAppId(IMApi.IMParam.AppId.getValue());
        loginGreetingBean.setScn(scn);
        loginGreetingBean.setTraceId(Long.valueOf(IMApi.IMParam.TraceId.getValue()));
        loginGreetingBean.setImUserId(Long.parseLong(senderId));
        loginGreetingBean.setReceiveId(Long.parseLong(senderId));
        loginGreetingBean.setClientId(11L);
        loginGreetingBean.setSysMsgType(1);

        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getSysMsgConfig(loginGreetingBean).enqueue(new CallbackV2<IMBaseRep<GreetingResp>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GreetingResp>> response, Retrofit retrofit) {
                // A missing body or a non-zero code is ignored silently, and `onError` below is
                // empty, so callers never learn of a failed greeting.
                if (response == null || response.body() == null || response.body().getCode() != 0) {
                    return;
                }
                GreetingResp data = response.body().data;
                if (data != null) {
                    // The greeting becomes a local system message: `extra` holds a JSON object
                    // with the title and content, `msgBody` repeats the content, and the sequence
                    // id comes from the server's `maxSeqId`.
                    XMessage mContent = XMessage.createSendMessage(data.msgType);
                    mContent.setGroupId(data.groupId);
                    mContent.setGroupChatType(data.groupChatType);
                    mContent.setGroupType(data.groupType);

                    Map<String, String> map = new HashMap<>();
                    map.put("title", data.title);
                    map.put("content", data.content);

                    mContent.setExtra(JSON.toJSONString(map));
                    mContent.setMsgBody(data.content);
                    mContent.setMsgSeqId(data.maxSeqId);
                    mContent.setSenderId(data.senderId);
                    mContent.setSenderName(data.senderName);
                    mContent.setStatus(-3);

                    // Binding the built message to its conversation is the only output of this
                    // method.
                    IMManager.getInstance().bindConversation(mContent, null);
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {

            }
        });
    }

    /**
     * 保存视频
     */
    public void saveVideoPending(String videoId,Callback<SaveVideoRsp> callback) {
        // This call uses `SettingUtils.apiBaseUrl` instead of the IM base URL, and it hands the
        // caller's Retrofit callback straight to `enqueue`, so the caller must handle the raw
        // response itself.
        MApi.instance().getService(IMApi.class, SettingUtils.apiBaseUrl)
                .saveVideoPending(new SaveVideoPendingReq(videoId)).enqueue(callback);
    }
}
