/*
 * Screen for choosing members to remove from a group. It is built like the invite picker, but it
 * uses GroupMemberDeleteViewModel and the mode is fixed to delete. initData reads the group id,
 * preselected id, existing members and limit from the intent, and it sets the static
 * CommonConstants.mode before the title bar proxy reads it. The view model holds the member list.
 * This activity forwards side-bar letters, opens SearchMemberDelActivity with the deletable
 * members, applies the pick it returns, and relays a 2022 result to its own caller as 1022.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.ecmall.business.bridge.im.group.GroupBridge;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.viewmodel.GroupMemberDeleteViewModel;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberDelBinding;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.SideBarNew;

public class GroupMemberDelActivity extends GBaseActivity {

    /**
     * Request code for the search screen; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private static final int REQCODE_SEARCH = 201;

    private GroupMemberDeleteViewModel viewModel;
    private long selectId;
    public String groupId;
    public ArrayList<String> existsIds;
    private int maxCount;
    private SelectFriendTitleBarProxy titleBarProxy;

    private ImGroupMemberDelBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else so that groupId and the delete mode are set when the proxies
        // and handlers below use them.
        initData();
        binding = DataBindingFactory.setContentView(this, R.layout.im_group_member_del);
        ViewModelFactory factory = IMModule.getInstance().getViewModelFactory();

        ImSelectFriendsHeaderBinding headerBinding = DataBindingFactory.inflate(this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footerBinding = DataBindingFactory.inflate(this, R.layout.im_footer_select_friends);
        SelectFriendsRecycleProxy recycleProxy = new SelectFriendsRecycleProxy(binding.recyclerView);
        recycleProxy.setFooterView(footerBinding.footerText);

        viewModel = factory.createViewModel("group_member_del", GroupMemberDeleteViewModel.class, this);

        headerBinding.selectGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBridge.openGroupListWithTitle(getContext(), getContext().getString(R.string.im_select_a_group));
            }
        });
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
                // Returns early when the view model has nothing deletable; otherwise the member
                // list and the group id are sent to the search screen.
                ArrayList<NewGroupMember> delData = viewModel.getSearchDelData();
                if (delData == null || delData.size() == 0) {
                    return;
                }
                Intent intent = new Intent(GroupMemberDelActivity.this, SearchMemberDelActivity.class);
                intent.putParcelableArrayListExtra("groupMember", delData);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, REQCODE_SEARCH);
            }
        });
        binding.memberListView.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.memberListView.getRefreshableView().addFooterView(footerBinding.getRoot());

        // When the launcher leaves these extras out, as start does, selectId is 0 and existsIds is
        // null.
        viewModel.setGroupId(groupId);
        viewModel.setSelectId(selectId);
        titleBarProxy = new SelectFriendTitleBarProxy(binding.titleBar);
        titleBarProxy.setSelectMode(CommonConstants.mode);
        titleBarProxy.setTitle("删除成员");
        viewModel.setExitUser(existsIds);
        viewModel.setTitleProxy(titleBarProxy);
        viewModel.setMaxCount(maxCount);
        viewModel.setProxy(recycleProxy);

        binding.setViewModel(viewModel);
        titleBarProxy.initView();

        // The shared header's group-list entry is hidden on this screen.
        headerBinding.selectGroupLayout.setVisibility(View.GONE);
        getViewModelManager().addViewModel(viewModel);
    }

    /**
     * Converts the index list into an array for the side bar; the list must not be null.
     */
    public void setIndexArray(List<String> indexArray) {
        binding.sideBar.setIndexArray(indexArray.toArray(new String[indexArray.size()]));
    }

    private void initData() {
        Intent intent = getIntent();
        // Set unconditionally, overwriting whatever mode an earlier picker left in the static
        // field.
        CommonConstants.mode = CommonConstants.SelectMode.delete;

        groupId = intent.getStringExtra("groupId");
        selectId = intent.getLongExtra("selectId", 0);
        existsIds = intent.getStringArrayListExtra("exists_member");
        // Defaults to Integer.MAX_VALUE when max_count is absent.
        maxCount = intent.getIntExtra("max_count", Integer.MAX_VALUE);
    }

    /**
     * Sends only groupId, so every other extra takes its default in initData.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupMemberDelActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from the search request, the picked id arrives as a string and is parsed to
        // a long for the view model; an empty id is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQCODE_SEARCH:
                    String result = data.getStringExtra("selectId");
                    if (!TextUtils.isEmpty(result)) {
                        viewModel.setAddSelect(Long.valueOf(result));
                    }
                    break;
                default:
            }
        } else if (resultCode == 2022) {
            setResult(1022, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is assigned partway through onCreate, so it may still be null here.
        if (viewModel != null)
            viewModel.cancel();
    }
}
