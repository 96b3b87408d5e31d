/*
 * Backs a screen for removing members from a group. It loads the group's members through a
 * GMemberTask, turns each one into a selectable SelectFriendViewBean, sorts them by first letter
 * and passes the letters to the hosting GroupMemberDelActivity for its side index. Selection
 * changes arrive from three places: the list (setAddSelect), the selected-strip delete listener,
 * and FriendsSelectChangeEvent on the main thread. Each keeps the check flags in items, the
 * recycler proxy and the title bar count in step. Finishing from the title bar opens a confirm
 * dialog; deleteMembers then sends a kick request and, on success, drops the checked members from
 * the local Realm store and closes the activity. setProxy and setTitleProxy have to be called
 * before onCreate, because setUpProxy dereferences both proxies.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.PinYinUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrDeleteGroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.GroupMemberDelActivity;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.network.MApi;
import com.mx.router.RouteSubscribe;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupMemberDeleteViewModel extends GBaseLifecycleViewModel {
    /**
     * Scrolls the list to the first member whose first letter equals the touched side-bar letter.
     * Because items is sorted by letter, that member is the start of the letter's block. With no
     * match, for example a letter no member has, nothing scrolls.
     */
    public void onSideBarTouch(String charAt) {
        int position = -1;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(charAt, items.get(i).getFirstLetter())) {
                position = i;
                break;
            }
        }
        if(position != -1){
            ptrRecyclerViewProxy.scrollToPositionWithOffset(position + 2, 0);
        }
    }



    /**
     * Counts the checked items and asks for confirmation only when at least one is checked, so
     * with zero checked the title bar's finish does nothing. Only the positive button leads on to
     * deleteMembers.
     */
    private void showDeleteDialog() {
        int checkCount = 0;
        for (SelectFriendViewBean item : items) {
            if (item.isChecked()) {
                checkCount++;
            }
        }
        if (checkCount == 0) {
            return;
        }
        new GCommonDialog.Builder(getContext())
                .setContent("确定删除这" + checkCount + "位成员?")
                .setPositiveName("确定")
                .setNegativeName("取消")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        deleteMembers();
                    }
                }).build().show();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    /**
     * Wires the proxy listeners before the first load starts, so the proxies from setProxy and
     * setTitleProxy must already be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpProxy();
        initDeleteData();
    }
    private GMemberTask mGMemberTask;

    /**
     * The task reports a local list and may later report updated data. Both go through
     * translateDeleteData, so the list is rebuilt each time. The task is created once per view
     * model, for the groupId set beforehand.
     */
    public void initDeleteData() {
        if (mGMemberTask == null) {
            mGMemberTask = new GMemberTask(getContext(), groupId);
        }
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(List<GroupMemberRealm> datas) {
                translateDeleteData(datas);
            }

            @Override
            public void updateData(List<GroupMemberRealm> datas) {
                translateDeleteData(datas);
            }

            @Override
            public void noUpdate() {

            }
        });
    }

    /**
     * Rebuilds items and delData from a fresh member list. Checked user ids are collected before
     * items is cleared, so a selection made on the local data survives the later update.
     */
    private void translateDeleteData(List<GroupMemberRealm> datas) {
        List<Long> checkedIds = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if (item.isChecked()) {
                checkedIds.add(item.getUserId());
            }
        }
        items.clear();
        delData = new ArrayList<>();
        for (GroupMemberRealm groupMember : datas) {
            SelectFriendViewBean friend = createFriendBean(mGMemberTask, groupMember);
            // createFriendBean always unchecks the bean, so the previous check state is restored
            // here from checkedIds.
            friend.setChecked(checkedIds.contains(friend.getUserId()));
            // the current user cannot remove himself, so he is left out
            if (CurrentUserApi.isCurrentUser(groupMember.getUserId())) {
                delData.remove(groupMember.getUserId());
                continue;
            }
            delData.add(groupMember);
            items.add(friend);
        }
        // sorted by letter, "#" last, as the add screen sorts its friends; the side bar gets each letter once
        Collections.sort(items, new Comparator<SelectFriendViewBean>() {
            @Override
            public int compare(SelectFriendViewBean a, SelectFriendViewBean b) {
                // Example: a is "#" and b is "A". The flags differ, so the result is 1 and "#"
                // goes after "A". When neither or both are "#", the letters compare as plain
                // strings.
                boolean aHash = "#".equals(a.getFirstLetter());
                return aHash != "#".equals(b.getFirstLetter()) ? (aHash ? 1 : -1) : a.getFirstLetter().compareTo(b.getFirstLetter());
            }
        });
        // Collects distinct letters in sorted order, keeping the first one seen; for example A, A,
        // C, # gives A, C, #.
        List<String> letters = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if (!letters.contains(item.getFirstLetter())) {
                letters.add(item.getFirstLetter());
            }
        }
        if (getContext() instanceof GroupMemberDelActivity) {
            ((GroupMemberDelActivity) getContext()).setIndexArray(letters);
        }
        // Bindings are notified only after the sort, so the list appears in letter order.
        notifyChange();
    }

    /**
     * Builds an unchecked, selectable row bean for one member. The label is the stored remark,
     * falling back to the group nickname; the index letter comes from that label, or from the
     * user's nickname when both are empty. The user type comes from the cached user record and
     * falls back to the member's own type while it is still 0.
     */
    static SelectFriendViewBean createFriendBean(GMemberTask task, GroupMemberRealm groupMember) {
        SelectFriendViewBean friend = new SelectFriendViewBean();
        friend.setUserId(Long.valueOf(groupMember.getUserId()));
        UserRealm userRealm = task.translateToUser(groupMember.getUserId());
        if (userRealm != null) {
            friend.setNick(userRealm.getNickname());
            friend.setIcon(userRealm.getUserPic());
            friend.setUserType(userRealm.getUsertType());
        }
        friend.setRemark(RemarkManager.getInstance().getRemarkAsync(friend.getUserId()));
        if (TextUtils.isEmpty(friend.getRemark()))
            friend.setRemark(groupMember.getGroupNickname());
        friend.setFirstLetter(PinYinUtils.getFirstLetter(TextUtils.isEmpty(friend.getRemark()) ? friend.getNick() : friend.getRemark()));
        friend.setChecked(false);
        friend.setCanSelect(true);
        if (friend.getUserType() == 0) {
            friend.setUserType(groupMember.getUserType());
        }
        return friend;
    }

    /**
     * Sends one kick request that lists every checked item and carries the group id and the
     * current user's nickname. Without network it shows a toast and sends nothing.
     */
    private void deleteMembers() {
        if (!NetUtils.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.im_network_unavailable);
            return;
        }
        AddOrDeleteGroupMember addOrDeleteGroupMember = new AddOrDeleteGroupMember();
        String nick = CurrentUserApi.getNickname();
        addOrDeleteGroupMember.groupId = groupId;
        addOrDeleteGroupMember.nickname = nick;
        addOrDeleteGroupMember.members = new ArrayList<>();
        for (SelectFriendViewBean bean : items) {
            if (bean.isChecked()) {
                AddOrDeleteGroupMember.InviteMember inviteMember = new AddOrDeleteGroupMember.InviteMember();
                inviteMember.userId = bean.getUserId();
                inviteMember.userType = bean.getUserType();
                inviteMember.nickname = bean.getNick();
                addOrDeleteGroupMember.members.add(inviteMember);
            }
        }
        IMApi imApi = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
        Call<NoDataResponse> call = imApi.kickGroupMember(addOrDeleteGroupMember);
        call.enqueue(new CallbackV2<NoDataResponse>() {
            @Override
            protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                // Local removal happens only after the server accepts the request. It walks items
                // as they are checked at the moment the response arrives.
                for (SelectFriendViewBean bean : items) {
                    if (bean.isChecked()) {
                        IMRealmHelper.getInstance().removeGroupMember(groupId, String.valueOf(bean.getUserId()));
                    }
                }
                if (getContext() instanceof GroupMemberDelActivity) {
                    ((GroupMemberDelActivity) getContext()).dismissLoadingDialog();
                    ((GroupMemberDelActivity) getContext()).finish();
                }
            }

            // On a server-side rejection the server's message is shown, and the selection and
            // local data stay unchanged.
            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                GCommonToast.show(getContext(), message);
            }

            // On a transport failure a generic network message is shown, after the base callback's
            // own handling.
            @Override
            public void onFailure(Call<NoDataResponse> call, Throwable t) {
                super.onFailure(call, t);
                GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    /**
     * Toggles the check flag of the first item with this user id and mirrors the change in the
     * selected strip and the title count. An unknown id or an empty list changes nothing.
     */
    public void setAddSelect(long uid) {
        if (items.size() > 0) {
            for (SelectFriendViewBean friendViewBean : items) {
                if (friendViewBean.getUserId() == uid) {
                    if (friendViewBean.isChecked()) {
                        friendViewBean.setChecked(false);
                    } else {
                        friendViewBean.setChecked(true);
                    }
                    if (friendViewBean.isChecked()) {
                        recyclerProxy.addSelectedFriend(friendViewBean);
                        titleBarProxy.increaseSelectedCount();
                    } else {
                        recyclerProxy.removeSelectedFriend(friendViewBean);
                        titleBarProxy.decreaseSelectedCount();
                    }
                    notifyChange();
                    return;
                }
            }
        }
    }
    /**
     * Holds the members shown for deletion, excluding the current user. It is null until the first
     * translateDeleteData, so getSearchDelData must not run before the data has loaded.
     */
    private List<GroupMemberRealm> delData;

    /**
     * Converts delData into NewGroupMember beans for a search screen, reading the remark and user
     * record again for each member. The id comes from the user record when one exists and
     * otherwise from the member's user id; the remark is set only when it is non-empty.
     */
    public ArrayList<NewGroupMember> getSearchDelData() {
        ArrayList<NewGroupMember> newDelData = new ArrayList<>();
        for (GroupMemberRealm item : delData) {
            NewGroupMember newGroupDataDel = new NewGroupMember();
            String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(item.getUserId()));
            UserRealm userRealm = mGMemberTask.translateToUser(item.getUserId());
            if (!TextUtils.isEmpty(remark)) {
                newGroupDataDel.setRemarkName(remark);
            }
            newGroupDataDel.setGroupNickName(item.getGroupNickname());
            if (userRealm != null) {
                newGroupDataDel.setUserName(userRealm.getNickname());
                newGroupDataDel.setId(String.valueOf(userRealm.getUserId()));
                newGroupDataDel.setUserPic(userRealm.getUserPic());
            } else {
                newGroupDataDel.setId(String.valueOf(item.getUserId()));
            }
            newGroupDataDel.setStatus(2);
            newDelData.add(newGroupDataDel);
        }
        return newDelData;
    }

    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private List<SelectFriendViewBean> items = new ArrayList<>();
    private SelectFriendsRecycleProxy recyclerProxy;
    private SelectFriendTitleBarProxy titleBarProxy;

    private void setUpProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        recyclerProxy.setDeleteSelectedListener(listener);
        titleBarProxy.setGroupChatListener(createListener);
    }

    /**
     * Runs when a chip is removed from the selected strip. It unchecks the matching row, clears
     * every row's add-members over-limit flag, then removes the chip and decrements the count.
     */
    private SelectFriendsRecycleProxy.DeleteSelectedListener listener = new SelectFriendsRecycleProxy.DeleteSelectedListener() {
        @Override
        public void onDelete(SelectFriendViewBean bean) {
            for (SelectFriendViewBean viewBean : items) {
                if (viewBean.getUserId() == bean.getUserId()) {
                    viewBean.setChecked(false);
                    notifyChange();
                    viewBean.setOverLimitCount(false);
                }
                viewBean.setAddMembersOverLimitCount(false);
            }
            recyclerProxy.removeSelectedFriend(bean);
            titleBarProxy.decreaseSelectedCount();
        }
    };
    /**
     * Finishing from the title bar starts the confirm-delete flow.
     */
    private SelectFriendTitleBarProxy.GroupChatListener createListener = new SelectFriendTitleBarProxy.GroupChatListener() {
        @Override
        public void onFinish() {
            showDeleteDialog();
        }
    };

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    public void setProxy(SelectFriendsRecycleProxy recyclerProxy) {
        this.recyclerProxy = recyclerProxy;
    }

    public void setTitleProxy(SelectFriendTitleBarProxy titleProxy) {
        this.titleBarProxy = titleProxy;
    }

    /**
     * Handles selection changes posted on the bus, on the main thread. Every over-limit flag is
     * cleared first, then the strip and count follow the event type; the items' own check flags
     * are not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent event) {
        SelectFriendViewBean friend = event.getFriend();
        FriendsSelectChangeEvent.Type type = event.getType();
        for (SelectFriendViewBean viewBean : items) {
            viewBean.setOverLimitCount(false);
        }
        if (type == FriendsSelectChangeEvent.Type.add) {
            recyclerProxy.addSelectedFriend(friend);
            titleBarProxy.increaseSelectedCount();
        } else {
            recyclerProxy.removeSelectedFriend(friend);
            titleBarProxy.decreaseSelectedCount();
        }
        notifyChange();
    }

    /**
     * Route target that closes the host when the context is an Activity.
     */
    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle bundle) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private long selectId;

    private String groupId;

    private List<String> exitUser;

    public void setExitUser(List<String> exitUser) {
        this.exitUser = exitUser;
    }

    private int maxCount;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the number of checked rows; an empty or null list gives 0.
     */
    public int getCheckedCount() {
        int targetId = 0;
        if(!ListUtils.isEmpty(items)){
            for (SelectFriendViewBean item : items) {
                if(item.isChecked()){
                    targetId++;
                }
            }
        }
        return targetId;
    }

    /**
     * Marks every unchecked row as over the limit, while checked rows keep their state so they can
     * still be unchecked.
     */
    public void setItemLimit() {
        if(!ListUtils.isEmpty(items)){
            for (SelectFriendViewBean item : items) {
                if(!item.isChecked()){
                    item.setOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * Works like setItemLimit but sets the separate add-members flag, which the strip delete
     * listener clears again.
     */
    public void setAddMembersItemLimit() {
        if(!ListUtils.isEmpty(items)){
            for (SelectFriendViewBean item : items) {
                if(!item.isChecked()){
                    item.setAddMembersOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * Destroys the member task; if no load was ever started, it does nothing.
     */
    public void cancel(){
        if(mGMemberTask!=null){
            mGMemberTask.destroy();
        }
    }
}
