/*
 * Lists group members so the owner can pick a new one. onCreate reads groupId, inflates the main
 * layout with a header and footer, and creates a SelectNewGroupOwnerViewModel from the IM module's
 * factory. It then hands the view model the group id, the id lists and the list proxy. The
 * header's search box opens SearchMemberOwnerActivity, and a 30001 result from it is relayed
 * unchanged to this screen's caller. The view model is registered with the activity's view-model
 * manager and cancelled in onDestroy.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupSelectNewGroupOwnerBinding;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class SelectNewGroupOwnerActivity extends GBaseActivity {

    private ImGroupSelectNewGroupOwnerBinding binding;
    private SelectNewGroupOwnerViewModel viewModel;

    public static final String SELECT_MODE = "select_mode";
    public static final String GROUPID = "groupId";

    public ArrayList<String> existsIds;
    public ArrayList<String> mShieldIdList;
    public String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupId has to be read first, because setGroupId below hands it to the view model.
        initData();
        binding = (ImGroupSelectNewGroupOwnerBinding) DataBindingFactory.setContentView(this, R.layout.im_group_select_new_group_owner);
        ViewModelFactory viewModelFactory = IMModule.getInstance().getViewModelFactory();
        ImSelectFriendsHeaderBinding headerBinding = (ImSelectFriendsHeaderBinding) DataBindingFactory.inflate(this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footerBinding = (ImFooterSelectFriendsBinding) DataBindingFactory.inflate(this, R.layout.im_footer_select_friends);
        SelectFriendsRecycleProxy proxy = new SelectFriendsRecycleProxy(binding.recyclerView);
        proxy.setFooterView(footerBinding.footerText);
        viewModel = viewModelFactory.createViewModel(
                "im_select_friends", SelectNewGroupOwnerViewModel.class, this);
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Side-bar letter touches are forwarded to the view model, which handles the
                // chosen letter.
                viewModel.onSideBarTouch(letter);
            }
        });
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int buttonType, String title) {

                // Only the back button does anything; other title-bar buttons are ignored.
                if (buttonType == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        headerBinding.searchLayout.setOnClickListener(new View.OnClickListener() {//搜索点击事件
            @Override
            public void onClick(View view) {
                ArrayList<NewGroupMember> list = viewModel.getSearchDelData();
                // With no searchable members, the search screen is not opened.
                if (null == list || list.size() == 0) {
                    return;
                }
                // No groupChatTypes extra is added, so SearchMemberOwnerActivity uses its default
                // of 0.
                Intent intent = new Intent(SelectNewGroupOwnerActivity.this, SearchMemberOwnerActivity.class);
                intent.putParcelableArrayListExtra("groupMember", list);
                intent.putExtra("groupId", groupId);
                // The key is spelled slectIds; any reader of this extra has to use the same
                // spelling.
                intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                startActivityForResult(intent, 101);
            }
        });
        binding.ptrRecyclerView.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.ptrRecyclerView.getRefreshableView().addFooterView(footerBinding.getRoot());
        viewModel.setGroupId(groupId);
        viewModel.setExitUser(existsIds);
        viewModel.setShieldIdList(mShieldIdList);
        viewModel.setProxy(proxy);
        binding.setViewModel(viewModel);
        // The group-selection row of the shared header is hidden on this screen.
        headerBinding.selectGroupLayout.setVisibility(View.GONE);
        getViewModelManager().addViewModel(viewModel);
    }

    public void setIndexArray(List<String> indexList) {
        // Converts the index list into the array form the side bar takes; an empty list gives an
        // empty index.
        binding.sideBar.setIndexArray(indexList.toArray(new String[indexList.size()]));
    }

    private void initData() {
        groupId = getIntent().getStringExtra(GROUPID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any 30001 result, from request 101 or otherwise, is passed on with the same data so the
        // caller receives the chosen owner. A null intent is ignored and the screen stays open.
        if (resultCode == 30001) {
            if (data == null) {
                return;
            }
            setResult(30001, data);
            finish();
        }
    }

    /**
     * Opens the screen with the select mode and group id as extras. It uses startActivity, so a
     * caller using this entry point gets no result back.
     */
    public static void start(Context context, int selectMode, String groupId) {
        Intent intent = new Intent(context, SelectNewGroupOwnerActivity.class);
        intent.putExtra(SELECT_MODE, selectMode);
        intent.putExtra(GROUPID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.cancel();
        }
    }
}
