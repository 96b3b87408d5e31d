/*
 * Shows a group chat's detail screen for the group id in the launch intent. A
 * GroupChatDetailViewModel handles the data and a GroupChatMemberRecycleProxy handles the member
 * grid. onCreate wires both and registers two in-app broadcast receivers. A member update reloads
 * the member list using the stored owner id; an info update can send an @-all notice and then
 * refreshes group info. Child screen results and a location event also refresh or close the
 * screen, and onDestroy unregisters the receivers and releases the view model and proxy.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.proxy.GroupChatMemberRecycleProxy;
import com.cyroza.im.business.group.viewmodel.GroupChatDetailViewModel;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityChatGroupDetailBinding;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupDetailActivity extends GBaseActivity {
    public static final String UPDATE_GROUP_MEMBER = "im.group.UPDATE_GROUP_MEMBER";
    public static final String UPDATE_GROUP_INFO = "im.group.UPDATE_GROUP_INFO";
    /**
     * Result code a child screen returns to ask for a group info refresh; onActivityResult checks
     * it for any request code.
     */
    public static final int RESULT_CODE_UPDATE_GROUP_INFO = 0x7f0000;

    GroupChatDetailViewModel viewModel;
    GroupChatMemberRecycleProxy memberRecycleProxy;
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupId is null if the extra is missing; it is passed unchanged to the view model and
        // used by the member receiver's lookup.
        groupId = getIntent().getStringExtra("groupId");

        ImActivityChatGroupDetailBinding bindImg = DataBindingFactory.setContentView(this, R.layout.im_activity_chat_group_detail);

        viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("group_chat_detail",GroupChatDetailViewModel.class,ChatGroupDetailActivity.this);
        memberRecycleProxy = new GroupChatMemberRecycleProxy(bindImg.recyclerView);
        viewModel.setRecycleProxy(memberRecycleProxy);
        viewModel.setGroupId(groupId);

        bindImg.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener(){

            @Override
            public void onClicked(View v, int position, String text) {
                if(position == GCommonTitleBar.ACTION_LEFT_BUTTON){
                    ChatGroupDetailActivity.this.finish();
                }
            }
        });

        getViewModelManager().addViewModel(viewModel);

        //register Broad Cast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag-taking registerReceiver overload exists from API 33, and
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these two actions.
            getContext().registerReceiver(memberUpdateReceiver,new IntentFilter(UPDATE_GROUP_MEMBER),Context.RECEIVER_NOT_EXPORTED);
            getContext().registerReceiver(groupInfoReceiver,new IntentFilter(UPDATE_GROUP_INFO),Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(memberUpdateReceiver,new IntentFilter(UPDATE_GROUP_MEMBER));
            getContext().registerReceiver(groupInfoReceiver,new IntentFilter(UPDATE_GROUP_INFO));
        }
    }

    @Override
    protected void onDestroy() {
        //unregister Broad Cast
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets teardown continue to the view model and proxy.
            getContext().unregisterReceiver(groupInfoReceiver);
            getContext().unregisterReceiver(memberUpdateReceiver);
        } catch (Exception e) {
            //ignore
        }
        if(viewModel!=null){
            viewModel.destroy();
        }
        memberRecycleProxy.unregisterListener();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10000 closes this screen only when the child reports RESULT_OK; any other result
        // code leaves it open.
        if(requestCode == 10000){
            if(resultCode == RESULT_OK){
                finish();
            }
        }else if(requestCode == GroupInfoModifyActivity.REQ_GROUP_MANAGEMENT_CODE){
            viewModel.updateGroupInfo();
        }
        // This check runs after the request-code branches and for any request code, so a 20001
        // request that returns 0x7f0000 calls updateGroupInfo twice.
        if(resultCode == RESULT_CODE_UPDATE_GROUP_INFO){
            viewModel.updateGroupInfo();
        }
    }

    BroadcastReceiver memberUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the group from the local Realm store. If the group is absent, the broadcast is
            // dropped and the member list is not refreshed.
            GroupInfoBody sbBody = IMRealmHelper.getInstance().queryGroup(groupId);
            if(sbBody!=null){
                viewModel.updateMemberList(sbBody.ownerId);
            }
        }
    };

    BroadcastReceiver groupInfoReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // A non-empty notice extra is sent with the prefix @所有人 and a newline, so notice x
            // becomes "@所有人\nx". Group info is refreshed whether or not a notice came.
            if(intent!=null && intent.hasExtra("im_business_group_modify_notice")){
                String notice = intent.getStringExtra("im_business_group_modify_notice");
                if(!TextUtils.isEmpty(notice)){
                    viewModel.sendAltAll("@所有人\n"+notice);
                }
            }
            viewModel.updateGroupInfo();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        // Any non-null LocationChatLocationEvent, delivered on the main thread, closes this
        // screen.
        if(event == null){
            return;
        }
        finish();
    }

}
