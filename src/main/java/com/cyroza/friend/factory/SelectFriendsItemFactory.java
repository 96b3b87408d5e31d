package com.cyroza.friend.factory;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.cyroza.mim.R;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import org.cyroza.common.databinding.ImItemSelectFriendsBinding;

/**
 * Makes the friend rows of the select-friends list: one SelectFriendsItemViewModel each.
 */
public class SelectFriendsItemFactory extends ItemViewFactory {

    public static String getItemViewFactory() {
        return SelectFriendsItemFactory.class.getName();
    }

    @Override
    protected Class getViewModelType(Object item) {
        return SelectFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ImItemSelectFriendsBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.im_item_select_friends, null, false);
        binding.setItemViewModel((SelectFriendsItemViewModel) viewModel);
        return binding;
    }
}
