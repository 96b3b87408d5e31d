package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the new owner of a group among its members (the current user left out). Tapping a member
 * asks for confirmation, then returns it to the caller with result 30001, as the member search
 * does: newGroupOwnerId, newGroupOwnerNickName, ownerUserType. In a staff group (chat type 2) only
 * staff members (user type other than 0) can be picked; in a normal group only users of type 0.
 */
public class SelectNewGroupOwnerViewModel extends GBaseLifecycleViewModel {

    private final PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private final List<SelectFriendViewBean> items = new ArrayList<>();
    private final List<GroupMemberRealm> members = new ArrayList<>();
    private SelectFriendsRecycleProxy recyclerProxy;
    private GMemberTask mGMemberTask;
    private String groupId;
    private List<String> exitUser;
    private List<String> shieldIdList;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setExitUser(ArrayList<String> exitUser) {
        this.exitUser = exitUser;
    }

    public void setShieldIdList(ArrayList<String> shieldIdList) {
        this.shieldIdList = shieldIdList;
    }

    public void setProxy(SelectFriendsRecycleProxy proxy) {
        this.recyclerProxy = proxy;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    public int getDefaultViewVisibility() {
        return items.isEmpty() ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        mGMemberTask = new GMemberTask(getContext(), groupId);
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(List<GroupMemberRealm> datas) {
                translateData(datas);
            }

            @Override
            public void updateData(List<GroupMemberRealm> datas) {
                translateData(datas);
            }

            @Override
            public void noUpdate() {
            }
        });
    }

    private void translateData(List<GroupMemberRealm> datas) {
        items.clear();
        members.clear();
        for (GroupMemberRealm member : datas) {
            if (CurrentUserApi.isCurrentUser(member.getUserId())
                    || (shieldIdList != null && shieldIdList.contains(member.getUserId()))) {
                continue;
            }
            SelectFriendViewBean bean = new SelectFriendViewBean();
            bean.setUserId(Long.parseLong(member.getUserId()));
            UserRealm user = mGMemberTask.translateToUser(member.getUserId());
            if (user != null) {
                bean.setNick(user.getNickname());
                bean.setIcon(user.getUserPic());
                bean.setUserType(user.getUsertType());
            }
            String remark = RemarkManager.getInstance().getRemarkAsync(bean.getUserId());
            bean.setRemark(TextUtils.isEmpty(remark) ? member.getGroupNickname() : remark);
            if (bean.getUserType() == 0) {
                bean.setUserType(member.getUserType());
            }
            bean.setCanSelect(exitUser == null || !exitUser.contains(member.getUserId()));
            items.add(bean);
            members.add(member);
        }
        notifyChange();
    }

    public void onSideBarTouch(String letter) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(letter, items.get(i).getFirstLetter())) {
                ptrRecyclerViewProxy.scrollToPositionWithOffset(i + 2, 0);
                return;
            }
        }
    }

    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if (item.isChecked()) {
                ids.add(String.valueOf(item.getUserId()));
            }
        }
        return ids;
    }

    public ArrayList<NewGroupMember> getSearchDelData() {
        ArrayList<NewGroupMember> list = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            SelectFriendViewBean bean = items.get(i);
            NewGroupMember member = new NewGroupMember();
            member.setId(String.valueOf(bean.getUserId()));
            member.setUserName(bean.getNick());
            member.setUserPic(bean.getIcon());
            member.setGroupNickName(members.get(i).getGroupNickname());
            member.setUsertType(bean.getUserType());
            member.setStatus(2);
            list.add(member);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent event) {
        final SelectFriendViewBean member = event.getFriend();
        member.setChecked(false);
        notifyChange();
        GroupInfoBody group = IMRealmHelper.getInstance().queryGroup(groupId);
        final boolean staffGroup = group != null && group.groupChatType == 2;
        if (staffGroup && member.getUserType() == 0) {
            GCommonToast.show(getContext(), "请您选择其他员工为群主！");
            return;
        }
        if (!staffGroup && member.getUserType() != 0) {
            return;
        }
        String name = TextUtils.isEmpty(member.getRemark()) ? member.getNick() : member.getRemark();
        new GCommonDialog.Builder(getContext())
                .setContent("确定选择" + name + "为新群主，你将自动放弃群主身份。")
                .setPositiveName("确定")
                .setNegativeName("取消")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        Intent data = new Intent();
                        data.putExtra("newGroupOwnerId", String.valueOf(member.getUserId()));
                        data.putExtra("newGroupOwnerNickName", member.getNick());
                        data.putExtra("ownerUserType", staffGroup ? 1 : 0);
                        Activity activity = (Activity) getContext();
                        activity.setResult(30001, data);
                        activity.finish();
                    }
                }).build().show();
    }

    public void cancel() {
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }
}
