package com.cyroza.friend.ui;

import android.os.Bundle;

import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.friend.viewmodel.SelectFriendsViewModel;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.common.databinding.ImFriendSelectFriendsBinding;
import org.cyroza.widget.SideBarNew;

import java.util.List;

/**
 * Host of the select-friends list (layout im_friend_select_friends, SelectFriendsViewModel): the list, its title
 * bar and the letter side bar that the view model fills.
 */
public class SelectFriendsActivity extends GBaseActivity {

    private ImFriendSelectFriendsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ImFriendSelectFriendsBinding) DataBindingFactory.setContentView(this, R.layout.im_friend_select_friends);
        final SelectFriendsViewModel viewModel = IMModule.getInstance().getViewModelFactory()
                .createViewModel("im_select_friends", SelectFriendsViewModel.class, this);
        viewModel.setProxy(new SelectFriendsRecycleProxy(binding.recyclerView));
        viewModel.setTitleProxy(new SelectFriendTitleBarProxy(binding.titleBar));
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                viewModel.onSideBarTouch(letter);
            }
        });
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
    }

    /** Takes the section letters to show on the side bar. */
    public void setIndexArray(List<String> indexList) {
        binding.sideBar.setIndexArray(indexList.toArray(new String[indexList.size()]));
    }
}
