/*
 * Lists the user's group chats for two purposes: opening a group, or picking a group as the target
 * of a forward, share or face send. onCreate opens a Realm, reads the current user's last pull
 * time, shows a loading dialog and calls initData. initData calls itself after every network
 * response until paging ends or no network is available. It then saves the pull time and gathered
 * groups to Realm and exposes every stored group. setArgument picks the mode that receiveEvent
 * uses when a group-tap event arrives. refreshData reruns the load only after a group chat was
 * opened, and destroy closes the dialog and the Realm.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.GroupChatListActivity;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupChatListJumpEvent;
import com.cyroza.im.business.group.bean.GroupChatListRepBody;
import com.cyroza.im.business.group.bean.GroupChatListReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.utils.FwdUtil;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GPullTimeRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.google.gson.Gson;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.network.MApi;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupChatListViewModel extends GBaseLifecycleViewModel {
    /**
     * Starts true so the first initData sends a request; any failed or empty response sets it
     * false, which ends the request loop.
     */
    private boolean hasNextPage = true;
    /**
     * Exposed by getItems; replaced by the Realm query result only when that result is non-empty.
     */
    private List<GroupInfoRealm> realmList = new ArrayList<>();
    /**
     * Gathers group bodies across all pages until they are saved to Realm; refreshData clears it.
     */
    private List<GroupInfoBody> items = new ArrayList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private boolean isEmpty;
    /**
     * Sent with each request and replaced by the value the server returns; stored per user once
     * loading ends.
     */
    private long lastPullTime;
    private String groupChatNum;
    private String sForwardMsgId;//要转发的消息ID
    private String sForwardGroupId;//要转发的群ID
    private String mMsgExtra;//转发或分享的附加信息
    /**
     * Set only when a plain tap opens a group chat; refreshData does nothing unless it is true.
     */
    private boolean isRefresh;//是否需要刷新，默认为否

    /**
     * When non-empty, these ids are forwarded one by one in place of sForwardMsgId.
     */
    private List<String> mMsgIds;//消息id的集合
    private final String FORWARD_MSG_IDS = "forward_msg_ids";
    private GCommonLoadingDialog mGoadingDialog;
    private String mFaceGroupId;
    /**
     * Opened in onCreate and closed in destroy; initData's local branch returns early once it is
     * closed.
     */
    private Realm groupChatListRealm;

    public List<GroupInfoRealm> getItems() {
        return realmList;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * Reads the forward and share inputs and the mode. The mode defaults to the user-card type
     * when the key is absent, and a non-empty face group id overrides whatever type was passed.
     * Example: a listener_type of "listener_type_for_share" plus a non-empty "im_face_group_id"
     * ends as "listener_type_for_send_face".
     */
    public void setArgument(Bundle bundle) {
        if (bundle != null) {
            mMsgExtra = bundle.getString("listener_extra");
            sForwardMsgId = bundle.getString("forward_msg_id");
            sForwardGroupId = bundle.getString("forward_grroup_id");
            mMsgIds = bundle.getStringArrayList(FORWARD_MSG_IDS);
            mFaceGroupId = bundle.getString("im_face_group_id");
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                sCurrentListenerType = "listener_type_for_send_face";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupChatListRealm = IMDBHelper.getIMRealmInstance();
        // The pull-time record is keyed by the current user id; with no record, the first request
        // sends 0.
        GPullTimeRealm pullTimeRealm = groupChatListRealm.where(GPullTimeRealm.class).equalTo("uuid", CurrentUserApi.getUserId()).findFirst();
        lastPullTime = pullTimeRealm == null ? 0 : pullTimeRealm.getLastPullTime();
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        // Dismissed only at the end of initData's local branch.
        showLoading();
        initData();
    }

    /**
     * Loops through recursion: each callback calls initData again. Example: page one returns 20
     * groups with hasNextPage true, and page two returns 5 with hasNextPage false. The third call
     * then takes the local branch with 25 gathered items.
     */
    private void initData() {
        if (hasNextPage && NetUtils.isNetworkAvailable(getContext())) {
            BDebug.d("group_chat", "请求数据");
            GroupChatListReq groupChatListReq = new GroupChatListReq();
            groupChatListReq.appId = IMApi.IMParam.AppId.getValue();
            groupChatListReq.lastPullTime = lastPullTime;
            // Long.valueOf throws NumberFormatException if the configured trace id is not a
            // decimal number.
            groupChatListReq.traceId = Long.valueOf(IMApi.IMParam.TraceId.getValue());
            IMApi api = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
            Call<IMBaseRep<GroupChatListRepBody>> repCall = api.getCollectGroupList(groupChatListReq);
            repCall.enqueue(new CallbackV2<IMBaseRep<GroupChatListRepBody>>() {
                @Override
                protected void onSuccess(Response<IMBaseRep<GroupChatListRepBody>> response, Retrofit retrofit) {
                    IMBaseRep<GroupChatListRepBody> imBaseRep = response.body();
                    if (imBaseRep != null && imBaseRep.getCode() == 0 && imBaseRep.data != null) {
                        // The pull time advances only on a successful response.
                        lastPullTime = imBaseRep.data.lastPullTime;
                        hasNextPage = imBaseRep.data.hasNextPage;
                        List<GroupInfoBody> groupInfoBodies = imBaseRep.data.collectGroupInfo;
                        if (!ListUtils.isEmpty(groupInfoBodies)) {
                            items.addAll(groupInfoBodies);
                        }
                    } else {
                        // A failed response ends paging but keeps the groups already gathered.
                        hasNextPage = false;
                    }
                    initData();
                }

                @Override
                protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                    hasNextPage = false;
                    initData();
                }

                @Override
                public void onFailure(Throwable t) {
                    hasNextPage = false;
                    initData();
                }
            });
        } else {//加载本地数据
            // The pull time is saved even when no request was made, for example when the network
            // is offline from the start.
            GPullTimeRealm pullTimeRealm = new GPullTimeRealm();
            pullTimeRealm.setUuid(CurrentUserApi.getUserId());
            pullTimeRealm.setLastPullTime(lastPullTime);
            // Guards against a callback arriving after destroy has closed the Realm.
            if (groupChatListRealm.isClosed()) {
                return;
            }
            groupChatListRealm.beginTransaction();
            groupChatListRealm.copyToRealmOrUpdate(pullTimeRealm);
            groupChatListRealm.commitTransaction();
            if (!ListUtils.isEmpty(items)) {
                IMRealmHelper.getInstance().saveGroupInfoList(items);
            }
            // Reads every stored group, not just the ones loaded in this pass.
            RealmResults<GroupInfoRealm> groupList = groupChatListRealm.where(GroupInfoRealm.class).findAll();
            if (!ListUtils.isEmpty(groupList)) {
                // An empty result keeps the previous list, so isEmpty reflects that list.
                realmList = groupList;
            }
            isEmpty = ListUtils.isEmpty(realmList);
            // Example: 3 stored groups give "3个群聊"; no groups give an empty string.
            groupChatNum = isEmpty ? "" : realmList.size() + "个群聊";
            notifyChange();
            dialogDismiss();
        }
    }

    public String getGroupChatNum() {
        return groupChatNum;
    }

    /**
     * 记录当前操作类型
     */
    private String sCurrentListenerType = "listener_type_for_user_card";

    /**
     * Dispatches on the mode set in setArgument. Forward and share both ask for confirmation
     * first. Send-face opens the chat with the face group id only when that id is non-empty. Any
     * other mode opens the group chat and marks the list for refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GroupChatListJumpEvent groupChatListJumpEvent) {
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {//消息转发
            showForwardDialog(groupChatListJumpEvent.groupNickName, groupChatListJumpEvent.groupId);
        } else if ("listener_type_for_share".equals(sCurrentListenerType)) {//消息分享
            showForwardDialog(groupChatListJumpEvent.groupNickName, groupChatListJumpEvent.groupId);
        } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {//群名片
            if(!TextUtils.isEmpty(mFaceGroupId)){
                ChatActivity.start(getContext(), 2, groupChatListJumpEvent.groupId,
                                mFaceGroupId);
            }
        } else {
            ChatBridge.startGroupChatWithType(getContext(), 2,
                    groupChatListJumpEvent.groupChatType, groupChatListJumpEvent.groupId);
            isRefresh = true;
        }
    }

    /**
     * The first parameter carries the group's nickname, which is shown in the prompt. Forward mode
     * uses the forward text, and every other caller gets the share text.
     */
    private void showForwardDialog(String groupChatListJumpEvent, final String toTargetId) {
        String content = "";
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {//消息转发
            content = getContext().getString(R.string.confirm_forward_to, groupChatListJumpEvent);
        } else {
            content = getContext().getString(R.string.im_confirm_share_to, groupChatListJumpEvent);
        }
        new GCommonDialog.Builder(getContext())
                .setContent(content)
                .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            public void onClick(View view) {

            }
        })
                .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                // A null or unparsable-to-null extra falls through to forwarding by message id.
                // Gson returns null for a null input string.
                ForwardMsgExtra msgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                if (msgExtra != null) {
                    IMUseCase useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                    String type = msgExtra.getType();
                    // Only the onShare and merge_forward branches set RESULT_OK. Picture, video
                    // and unrecognised types finish without setting a result, and a picture list
                    // that is empty sends nothing.
                    if ("picture".equals(type)) {
                        List<String> picList = msgExtra.getPicList();
                        if (!ListUtils.isEmpty(picList)) {
                            useCase.forwardToGroups(toTargetId, 2,picList,false);
                        }
                    }else if ("video".equals(type)){
                        int len = msgExtra.getLen();//视频长度
                        String fileName = msgExtra.getFileName();
                        String filePath = msgExtra.getFilePath();
                        String previewPath = msgExtra.getThumbPath();
                        // The video is sent as a file Uri built from the stored local path,
                        // together with its length, name, path and thumbnail path.
                        File file = new File(filePath);
                        Uri uri = Uri.fromFile(file);
                        if(uri!=null){
                            useCase.sendVideo(toTargetId,2,false,
                                    uri,len,fileName,filePath,previewPath);
                        }

                    }else if ("onShare".equals(type)) {
                        useCase.sendFavorite(toTargetId,2,msgExtra.getImShareBase());
                        ((GroupChatListActivity) getContext()).setResult(Activity.RESULT_OK);
                    } else if ("merge_forward".equals(type)){//合并转发
                        useCase.sendMergedMessage(toTargetId,2,msgExtra.getMultiFwdMsgExtra());
                        ((GroupChatListActivity) getContext()).setResult(Activity.RESULT_OK);
                    }
                } else {
                    // A list of ids takes precedence over the single sForwardMsgId; both use
                    // sForwardGroupId as the source.
                    if (!ListUtils.isEmpty(mMsgIds)) {
                        for (String msgId : mMsgIds) {
                            FwdUtil.forwardMessage(msgId, sForwardGroupId, toTargetId, 2);
                        }
                    } else {
                        NewMessageNotifier.getInstance().forwardMessage(sForwardMsgId,
                                sForwardGroupId, toTargetId, 2);
                    }
                    ((GroupChatListActivity) getContext()).setResult(Activity.RESULT_OK);
                }
                ((GroupChatListActivity) getContext()).finish();
            }
        }).build().show();
    }

    /**
     * Restarts loading from the stored pull time after a group chat was opened. It clears gathered
     * items, the count label and the paging flag before calling initData, and it does not reopen
     * the loading dialog.
     */
    public void refreshData() {
        if (isRefresh) {
            items.clear();
            groupChatNum = "";
            hasNextPage = true;
            if (groupChatListRealm != null) {
                GPullTimeRealm pullTimeRealm = groupChatListRealm.where(GPullTimeRealm.class).equalTo("uuid", CurrentUserApi.getUserId()).findFirst();
                lastPullTime = pullTimeRealm == null ? 0 : pullTimeRealm.getLastPullTime();
            }
            initData();
        }
    }

    /**
     * Only retry does anything: it opens the member-add screen in create mode and finishes this
     * screen, and only when the context is an Activity.
     */
    public GCommonDefaultView.OnRetryListener getListener() {
        return new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int loadType) {

            }

            @Override
            public void onRetry(int loadType) {
                if (getContext() instanceof Activity) {
                    GroupMemberAddActivity.start(getContext(), CommonConstants.SelectMode.create.getMode());
                    ((Activity) getContext()).finish();
                }
            }
        };
    }
    /**
     * Closes the dialog and the Realm. A network callback that arrives afterwards hits the
     * closed-Realm check in initData.
     */
    public void destroy(){
        if(mGoadingDialog!=null){
            mGoadingDialog.dismiss();
            mGoadingDialog = null;
        }
        if(groupChatListRealm!=null){
            groupChatListRealm.close();
        }
    }
    /**
     * Dismisses the dialog only when it exists and is showing.
     */
    private void dialogDismiss() {
        if (null!=mGoadingDialog
                && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }
    /**
     * Reuses a single dialog instance; one already showing is closed before being shown again, and
     * the user can cancel it by touch or back.
     */
    private void showLoading() {
        if (mGoadingDialog == null) {
            mGoadingDialog = new GCommonLoadingDialog(getContext());
        }
        //如果已经显示，先关闭之前的
        if (mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.showMessage("");
    }
}
