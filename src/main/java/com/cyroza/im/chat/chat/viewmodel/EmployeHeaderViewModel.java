/*
 * Backs the employee chat header: it shows or hides the video-guide entry and supplies click
 * commands for inviting comments, starting a group video call and opening a customer profile. The
 * host passes the group through setGroupID and a video listener through
 * setOnStartGroupVideoCallingListener. checkVisibility runs both in onCreate and in setGroupID, so
 * the entry ends up right whichever runs first. The invite command reads the cached group, asks
 * the server to save a pending video record, and on a "200" status sends an appraise invite
 * through IMUseCase with the returned consult id.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.SaveVideoRsp;
import com.cyroza.im.chat.listener.OnStartGroupVideoCallingListener;
import com.cyroza.im.chat.utils.ChatFunctionUtil;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.databinding.ImChatEmployeHeaderLayoutBinding;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeHeaderViewModel extends IncludeViewModel {

    private ImChatEmployeHeaderLayoutBinding oBinding;

    /**
     * Starts as an empty string rather than null, so the TextUtils.isEmpty check in
     * onCustomerProfile treats it as empty and shows the hint instead of opening a profile.
     */
    private String customer_uid = "";
    String customer_profile_uat = "https://profile-staging.example/tklb_customer_profile.html?noNotice=true&currentMissionWay=2&userId=";
    String customer_profile_pro = "https://profile.example/tklb_customer_profile.html?noNotice=true&currentMissionWay=2&userId=";

    private String mGroupId;

    /**
     * Stays 0 until setGroupID runs, and checkVisibility compares it against the video-guide group
     * type.
     */
    private int mGroupChatType;

    private String storeId;

    OnStartGroupVideoCallingListener mStartGroupVideoListener;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be cast before checkVisibility runs, because that method returns early
        // while oBinding is null.
        oBinding = (ImChatEmployeHeaderLayoutBinding) getDataBinding();
        checkVisibility();
    }

    @Override
    protected void onLoadData() {
    }

    /**
     *视频指导入口显示与隐藏
     */
    private void checkVisibility() {
        // setGroupID can be called before onCreate; returning here leaves the decision to the
        // later call from onCreate.
        if (oBinding == null)
            return;
        boolean visible = mGroupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();

        // The entry is shown only when the out-config card switch is on and the group type is the
        // video-guide type; if either is false it is set to GONE, so it takes no layout space.
        if (!OutConfigManager.getInstance().isCardEnabled() || !visible) {

            oBinding.videoGuideEntry.setVisibility(View.GONE);
        } else {

            oBinding.videoGuideEntry.setVisibility(View.VISIBLE);
        }

    }

    public OnClickCommand onInviteComments() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // The group is read from the local Realm cache, not the server; null means nothing
                // is cached, so a retry toast is shown and no request is sent.
                GroupInfoBody body = IMRealmHelper.getInstance().queryGroup(mGroupId);
                if (body == null) {
                    ToastUtils.show("群信息获取失败，请稍后重试");
                    return;
                }
                // A memberType of 1 is treated as the user having left the group, so the save
                // request is skipped.
                if (body.memberType == 1) {
                    ToastUtils.show("您已不在该群聊");
                    return;
                }

                GroupInfoHelper.getInstance().saveVideoPending(mGroupId, new Callback<SaveVideoRsp>() {
                    @Override
                    public void onResponse(Call<SaveVideoRsp> call, Response<SaveVideoRsp> response) {
                        SaveVideoRsp saveVideoRsp = response.body();

                        // The status is compared as the string "200"; only then is the consult id
                        // passed on to startInvite.
                        if (saveVideoRsp != null && "200".equals(saveVideoRsp.status)) {
                            String consultId = saveVideoRsp.consultId;
                            startInvite(consultId);
                        }
                        // The server message is shown for any non-null body, including a
                        // successful one, so a sent invite still shows the server's text.
                        if (saveVideoRsp != null) {
                            ToastUtils.show(saveVideoRsp.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveVideoRsp> call, Throwable t) {
                        // Transport failures get only a generic network toast; nothing is retried.
                        ToastUtils.show("网络异常，请稍后重试");
                    }
                });

            }
        };
    }

    private void startInvite(String consultId) {
        // A null or empty consult id means there is nothing to attach the invite to, so no message
        // is sent.
        if (TextUtils.isEmpty(consultId)) return;

        // The use case is obtained from the module's use-case manager on each invite rather than
        // being held in a field.
        IMUseCase imUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
        imUseCase.sendAppraiseInvite(mGroupId, mGroupChatType, consultId);
    }

    /**
     * 视频指导
     */
    public OnClickCommand onVedioGuide() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // While the video-chat plugin reports a busy line, a new group video call is
                // refused with a toast.
                if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                    ToastUtils.show("视频语音通话中，暂不支持此功能");
                    return;
                }
                // With no listener registered, the click does nothing.
                if (mStartGroupVideoListener != null) {
                    mStartGroupVideoListener.startGroupVideoCalling();//触发发起视频语音操作
                }
            }
        };
    }

    /**
     * 顾客档案
     */
    public OnClickCommand onCustomerProfile() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                //点击顾客的头像即可查看顾客的档案
                if (TextUtils.isEmpty(customer_uid)) {
                    ToastUtils.show(getContext(), "点击顾客的头像即可查看顾客的档案");
                    return;
                }
                ChatFunctionUtil.jumpToCustomerProfile(getContext(), customer_uid);
            }
        };
    }

    public void setOnStartGroupVideoCallingListener(OnStartGroupVideoCallingListener listener) {
        mStartGroupVideoListener = listener;
    }

    /**
     * Changing the group re-runs checkVisibility so the video-guide entry matches the new group
     * type.
     */
    public void setGroupID(String groupID, int grouptype) {
        mGroupId = groupID;
        mGroupChatType = grouptype;
        checkVisibility();
    }

    public void setCustomer_uid(List<GroupMemberRealm> userList) {

    }
}
