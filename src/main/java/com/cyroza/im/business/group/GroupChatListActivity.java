/*
 * Shows the list of group chats, with the data, refresh and empty state handled by a data-bound
 * GroupChatListViewModel built from this activity's intent extras. onCreate optionally replaces
 * the title, registers the view model with the view model manager, and adds a 50dp footer bound to
 * the same model and a search header above the list. onResume reloads the data every time the
 * screen returns, and tapping the search header opens SearchGroupChatActivity.
 */
package com.cyroza.im.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyroza.im.business.group.view.activity.SearchGroupChatActivity;
import com.cyroza.im.business.group.viewmodel.GroupChatListViewModel;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupChatListBinding;
import com.cyroza.mim.databinding.ImCommonSearchTvLayoutBinding;
import com.cyroza.mim.databinding.ImIncludeGroupChatFooterBinding;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class GroupChatListActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    private GroupChatListViewModel mGroupChatListViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImActivityGroupChatListBinding binding = DataBindingFactory.setContentView(this, R.layout.im_activity_group_chat_list);
        // The view model is created by key through the IM module's factory and bound to this
        // activity's context.
        mGroupChatListViewModel = IMModule.getInstance().getViewModelFactory().createViewModel("group_chat_list_view_model", GroupChatListViewModel.class, this);

        String groupListTitle = getIntent().getStringExtra("groupListTitle");
        if (!TextUtils.isEmpty(groupListTitle)) {
            binding.titleBar.getCenterTextView().setText(groupListTitle);
        }
        // The empty view's retry button is shown only when getCurrentApp() returns 0.
        if (IMConfigManager.getInstance().getCurrentApp() != 0) {
            binding.emptyView.setRetryButtonVisiable(false);
        }

        // The argument must be set before binding, so the view model sees the launch extras before
        // the layout first reads it.
        mGroupChatListViewModel.setArgument(getIntent().getExtras());
        binding.setViewModel(mGroupChatListViewModel);
        getViewModelManager().addViewModel(mGroupChatListViewModel);

        ImIncludeGroupChatFooterBinding footerBinding = DataBindingFactory.inflate(this, R.layout.im_include_group_chat_footer);
        footerBinding.setViewModel(mGroupChatListViewModel);
        // Fixed 50dp height, converted to pixels for the current screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.toPx(50.0F, this));
        footerBinding.getRoot().setLayoutParams(layoutParams);
        binding.listView.getRefreshableView().addFooterView(footerBinding.getRoot());

        // The header is a non-editable search bar whose tap is handled by onClick below.
        ImCommonSearchTvLayoutBinding headLayout= DataBindingFactory.inflate(this, R.layout.im_common_search_tv_layout);
        headLayout.searchLayout.setOnClickListener(this);
        headLayout.searchText.setText("搜索");
        binding.listView.getRefreshableView().addHeaderView(headLayout.getRoot());

        binding.titleBar.setListener(this);
    }

    @Override
    public void onClicked(View v, int buttonIndex, String buttonName) {
        switch (buttonIndex) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                onBackPressed();
                break;
        }
    }


    /**
     * Also runs on first display right after onCreate, so this is where the list is first loaded
     * as well as refreshed after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGroupChatListViewModel != null) {
            mGroupChatListViewModel.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // The view model is destroyed before super.onDestroy, while the activity is still intact.
        if (mGroupChatListViewModel != null) {
            mGroupChatListViewModel.destroy();
        }
        super.onDestroy();
    }

    /**
     * 跳转搜索页面
     */
    @Override
    public void onClick(View v) {
        // Only the search header registers this listener, so no view id check is needed.
        Intent intent = new Intent(GroupChatListActivity.this, SearchGroupChatActivity.class);
        intent.putExtra("searchType", "friends");
        startActivity(intent);
    }
}
