/*
 * Backs a group chat details screen. It first shows the group's locally stored record, then loads
 * the group from the network and pushes the result into the member list proxy. When the group has
 * a notice time, the notice is fetched and attached before the push. Each load rebuilds the member
 * loader with the latest owner id. groupId, ownerId and the current GMemberTask are shared across
 * these steps. setRecycleProxy must run before setGroupId, onCreate and onResume, because each of
 * them dereferences the proxy.
 */
package com.cyroza.im.business.group.viewmodel;

import android.os.Bundle;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.group.view.proxy.GroupChatMemberRecycleProxy;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApi;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @function 群聊详情ViewModel
 */

public class GroupChatDetailViewModel extends GBaseLifecycleViewModel {

    /**
     * Receives the member task, the member lists and the group info, so it has to be set before
     * anything else is called.
     */
    private GroupChatMemberRecycleProxy recycleProxy;

    private String groupId;
    /**
     * Stays 0 until a local or network group record supplies an owner id.
     */
    private long ownerId;
    /**
     * Holds the only live member loader: updateMemberList replaces it and destroy releases it.
     */
    private GMemberTask mGMemberTask;
    /**
     * Becomes true on the first updateGroupInfo call, so later calls skip the local-record pass
     * and only hit the network.
     */
    private boolean updateFlag = false;//判断第一次
    private IMUseCase useCase;

    public String getGroupId() {
        return groupId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    /**
     * Also forwards the id to the proxy, so the proxy must already be set.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        recycleProxy.setGroupId(groupId);
    }

    public void setRecycleProxy(GroupChatMemberRecycleProxy recycleProxy) {
        this.recycleProxy = recycleProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sendAltAll relies on this use case, so it needs onCreate to have run first.
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The proxy reloads its data on every resume, not just on the first one.
        recycleProxy.refreshData();
    }

    public void initData() {
        // The dialog opened here is closed by whichever member-load callback fires in
        // updateMemberList.
        if (getContext() instanceof ChatGroupDetailActivity){
            ((ChatGroupDetailActivity) getContext()).showLoadingDialog();
        }
        updateGroupInfo();

    }

    public void updateMemberList(long ownerId) {
        // Every call releases the previous task, then builds a new one and hands it to the proxy.
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
        mGMemberTask = new GMemberTask(getContext(), groupId);
        mGMemberTask.setOwnerId(ownerId);
        recycleProxy.setMemberTask(mGMemberTask);
        // Each of the three outcomes closes the loading dialog, so the spinner ends whether full
        // data, new data or nothing arrives.
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(List<GroupMemberRealm> groupMemberEntityList) {//覆盖数据源
                if (getContext() instanceof ChatGroupDetailActivity){
                    ((ChatGroupDetailActivity) getContext()).dismissLoadingDialog();
                }
                // Replaces the proxy's whole member list; the updateData branch below only adds to
                // it.
                recycleProxy.setMembers(groupMemberEntityList);
            }

            @Override
            public void updateData(List<GroupMemberRealm> groupMemberEntityList) {//添加新数据
                if (getContext() instanceof ChatGroupDetailActivity){
                    ((ChatGroupDetailActivity) getContext()).dismissLoadingDialog();
                }
                recycleProxy.updateMembers(groupMemberEntityList);
            }

            @Override
            public void noUpdate() {
                if (getContext() instanceof ChatGroupDetailActivity){
                    ((ChatGroupDetailActivity) getContext()).dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Attaches the group notice to bean before showing it. A transport error or an empty body
     * still shows bean without a notice, so the screen gets the network info either way.
     */
    private void loadGroupNotice(final GroupInfoBody bean) {
        AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
        addOrQuitGroup.groupId = groupId;
        IMApi iMApi = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
        Call<IMBaseRep<GroupNoticeBean>> repCall = iMApi.getGroupNotice(addOrQuitGroup);
        repCall.enqueue(new CallbackV2<IMBaseRep<GroupNoticeBean>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupNoticeBean>> response, Retrofit retrofit) {
                IMBaseRep<GroupNoticeBean> baseRep = response.body();
                if (baseRep != null && baseRep.getCode() == 0 && baseRep.data != null) {
                    GroupNoticeBean noticeBean = baseRep.data;
                    GroupInfoBody.GroupNotice groupNotice = new GroupInfoBody.GroupNotice();
                    groupNotice.noticeContent = noticeBean.getNoticeContent();
                    groupNotice.updaterAvatar = noticeBean.getAvatar();
                    groupNotice.updaterName = noticeBean.getNickname();
                    groupNotice.updateTime = String.valueOf(noticeBean.getUpdateTime());
                    bean.groupNotice = groupNotice;
                    recycleProxy.setGroupInfo(bean);
                    // Only this success path stores the group, notice included, in local storage.
                    IMRealmHelper.getInstance().saveGroupInfo(bean);
                } else if (baseRep != null && baseRep.getCode() != 0) {
                    GCommonToast.show(getContext(), baseRep.getMessage());
                } else {
                    recycleProxy.setGroupInfo(bean);
                }

            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                recycleProxy.setGroupInfo(bean);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                recycleProxy.setGroupInfo(bean);
            }
        });
    }

    public void updateGroupInfo() {
        // Null when the group has no local record, which leaves ownerId unchanged.
        GroupInfoBody bean = IMRealmHelper.getInstance().queryGroup(groupId);
        if (bean != null) {
            ownerId = bean.ownerId;
        }
        if (!updateFlag) {
            updateFlag = true;
            // Example: on a first open with no local record, ownerId is 0, so the task is built
            // with 0. If the network later returns owner 1001, the task is rebuilt with 1001
            // further down.
            updateMemberList(ownerId);
            recycleProxy.refreshView();
            if (bean != null) {
                recycleProxy.setGroupInfo(bean);
            }
        }
        // Runs on every call, including the first one that already showed local data.
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new SubscriberResult<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody bean) {
                if (bean != null) {
                    ownerId = bean.ownerId;
                    // A zero notice time skips the extra notice request.
                    if (bean.groupNoticeTime != 0) {
                        loadGroupNotice(bean);
                    } else {
                        recycleProxy.setGroupInfo(bean);
                    }
                    // Replaces and releases the task built during the local pass.
                    updateMemberList(ownerId);
                } else {
                    // A null body is reported with the same no-network message as a failure.
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.common_no_network));
                }


            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.common_no_network));
            }

            @Override
            public void onError(final int errorCode, final String errorMsg) {
                GCommonToast.show(getContext(), errorMsg);
            }
        });
    }

    /**
     * Releases the task but keeps the reference.
     */
    public void destroy() {
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }

    /**
     * Delegates to the use case obtained in onCreate, using the current groupId.
     */
    public void sendAltAll(String content){
        useCase.sendTextToAll(groupId,content);
    }
}
