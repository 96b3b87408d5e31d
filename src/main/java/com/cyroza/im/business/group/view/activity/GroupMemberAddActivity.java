/*
 * Screen for picking friends, either to start a group chat or to invite people into an existing
 * group, driven by a select mode read from the launching intent. initData runs first in onCreate:
 * it copies the intent extras into fields and writes the mode into the static
 * CommonConstants.mode, which the title bar proxy and the search click handler read later.
 * onCreate then builds the header, footer and list proxies, hands the fields to
 * GroupMemberAddViewModel and registers it with the view-model manager. The view model does the
 * list work, while this activity forwards side-bar letters, opens search and feeds search picks
 * back through onActivityResult.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.ecmall.business.bridge.im.group.GroupBridge;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.FaceGroupActivity;
import com.cyroza.im.business.group.view.SearchMemberAddActivity;
import com.cyroza.im.business.group.viewmodel.GroupMemberAddViewModel;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberAddBinding;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.SideBarNew;

/**
 * 功能：选择好友
 */
public class GroupMemberAddActivity extends GBaseActivity {
    private GroupMemberAddViewModel viewModel;
    /**
     * Raw mode number from the intent, compared against CommonConstants.SelectMode values instead
     * of being stored as the enum.
     */
    private int selectMode;
    private long selectId;
    private int fromSource;
    public String groupId;
    public ArrayList<String> existsIds;
    public ArrayList<String> mShieldIdList;
    /**
     * Selection limit handed to the view model through setMaxCount; it is Integer.MAX_VALUE when
     * the intent has no max_count.
     */
    private int maxCount;
    private SelectFriendTitleBarProxy titleBarProxy;

    private ImGroupMemberAddBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it fills groupId, selectMode, validate and the other fields used below,
        // and it sets CommonConstants.mode before the title bar proxy and the search handler read
        // it.
        initData();
        ViewModelFactory factory = IMModule.getInstance().getViewModelFactory();
        binding = DataBindingFactory.setContentView(this, R.layout.im_group_member_add);

        ImSelectFriendsHeaderBinding headerBinding = DataBindingFactory.inflate(this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footerBinding = DataBindingFactory.inflate(this, R.layout.im_footer_select_friends);
        // The recycler proxy is given the footer's text view, while the footer's root is appended
        // to the member list further down.
        SelectFriendsRecycleProxy recycleProxy = new SelectFriendsRecycleProxy(binding.recyclerView);
        recycleProxy.setFooterView(footerBinding.footerText);

        viewModel = factory.createViewModel("group_member_add", GroupMemberAddViewModel.class, this);
        // Only create mode shows the header entries for picking an existing group and for
        // face-to-face creation, plus their divider; every other mode hides all three views.
        if (CommonConstants.SelectMode.create.getMode() == selectMode) {//发起群聊
            headerBinding.selectGroupLayout.setVisibility(View.VISIBLE);
            headerBinding.selectGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupBridge.openGroupListWithTitle(getContext(), getContext().getString(R.string.im_select_a_group));
                }
            });
            headerBinding.createGroupLineImage.setVisibility(View.VISIBLE);
            headerBinding.createGroupByFaceLayout.setVisibility(View.VISIBLE);

            // 面对面建群
            headerBinding.createGroupByFaceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupMemberAddActivity.this, FaceGroupActivity.class);
                    // Request code 14 gets no branch in onActivityResult; only the result-code
                    // check for 101 there applies to it.
                    startActivityForResult(intent, 14);
                }
            });
        } else {
            headerBinding.createGroupLineImage.setVisibility(View.GONE);
            headerBinding.createGroupByFaceLayout.setVisibility(View.GONE);
            headerBinding.selectGroupLayout.setVisibility(View.GONE);
        }
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                viewModel.onSideBarTouch(s);
            }
        });

        // 搜索
        headerBinding.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the static mode, not on selectMode, and does nothing for any other
                // mode. Both branches return early when the view model has no searchable members.
                // Add mode also sends the existing member ids under existMembers.
                if (CommonConstants.mode == CommonConstants.SelectMode.add) {
                    ArrayList<NewGroupMember> searchAddData = viewModel.getSearchAddData();
                    if(searchAddData==null||searchAddData.size()==0){
                        return;
                    }
                    Intent intent = new Intent(GroupMemberAddActivity.this, SearchMemberAddActivity.class);
                    intent.putStringArrayListExtra("existMembers", viewModel.getExistMemberIds());
                    intent.putParcelableArrayListExtra("groupMember", viewModel.getSearchAddData());
                    intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                    startActivityForResult(intent, 101);
                } else if (CommonConstants.mode == CommonConstants.SelectMode.create) {
                    ArrayList<NewGroupMember> searchAddData = viewModel.getSearchAddData();
                    if(searchAddData==null||searchAddData.size()==0){
                        return;
                    }
                    Intent intent = new Intent(GroupMemberAddActivity.this, SearchMemberAddActivity.class);
                    intent.putParcelableArrayListExtra("groupMember", viewModel.getSearchAddData());
                    intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                    startActivityForResult(intent, 101);
                }
            }
        });

        // Header and footer go onto the refreshable list's inner view.
        binding.memberListView.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.memberListView.getRefreshableView().addFooterView(footerBinding.getRoot());

        // All configuration is pushed into the view model before it is bound to the layout and
        // registered with the manager.
        viewModel.setGroupId(groupId);
        viewModel.setSelectId(selectId);
        viewModel.setFromSource(fromSource);
        titleBarProxy = new SelectFriendTitleBarProxy(binding.titleBar);
        titleBarProxy.setSelectMode(CommonConstants.mode);
        titleBarProxy.setTitle("选择好友");
        viewModel.setExitUser(existsIds);
        viewModel.setShieldIdList(mShieldIdList);
        viewModel.setTitleProxy(titleBarProxy);
        viewModel.setMaxCount(maxCount);
        viewModel.setProxy(recycleProxy);
        viewModel.setValidate(validate);
        binding.setViewModel(viewModel);
        titleBarProxy.initView();
        getViewModelManager().addViewModel(viewModel);
    }

    /**
     * Copies the index list into a String array of the same size for the side bar; indexArray must
     * not be null, and an empty list gives an empty index.
     */
    public void setIndexArray(List<String> indexArray) {
        binding.sideBar.setIndexArray(indexArray.toArray(new String[indexArray.size()]));
    }

    /**
     * Set to 2 when the intent asks for add_validate mode and to 1 otherwise; filled in initData
     * and passed to the view model in onCreate.
     */
    private int validate;

    private void initData() {
        Intent intent = getIntent();
        // The add-friends-to-group route (FriendBridge.openAddFriendsToGroup) names the group "socialId": add mode.
        String routeGroupId = intent.getStringExtra("socialId");
        // Without a select_mode extra, an intent carrying socialId defaults to add mode, and any
        // other intent defaults to 1.
        selectMode = intent.getIntExtra("select_mode", routeGroupId != null ? CommonConstants.SelectMode.add.getMode() : 1);

        // Any mode other than create, add or add_validate leaves CommonConstants.mode holding its
        // previous value. add_validate maps to plain add here and is told apart only through
        // validate.
        if (CommonConstants.SelectMode.create.getMode() == selectMode) {//发起群聊
            CommonConstants.mode = CommonConstants.SelectMode.create;
        } else if (CommonConstants.SelectMode.add.getMode() == selectMode || CommonConstants.SelectMode.add_validate.getMode() == selectMode) {//邀请成员
            CommonConstants.mode = CommonConstants.SelectMode.add;
        }
        if (CommonConstants.SelectMode.add_validate.getMode() == selectMode) {
            validate = 2;
        } else {
            validate = 1;
        }

        // socialId takes precedence over groupId when both are present.
        groupId = routeGroupId != null ? routeGroupId : intent.getStringExtra("groupId");
        selectId = intent.getLongExtra("selectId", 0);
        fromSource = intent.getIntExtra("fromSource", 0);
        mShieldIdList = intent.getStringArrayListExtra("shield_list");
        existsIds = intent.getStringArrayListExtra("exists_member");
        // shield_list and exists_member stay null when the caller leaves them out, and none of the
        // start helpers below sends them.
        maxCount = intent.getIntExtra("max_count", Integer.MAX_VALUE);

    }

    /**
     * Launches with only a mode, so groupId stays null and maxCount takes its Integer.MAX_VALUE
     * default.
     */
    public static void start(Context context, int selectMode) {
        Intent intent = new Intent(context, GroupMemberAddActivity.class);
        intent.putExtra("select_mode", selectMode);
        context.startActivity(intent);
    }

    /**
     * Launches for a known group with an explicit selection limit.
     */
    public static void start(Context context, int selectMode, String groupId, int maxCount) {
        Intent intent = new Intent(context, GroupMemberAddActivity.class);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Launches with a preselected id; without this helper, selectId defaults to 0.
     */
    public static void start(Context context, int selectMode, long selectId) {
        Intent intent = new Intent(context, GroupMemberAddActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("selectId", selectId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so it never collides with the result code 101 checked below. That check
        // runs for any request code and closes the picker.
        if (resultCode == RESULT_OK) {
            BDebug.log("GroupMemberAddActivity", "onActivityResult :" + requestCode);

            if (requestCode == 101) {
                // The search screen returns the picked id as a string. An empty value is ignored;
                // any other value is parsed to a long and marked as selected in the view model.
                String result = data.getStringExtra("selectId");
                if (!TextUtils.isEmpty(result)) {
                    viewModel.setAddSelect(Long.valueOf(result));
                }
            }

        }
        if (resultCode == 101) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is only assigned partway through onCreate, so it is checked before cancel.
        if (viewModel != null)
            viewModel.cancel();
    }
}
