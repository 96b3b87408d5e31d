/*
 * Drives a screen that lists the group members tied to one invitation, identified by group id,
 * inviter id and creation time. Each setter for these values also forwards the value to the
 * recycler proxy, so setRecycleProxy must be called before them. The values must also be in place
 * before the lifecycle onCreate, because onCreate calls initData, which sends the request right
 * away. isConfirmed picks one of two endpoints, and both send the same request and handle the
 * reply the same way. Code 0 shows the members, code 10 shows a dialog, and any other code shows a
 * toast and closes the screen.
 */
package com.cyroza.im.business.group.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInviteDetailBody;
import com.cyroza.im.business.group.bean.GroupInviteDetailReq;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.group.view.activity.GroupInvitationDetailsActivity;
import com.cyroza.im.business.group.view.proxy.GroupMemberInvitationRecycleProxy;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApi;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDialog;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupInvitationDetailViewModel extends GBaseLifecycleViewModel {

    /**
     * Set visible once a successful response has handed its members to the proxy.
     */
    private RecyclerView recyclerView;
    private String inviterName;
    private String groupId;
    /**
     * Obtained from the IM module's use-case manager in onCreate.
     */
    private IMUseCase useCase;
    private GroupMemberInvitationRecycleProxy recycleProxy;
    private String inviteId;
    private long createTime;
    /**
     * Read in initData to choose the validated-members endpoint over the invite-detail endpoint.
     * It must be set before onCreate, since initData runs there.
     */
    private boolean isConfirmed;
    private long ownerId;

    public String getInviterName() {
        return inviterName;
    }

    public void setConfirmed(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setInviterName(String inviterName) {
        // Dereferences recycleProxy, so setRecycleProxy must come first.
        this.inviterName = inviterName;
        recycleProxy.setInviterNickname(inviterName);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        recycleProxy.setGroupId(groupId);
    }

    public void setRecycleProxy(GroupMemberInvitationRecycleProxy recycleProxy) {
        this.recycleProxy = recycleProxy;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The same id goes into the request's inviterId field when initData builds the query.
     */
    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
        recycleProxy.setInviterId(inviteId);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        recycleProxy.setCreateTime(createTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The use case is obtained before initData runs, and initData sends the request using
        // values the setters stored earlier.
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one right after onCreate.
        recycleProxy.refresh();
    }

    /**
     * When offline, it shows a toast and returns before showing any loading dialog or sending a
     * request.
     */
    public void initData() {
        if (!NetUtils.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(),R.string.im_network_unavailable);
            return;
        }
        // The loading dialog is shown only when the host is a ChatGroupDetailActivity.
        if (getContext() instanceof ChatGroupDetailActivity) {
            ((ChatGroupDetailActivity) getContext()).showLoadingDialog();
        }

        if (isConfirmed) {
            getValidatedGroupMembers(groupId, inviteId, createTime);
        } else {
            loadInviteDetail(groupId, inviteId, createTime);
        }
    }

    /**
     * Builds the request from groupId, inviterId and createTime, then enqueues it. The reply is
     * handled on the callback, so the method returns before any members are shown.
     */
    private void loadInviteDetail(String groupId, String inviterId, long createTime) {
        GroupInviteDetailReq req = new GroupInviteDetailReq();
        req.groupId = groupId;
        req.inviterId = inviterId;
        req.createTime = createTime;
        MApi.instance().getService(IMApi.class,
                IMApi.IMParam.BaseUrl.getValue())
                .getGroupInviteDetail(req)
                .enqueue(new CallbackV2<IMBaseRep<GroupInviteDetailBody>>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep<GroupInviteDetailBody>> response, Retrofit retrofit) {
                        if (response != null && response.body() != null) {
                            // Code 0 passes the member list to the proxy and reveals the list.
                            if (response.body().getCode() == 0) {
                                List<GroupMember> groupMembers = response.body().data.groupMembers;
                                recycleProxy.showMembers(groupMembers);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else if (response.body().getCode() == 10) {
                                new GCommonDialog.Builder(getContext()).setContent(response.body().getMessage()).setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).build().show();
                            } else {
                                // Any other code shows the message and then closes the host, which
                                // is cast to GroupInvitationDetailsActivity.
                                GCommonToast.show(getContext(), response.body().getMessage());
                                ((GroupInvitationDetailsActivity) getContext()).finish();
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        // onError shows the message it is given as it stands.
                        GCommonToast.show(getContext(), msg);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // A transport failure shows the generic network-unavailable text after the
                        // base class handles it.
                        GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                });
    }

    /**
     * Sends the same request body and handles the reply exactly as loadInviteDetail; only the
     * endpoint differs, returning members already validated for this invitation.
     */
    private void getValidatedGroupMembers(String groupId, String inviterId, long createTime) {
        GroupInviteDetailReq req = new GroupInviteDetailReq();
        req.groupId = groupId;
        req.inviterId = inviterId;
        req.createTime = createTime;
        MApi.instance().getService(IMApi.class,
                IMApi.IMParam.BaseUrl.getValue())
                .getValidateGroupMember(req)
                .enqueue(new CallbackV2<IMBaseRep<GroupInviteDetailBody>>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep<GroupInviteDetailBody>> response, Retrofit retrofit) {
                        if (response != null && response.body() != null) {
                            // Code 0 here also fills the proxy and makes the list visible.
                            if (response.body().getCode() == 0) {
                                List<GroupMember> groupMembers = response.body().data.groupMembers;
                                recycleProxy.showMembers(groupMembers);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else if (response.body().getCode() == 10) {
                                new GCommonDialog.Builder(getContext()).setContent(response.body().getMessage()).setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).build().show();
                            } else {
                                // Other codes close the screen the same way as in
                                // loadInviteDetail.
                                GCommonToast.show(getContext(), response.body().getMessage());
                                ((GroupInvitationDetailsActivity) getContext()).finish();
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        GCommonToast.show(getContext(), msg);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Same fallback text as in loadInviteDetail after the base failure
                        // handling.
                        GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                });
    }
}
