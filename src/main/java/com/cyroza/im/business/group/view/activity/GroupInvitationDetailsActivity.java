/*
 * Shows the details of a group invitation message: the group, the inviter and the invited members,
 * in confirmed or pending mode. onCreate reads the invitation extras and resolves the inviter's
 * display name and avatar from local Realm records. It then hands everything to a
 * GroupMemberInvitationRecycleProxy for the member list and to a GroupInvitationDetailViewModel
 * for the screen logic.
 */
package com.cyroza.im.business.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.proxy.GroupMemberInvitationRecycleProxy;
import com.cyroza.im.business.group.viewmodel.GroupInvitationDetailViewModel;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupInvitationDetailBinding;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class GroupInvitationDetailsActivity extends GBaseActivity {

    GroupInvitationDetailViewModel viewModel;
    GroupMemberInvitationRecycleProxy memberRecycleProxy;
    String groupId;
    String inviterId;
    String inviterName;
    String inviterAvatar;
    String messageId;
    long createTime;
    boolean isConfirmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        inviterId = getIntent().getStringExtra("inviter");
        // Missing extras give createTime 0 and isConfirmed false, so the screen opens in
        // unconfirmed mode.
        createTime = getIntent().getLongExtra("createTime",0);
        messageId = getIntent().getStringExtra("messageID");
        isConfirmed = getIntent().getBooleanExtra("invitation_succeed",false);

        // Built with a null first argument and used here only for a synchronous member lookup.
        GMemberTask memberTask = new GMemberTask(null,groupId);
        // The friend query concatenates with an empty string, so a null inviterId is matched as
        // the text "null". The UserRealm query below passes inviterId as is.
        FriendInfoRealm inviteFriendInfo = CommonRealmHelper.getRealm().where(FriendInfoRealm.class).equalTo("userId",""+inviterId).findFirst();
        UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId",inviterId).findFirst();
        GroupMemberRealm inviteMember = memberTask.getGroupMemberByID(groupId,inviterId);

        // Name priority is the friend remark, then the inviter's group nickname, then the user
        // nickname. For example, an empty remark with group nickname nick gives nick.
        if(inviteFriendInfo!=null){
            inviterName = inviteFriendInfo.getRemark();
        }

        if(TextUtils.isEmpty(inviterName)){
            if(inviteMember!=null){
                inviterName = inviteMember.getNickname();
            }
            if(TextUtils.isEmpty(inviterName) && userRealm != null){
                inviterName = userRealm.getNickname();
            }
        }

        // The avatar prefers the group member picture and falls back to the user record's picture;
        // if both are missing it stays null.
        if(inviteMember!=null){
            inviterAvatar = inviteMember.getUserPic();
        }
        if(TextUtils.isEmpty(inviterAvatar) && userRealm !=null ){
            inviterAvatar = userRealm.getUserPic();
        }


        ImActivityGroupInvitationDetailBinding bindImg = DataBindingFactory.setContentView(this, R.layout.im_activity_group_invitation_detail);

        viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("group_chat_detail",GroupInvitationDetailViewModel.class,GroupInvitationDetailsActivity.this);

        viewModel.setConfirmed(isConfirmed);

        // Null if the group is not in the local store; it is passed to the proxy unchanged.
        GroupInfoBody groupInfoBody = IMRealmHelper.getInstance().queryGroup(groupId);

        memberRecycleProxy = new GroupMemberInvitationRecycleProxy(bindImg.recyclerView);
        memberRecycleProxy.setGroupInfo(groupInfoBody);
        memberRecycleProxy.setGroupId(groupId);
        memberRecycleProxy.setGroupAvatar(inviterAvatar);
        memberRecycleProxy.setInviterNickname(inviterName);
        memberRecycleProxy.setConfirmMode(isConfirmed);
        memberRecycleProxy.setChatId(messageId);
        viewModel.setRecycleProxy(memberRecycleProxy);
        viewModel.setGroupId(groupId);
        viewModel.setCreateTime(createTime);
        viewModel.setRecyclerView(bindImg.recyclerView);
        viewModel.setInviteId(inviterId);
        viewModel.setInviterName(inviterName);
        // Only the left title button is handled, and it closes the screen.
        bindImg.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener(){

            @Override
            public void onClicked(View v, int position, String text) {
                if(position == GCommonTitleBar.ACTION_LEFT_BUTTON){
                    GroupInvitationDetailsActivity.this.finish();
                }
            }
        });

        getViewModelManager().addViewModel(viewModel);
    }
}
