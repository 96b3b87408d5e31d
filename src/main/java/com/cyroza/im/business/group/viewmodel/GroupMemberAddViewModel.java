/*
 * Drives a friend-picker screen that creates a group chat, invites friends into an existing group,
 * or hands chosen group members back to the chat. onCreate reads the global CommonConstants.mode:
 * create mode lists local friends, add mode loads the group's members through GMemberTask and then
 * lists either those members, when fromSource equals ChatActivity.GROUP_FROM_SOURCE, or all
 * friends with current members made unselectable. The items list is the shared state: toggles,
 * limit flags, the selected strip in recyclerProxy and the title-bar counter all follow it, and
 * the title bar's finish callback reads its checked beans to build a request. setProxy,
 * setTitleProxy, setGroupId, setFromSource, setSelectId and setMaxCount must run before onCreate,
 * because setUpProxy and the loaders read them; cancel unregisters the group listener and destroys
 * the member task.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.EntityConvertUtils;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrDeleteGroupMember;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.helper.GroupUpdateHelper;
import com.cyroza.im.listener.GroupChangeListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.network.MApi;
import com.mx.router.RouteSubscribe;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;


/**
 * A lifecycle-bound view model; the Activity behind getContext() is cast as needed to show
 * dialogs, publish index letters, set a result and finish.
 */
public class GroupMemberAddViewModel extends GBaseLifecycleViewModel {

    /**
     * Only used to scroll the list from the side-bar index; setUpProxy turns pull-to-refresh off.
     */
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private SelectFriendsRecycleProxy recyclerProxy;
    private SelectFriendTitleBarProxy titleBarProxy;
    /**
     * translateData copies the sorted friends into this list, while translateAddData replaces the
     * reference with the list it was given; getSearchAddData converts whatever it holds.
     */
    private List<FriendInfoRealm> friends = new ArrayList<>(); //初始好友列表
    /**
     * Null until member data arrives in add mode; getExistMemberIds guards for that, and
     * returnMembers walks it to build the result in member order.
     */
    private List<GroupMemberRealm> existMembers;
    /**
     * Cleared while add-mode data loads so getDefaultViewVisibility hides the empty view; every
     * load outcome sets it back to true.
     */
    private boolean showDefaultView = true;
    private String groupId;
    private GMemberTask mGMemberTask;
    /**
     * User ids that translateExitUser pre-checks after translateData builds the list.
     */
    private List<String> exitUser;
    private List<String> mShieldIdList;//需要屏蔽的用户id列表
    /**
     * Defaults to 0 if setMaxCount is never called; in that case, in a limited mode, the first
     * check raises the count to 1, which is above 0, so it is undone.
     */
    private int maxCount;//最大选择人数

    /**
     * Starts at 1 and follows group info updates; only the value 2 changes addMembers, which then
     * asks for confirmation and sends a validation invite instead.
     */
    public int getValidate() {
        return mValidate;
    }

    public void setValidate(int validate) {
        mValidate = validate;
    }

    /**
     * Scrolls to the first item whose first letter matches; the list is sorted by letter, so that
     * item starts the section. The index is shifted by two before scrolling, so a match at item 0
     * scrolls to position 2. With no match, nothing moves.
     */
    public void onSideBarTouch(String letter) {
        int i = -1;
        int size = items.size();
        for (int k = 0; k < size; k++) {
            if (TextUtils.equals(letter, items.get(k).getFirstLetter())) {
                i = k;
                break;
            }
        }
        if (i != -1) {
            i = i + 2;
            ptrRecyclerViewProxy.scrollToPositionWithOffset(i, 0);
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    private int fromSource;

    private long selectId;
    private List<SelectFriendViewBean> items = new ArrayList<>();
    /**
     * Runs when a chip in the selected strip is removed: it unchecks the matching item and clears
     * its own over-limit flag. It clears the invite-limit flag on every item, because one fewer
     * checked member frees a slot for any of them. It then drops the chip and decrements the title
     * bar.
     */
    private SelectFriendsRecycleProxy.DeleteSelectedListener listener = new SelectFriendsRecycleProxy.DeleteSelectedListener() {
        @Override
        public void onDelete(SelectFriendViewBean bean) {
            for (SelectFriendViewBean item : items) {
                if (item.getUserId() == bean.getUserId()) {
                    item.setChecked(false);
                    notifyChange();
                    item.setOverLimitCount(false);
                }
                item.setAddMembersOverLimitCount(false);
            }
            recyclerProxy.removeSelected(bean);
            titleBarProxy.onFriendUnselected();
        }
    };

    /**
     * setUpProxy must come first because the loaders below call into recyclerProxy and
     * titleBarProxy. Modes other than create and add load nothing here. The group listener is
     * removed again in cancel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpProxy();
        if (CommonConstants.mode == CommonConstants.SelectMode.create) {
            initCreateData();
        } else if (CommonConstants.mode == CommonConstants.SelectMode.add) {
            initAddData();
        }

        GroupUpdateHelper.getInstance().addListener(groupUpdateListener);
    }

    /**
     * 初始化添加群成员时数据
     */
    private void initAddData() {
        // Hides the empty view so it doesn't flash while members are loading.
        showDefaultView = false;
        if (getContext() instanceof GBaseActivity) {
            ((GBaseActivity) getContext()).showLoadingDialog();
        }
        // Created once and reused; translateMemberData also hands this task to createFriendBean.
        if (mGMemberTask == null) {
            mGMemberTask = new GMemberTask(getContext(), groupId);
        }
        // Both data callbacks rebuild the list through handleData, and each translate method
        // clears items first, so a second delivery replaces the first instead of appending.
        // noUpdate only ends the loading state.
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(final List<GroupMemberRealm> localData) {
                handleData(localData);
            }

            @Override
            public void updateData(final List<GroupMemberRealm> updateData) {
                handleData(updateData);
            }

            @Override
            public void noUpdate() {
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }
        });
    }

    /**
     * Each delivery of member data ends in one of two lists: the members themselves for the chat,
     * or the friend list with those members locked.
     */
    private void handleData(final List<GroupMemberRealm> data) {
        // the chat's group video call picks among the group's members, as the delete screen lists them
        if (fromSource == ChatActivity.GROUP_FROM_SOURCE) {
            translateMemberData(data);
            if (getContext() instanceof GBaseActivity) {
                ((GBaseActivity) getContext()).dismissLoadingDialog();
            }
            showDefaultView = true;
            return;
        }
        // A null friend list leaves items untouched. Success, error and failure all dismiss the
        // loading dialog and restore showDefaultView, so the screen never stays stuck loading.
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfoRealms) {
                if (friendInfoRealms != null) {
                    translateAddData(friendInfoRealms, data);
                }
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }

            @Override
            public void onError(int code, String message) {
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }

            @Override
            public void onFailure(Throwable t) {
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }
        });
    }

    /**
     * 初始化建群时数据
     */
    private void initCreateData() {
        // Errors are ignored: items stays empty and showDefaultView keeps its initial true, so
        // getDefaultViewVisibility shows the empty view.
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfoRealms) {
                if (friendInfoRealms != null) {
                    translateData(friendInfoRealms);
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Shown only when loading has ended. In delete mode it is always visible; in other modes it is
     * visible only for an empty list. For example, add mode still loading gives GONE, while create
     * mode with zero friends gives VISIBLE.
     */
    public int getDefaultViewVisibility() {
        if (showDefaultView) {
            if (CommonConstants.mode != CommonConstants.SelectMode.delete) {
                if (items.size() == 0) {
                    return View.VISIBLE;
                } else {
                    return View.GONE;
                }
            } else {
                return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    private int mValidate = 1;
    /**
     * Title-bar finish. Create mode builds a chat. Add mode either returns members to the chat or
     * sends invites, and isAdding blocks repeat taps while an invite is pending. Other modes do
     * nothing.
     */
    private SelectFriendTitleBarProxy.GroupChatListener createListener = new SelectFriendTitleBarProxy.GroupChatListener() {
        @Override
        public void onFinish() {
            if (CommonConstants.mode == CommonConstants.SelectMode.create) {
                createGroupChat();
            } else if (CommonConstants.mode == CommonConstants.SelectMode.add) {
                if (fromSource == ChatActivity.GROUP_FROM_SOURCE) {
                    returnMembers();
                } else if (!isAdding) {
                    addMembers();
                }
            }
        }
    };
    /**
     * Keeps mValidate in step with this group only; updates for other group ids are ignored.
     */
    GroupChangeListener groupUpdateListener = new GroupChangeListener() {
        @Override
        public void onGroupInfoUpdate(GroupInfoBody groupInfoBody) {
            // The body already carries the setting, so it is copied directly.
            if (groupInfoBody == null || !TextUtils.equals(groupInfoBody.groupId, groupId)) return;
            mValidate = groupInfoBody.isValidate; //验证设置
        }

        @Override
        public void onGroupInfoUpdate(String groupId) {
            // With only an id, the group info is fetched again from the network; on error or
            // failure the previous mValidate stays.
            if (TextUtils.isEmpty(groupId) || !groupId.equals(GroupMemberAddViewModel.this.groupId))
                return;
            GroupInfoHelper.getInstance().loadGroupInfoFromNet(GroupMemberAddViewModel.this.groupId, new SubscriberResult<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody groupInfoBody) {
                    if (groupInfoBody != null) {
                        mValidate = groupInfoBody.isValidate;
                    }
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }
    };


    /**
     * Needs the network up front. The members come from the checked items, in list order.
     */
    private void createGroupChat() {


        if (!NetUtils.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.im_network_unavailable);
            return;
        }
        CreateGroupReq req = new CreateGroupReq();
        req.groupChatType = 0;
        req.groupName = "";

        // Whether or not CreateGroupReq starts with a list, members ends up empty before the
        // checked beans are added.
        if (req.members == null) {
            req.members = new ArrayList<>();
        } else {
            req.members.clear();
        }

        for (SelectFriendViewBean bean : items) {
            if (bean.isChecked()) {
                CreateGroupReq.Member member = new CreateGroupReq.Member();
                member.nickname = bean.getNick();
                member.userId = bean.getUserId();
                req.members.add(member);
            }
        }

        // A single pick opens a one-to-one chat (type 1) using the id that IMSDKManager derives
        // from that user, with no create request. Any other count, zero included, goes to the
        // server, and success opens a group chat (type 2).
        if (req.members.size() == 1) {
            long SUC = req.members.get(0).userId;
            String singleGroupId = IMSDKManager.getInstance().getGroupIdBySuc(SUC);
            ChatBridge.startGroupChat(getContext(), 1, singleGroupId);
            ((GBaseActivity) getContext()).finish();
        } else {
            Call<IMBaseRep<CreateGroupRepBody>> call = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).createGroup(req);
            if (getContext() instanceof GroupMemberAddActivity) {
                ((GroupMemberAddActivity) getContext()).showLoadingDialog("准备开始聊天", false);
            }
            call.enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {

                @Override
                protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                    if (getContext() instanceof GroupMemberAddActivity) {
                        ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                    }
                    IMBaseRep<CreateGroupRepBody> rep = response.body();

                    // Success needs a body, code 0 and data. A non-zero code shows the server's
                    // message; a null body shows the generic network message.
                    if (rep != null && rep.getCode() == 0 && rep.data != null) {

                        CreateGroupRepBody data = rep.data;
                        ChatBridge.startGroupChat(getContext(), 2, data.groupId);
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    } else if (rep != null) {
                        GCommonToast.show(getContext(), rep.getMessage());
                    } else {
                        GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                }

                @Override
                protected void onError(int code, String message, Retrofit retrofit) {
                    if (getContext() instanceof GroupMemberAddActivity) {
                        ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                    }
                    GCommonToast.show(getContext(), message);
                }

                @Override
                public void onFailure(Throwable error) {
                    if (getContext() instanceof GroupMemberAddActivity) {
                        ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                    }
                    GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                }
            });
        }
    }

    /**
     * Set at the start of addMembers and cleared by every request callback and by the confirm
     * dialog's cancel button; while it is true, createListener won't call addMembers again.
     */
    private boolean isAdding = false;

    /**
     * Unlike createGroupChat, each invitee also carries its user type.
     */
    private void addMembers() {
        if (!NetUtils.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.im_network_unavailable);
            return;
        }
        isAdding = true;
        final AddOrDeleteGroupMember addGroupMember = new AddOrDeleteGroupMember();
        addGroupMember.groupId = groupId;
        addGroupMember.members = new ArrayList<AddOrDeleteGroupMember.InviteMember>();
        for (SelectFriendViewBean bean : items) {
            if (bean.isChecked()) {
                AddOrDeleteGroupMember.InviteMember member = new AddOrDeleteGroupMember.InviteMember();
                member.userId = bean.getUserId();
                member.userType = bean.getUserType();
                member.nickname = bean.getNick();
                addGroupMember.members.add(member);
            }
        }

        // With validation on (2), nothing is sent until the user confirms; "发送" calls
        // invertJoinGroupByValidate and "取消" only releases isAdding. Otherwise inviteGroupMember
        // runs straight away.
        if (mValidate == 2) {
            new GCommonDialog.Builder(getContext()).setContent("群主已启用“群聊邀请确认”，邀请朋友进群需向群主发送群聊邀请").setPositiveName("发送").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                @Override
                public void onClick(View v) {
                    Call<NoDataResponse> invertJoinCall = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).invertJoinGroupByValidate(addGroupMember);
                    invertJoinCall.enqueue(new CallbackV2<NoDataResponse>() {
                        @Override
                        protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                            isAdding = false;
                            // The loading dialog is dismissed and the screen closed only when the
                            // host is GroupMemberAddActivity.
                            if (response != null && response.body() != null && response.body().getCode() == 0) {
                                if (getContext() instanceof GroupMemberAddActivity) {
                                    ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                                    ((Activity) getContext()).finish();
                                }
                            } else if (response != null && response.body() != null) {
                                // Code 10 shows the server message in a dialog that must be
                                // acknowledged; any other non-zero code shows it as a toast.
                                if (response.body().getCode() != 10) {
                                    GCommonToast.show(getContext(), response.body().getMessage());
                                } else {
                                    new GCommonDialog.Builder(getContext()).setContent(response.body().getMessage()).setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).build().show();
                                }
                            } else {
                                GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            isAdding = false;
                            GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                        }

                        @Override
                        protected void onError(int code, String message, Retrofit retrofit) {
                            isAdding = false;
                            GCommonToast.show(getContext(), message);
                        }
                    });
                }
            }).setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                @Override
                public void onClick(View v) {
                    isAdding = false;
                }
            }).build().show();
        } else {
            // Without validation, invites are sent directly; the success and error outcomes match
            // the validation path, except that no code gets a dialog.
            Call<NoDataResponse> call = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).inviteGroupMember(addGroupMember);
            call.enqueue(new CallbackV2<NoDataResponse>() {
                @Override
                protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                    isAdding = false;
                    if (response != null && response.body() != null && response.body().getCode() == 0) {
                        if (getContext() instanceof GroupMemberAddActivity) {
                            ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                            ((Activity) getContext()).finish();
                        }
                    } else if (response != null && response.body() != null) {
                        GCommonToast.show(getContext(), response.body().getMessage());
                    } else {
                        GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                }

                @Override
                protected void onError(int code, String message, Retrofit retrofit) {
                    GCommonToast.show(getContext(), message);
                    isAdding = false;
                }

                @Override
                public void onFailure(Throwable error) {
                    // Leaves failure reporting to CallbackV2 via super and only releases isAdding.
                    super.onFailure(error);
                    isAdding = false;
                }
            });
        }
    }

    /**
     * Orders real letters alphabetically, then empty or null letters, then "#". For example, "B",
     * "", "#", "A" sorts to "A", "B", "", "#": "#" loses to everything by the first three checks,
     * and an empty letter loses to any non-"#" letter.
     */
    private Comparator<FriendInfoRealm> comparator = new Comparator<FriendInfoRealm>() {
        @Override
        public int compare(FriendInfoRealm friend1, FriendInfoRealm friend2) {
            if ("#".equals(friend1.getFirstLetter()) && "#".equals(friend2.getFirstLetter())) {
                return 0;
            } else if ("#".equals(friend1.getFirstLetter()) && !"#".equals(friend2.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(friend1.getFirstLetter()) && "#".equals(friend2.getFirstLetter())) {
                return -1;
            } else if (TextUtils.isEmpty(friend1.getFirstLetter())) {
                return 1;
            } else if (TextUtils.isEmpty(friend2.getFirstLetter())) {
                return -1;
            } else {
                return friend1.getFirstLetter().compareTo(friend2.getFirstLetter());
            }
        }
    };

    /**
     * Sorts the given list in place, then publishes the index letters. It builds beans in that
     * order, skipping the current user, whose id is parsed from CurrentUserApi and falls back to 0
     * when empty.
     */
    private void translateData(List<FriendInfoRealm> insersion) {
        Collections.sort(insersion, comparator);

        items.clear();
        friends.clear();
        friends.addAll(insersion);
        getAllLetters(insersion);
        String lastLetter = "";
        long currentuserId = TextUtils.isEmpty(CurrentUserApi.getUserId()) ? 0 : Long.parseLong(CurrentUserApi.getUserId());
        for (FriendInfoRealm friendInfoRealm : insersion) {
            SelectFriendViewBean bean = new SelectFriendViewBean(friendInfoRealm);
            if (currentuserId == bean.getUserId()) {
                continue;
            }
            // A letter header shows only on the first bean of each letter. For example, letters A,
            // A, B give true, false, true. lastLetter only advances for beans that are kept.
            bean.setShowLetter(!TextUtils.equals(bean.getFirstLetter(), lastLetter));
            lastLetter = bean.getFirstLetter();
            // Pre-checks the bean passed in through setSelectId and puts it into the strip and the
            // title count.
            if (selectId == bean.getUserId()) {
                bean.setChecked(true);
                recyclerProxy.addSelected(bean);
                titleBarProxy.onFriendSelected();
            }
            items.add(bean);
        }
        //屏蔽指定用户的展示
        filterShieldUser();
        //逐个判断作标记
        translateExitUser(exitUser);

        notifyChange();
    }

    /**
     * 群成员邀请需要剔除指定列表(已是群成员)
     */
    private void translateAddData(List<FriendInfoRealm> friends, List<GroupMemberRealm> exist) {
        items.clear();
        this.existMembers = exist;
        this.friends = friends;
        List<String> uids = new ArrayList<>();
        for (GroupMemberRealm record : exist) {
            uids.add(record.getUserId());
        }

        Collections.sort(friends, comparator);
        getAllLetters(friends);
        String lastLetter = "";
        for (FriendInfoRealm friend : friends) {
            SelectFriendViewBean bean = new SelectFriendViewBean(friend);
            bean.setShowLetter(!TextUtils.equals(bean.getFirstLetter(), lastLetter));
            lastLetter = bean.getFirstLetter();
            bean.setCanSelect(!uids.contains(friend.getUserId()));
            items.add(bean);
        }

        notifyChange();
    }

    /**
     * The group's members other than the user, for the chat's group video call.
     */
    private void translateMemberData(List<GroupMemberRealm> members) {
        items.clear();
        this.existMembers = members;
        for (GroupMemberRealm member : members) {
            // The current user is left out, and each bean is built by the delete screen's factory
            // from the shared member task.
            if (!CurrentUserApi.isCurrentUser(member.getUserId())) {
                items.add(GroupMemberDeleteViewModel.createFriendBean(mGMemberTask, member));
            }
        }
        notifyChange();
    }

    /**
     * Hands the checked members back to the chat ("groupmember"), inviting no one.
     */
    private void returnMembers() {
        com.mx.mine.model.bean.AddOrDeleteGroupMember group = new com.mx.mine.model.bean.AddOrDeleteGroupMember();
        group.members = new ArrayList<>();
        List<String> checked = getSelectedIds();
        for (GroupMemberRealm m : existMembers) {
            if (checked.contains(m.getUserId())) {
                com.mx.mine.model.bean.AddOrDeleteGroupMember.InviteMember member = new com.mx.mine.model.bean.AddOrDeleteGroupMember.InviteMember();
                member.userId = m.getUserId();
                member.nickname = m.getNickname();
                member.staffRank = m.getStaffRank();
                member.workType = m.getWorkType();
                member.userPic = m.getUserPic();
                group.members.add(member);
            }
        }
        ((Activity) getContext()).setResult(Activity.RESULT_OK, new Intent().putExtra("groupmember", group));
        ((Activity) getContext()).finish();
    }

    /**
     * Collects each non-empty first letter once, in order of first appearance. Both callers sort
     * first, so the letters come out sorted with "#" last. They are only pushed when the host is
     * GroupMemberAddActivity.
     */
    private void getAllLetters(List<FriendInfoRealm> insersion) {
        List<String> letterList = new ArrayList<>();
        for (FriendInfoRealm friendInfoRealm : insersion) {
            if (!TextUtils.isEmpty(friendInfoRealm.getFirstLetter()) && !letterList.contains(friendInfoRealm.getFirstLetter())) {
                letterList.add(friendInfoRealm.getFirstLetter());
            }
        }
        if (getContext() instanceof GroupMemberAddActivity) {
            ((GroupMemberAddActivity) getContext()).setIndexArray(letterList);
        }
    }


    /**
     * Returns an empty list instead of null before member data has loaded.
     */
    public ArrayList<String> getExistMemberIds() {
        ArrayList<String> uids = new ArrayList<>();
        if (this.existMembers != null) {
            for (GroupMemberRealm existMember : existMembers) {
                uids.add(String.valueOf(existMember.getUserId()));
            }
        }
        return uids;
    }

    /**
     * String ids of checked items, in list order; returnMembers and outside callers depend on this
     * format.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> userIds = new ArrayList<>();
        for (SelectFriendViewBean bean : items) {
            if (bean.isChecked()) {
                userIds.add(String.valueOf(bean.getUserId()));
            }
        }
        return userIds;
    }

    /**
     * Toggles the first item with this uid, then enforces the limit. For example, with maxCount 3
     * and three checked, checking a fourth makes the count 4, which is above 3, so it is unchecked
     * again and the unchecked items are flagged. The dynamic permission mode warns with a toast;
     * create and add modes show a dialog. An unknown uid changes nothing.
     */
    public void setAddSelect(long uid) {
        if (items.size() > 0) {
            for (SelectFriendViewBean bean : items) {
                if (bean.getUserId() == uid) {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                    }

                    if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select && getCheckedCount() > maxCount) {
                        bean.setChecked(false);
                        setItemLimit();
                        GCommonToast.show(getContext(), getContext().getResources().getString(R.string.friend_selected_limited));
                        return;
                    }
                    //新增 && 新建群选人上限
                    if (CommonConstants.mode == CommonConstants.SelectMode.create || CommonConstants.mode == CommonConstants.SelectMode.add||CommonConstants.mode==CommonConstants.SelectMode.add_validate) {
                        if (getCheckedCount() > maxCount) {
                            bean.setChecked(false);
                            setAddMembersItemLimit();
                            new GCommonDialog.Builder(getContext()).setContent("人数已达单次邀请上限，无法邀请成员加入").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).build().show();
                            return;
                        }
                    }

                    // Reached only when the toggle stands, so the strip and title count always
                    // match items.
                    if (bean.isChecked()) {
                        recyclerProxy.addSelected(bean);
                        titleBarProxy.onFriendSelected();
                    } else {
                        recyclerProxy.removeSelected(bean);
                        titleBarProxy.onFriendUnselected();
                    }
                    notifyChange();
                    break;
                }
            }
        }


    }

    /**
     * Converts the whole friends field: in create mode it includes the current user, and in add
     * mode it includes existing members.
     */
    public ArrayList<NewGroupMember> getSearchAddData() {
        return (ArrayList<NewGroupMember>) EntityConvertUtils.convertToGroupMembers(friends);
    }

    /**
     * recyclerProxy and titleBarProxy must already be set, or this dereferences null.
     */
    private void setUpProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        recyclerProxy.setDeleteSelectedListener(listener);
        titleBarProxy.setGroupChatListener(createListener);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    public void setProxy(SelectFriendsRecycleProxy proxy) {
        recyclerProxy = proxy;
    }

    public void setTitleProxy(SelectFriendTitleBarProxy proxy) {
        titleBarProxy = proxy;
    }

    /**
     * Delivered on the main thread. Unlike setAddSelect it doesn't toggle anything: it reads the
     * checked count from items and, when that is above maxCount, unchecks the event's bean and
     * flags the limit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent event) {
        SelectFriendViewBean friend = event.getFriend();
        FriendsSelectChangeEvent.Type type = event.getType();
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select && getCheckedCount() > maxCount) {
            friend.setChecked(false);
            setItemLimit();
            return;
        }
        //新增 && 新建群邀请成员上限
        if (CommonConstants.mode == CommonConstants.SelectMode.create || CommonConstants.mode == CommonConstants.SelectMode.add||CommonConstants.mode==CommonConstants.SelectMode.add_validate) {
            if (getCheckedCount() > maxCount) {
                friend.setChecked(false);
                setAddMembersItemLimit();
                new GCommonDialog.Builder(getContext()).setContent("人数已达单次邀请上限，无法邀请成员加入").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
                return;
            }
        }


        // Any change under the limit clears the general over-limit flag on every item; the
        // invite-limit flag is left as is.
        for (SelectFriendViewBean bean : items) {
            bean.setOverLimitCount(false);
        }

        // Only an add event adds to the strip; any other type removes the bean.
        if (type == FriendsSelectChangeEvent.Type.add) {
            recyclerProxy.addSelected(friend);
            titleBarProxy.onFriendSelected();
        } else {
            recyclerProxy.removeSelected(friend);
            titleBarProxy.onFriendUnselected();
        }
        notifyChange();
    }

    /**
     * Router hook that closes the hosting Activity; the bundle is ignored.
     */
    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle bundle) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 屏蔽指定禁用的用户
     */
    private void filterShieldUser() {
        // Only the three dynamic select modes filter out shielded ids; a null shield list keeps
        // every item.
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select
                || CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select
                || CommonConstants.mode == CommonConstants.SelectMode.dynamic_select) {
            List<SelectFriendViewBean> temp = new ArrayList<>();
            for (SelectFriendViewBean viewBean : items) {
                String userId = String.valueOf(viewBean.getUserId());
                if (mShieldIdList != null && mShieldIdList.contains(userId)) {
                    continue;
                }
                temp.add(viewBean);
            }

            items.clear();
            items.addAll(temp);
        }
    }


    /**
     * 将指定用户标记为已选中
     */
    public void translateExitUser(List<String> uids) {
        // Does nothing when ListUtils reports either list empty; otherwise every matching item is
        // checked and counted in the strip and title bar.
        if (!ListUtils.isEmpty(items) && !ListUtils.isEmpty(uids)) {
            for (SelectFriendViewBean viewBean : items) {
                if (uids.contains(String.valueOf(viewBean.getUserId()))) {
                    viewBean.setChecked(true);
                    recyclerProxy.addSelected(viewBean);
                    titleBarProxy.onFriendSelected();
                }
            }
            notifyChange();
        }
    }

    public void setExitUser(List<String> exitUser) {
        this.exitUser = exitUser;
    }


    public List<String> getShieldIdList() {
        return mShieldIdList;
    }

    public void setShieldIdList(List<String> shieldIdList) {
        this.mShieldIdList = shieldIdList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 返回选择的人数
     */
    public int getCheckedCount() {
        // A linear count over items, recomputed on each call; the limit checks call it after each
        // toggle.
        int sum = 0;
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean viewBean : items) {
                if (viewBean.isChecked()) {
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * 设置选择人数上限
     */
    public void setItemLimit() {
        // Marks every unchecked item as over the general limit; onSelectChangeEvent clears these
        // flags on every item, and the strip's delete listener clears only the removed item's.
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean viewBean : items) {
                if (!viewBean.isChecked()) {
                    viewBean.setOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }


    public void setAddMembersItemLimit() {
        if (!ListUtils.isEmpty(items)) {
            // Uses the separate invite-limit flag; the strip's delete listener is what clears it.
            for (SelectFriendViewBean viewBean : items) {
                if (!viewBean.isChecked()) {
                    viewBean.setAddMembersOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    public void cancel() {
        // Once the listener is removed, mValidate stops tracking group changes. The member task is
        // destroyed only if add mode created it.
        GroupUpdateHelper.getInstance().removeListener(groupUpdateListener);
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }
}
