/*
 * Builds group member list items on the shared item-view framework. Every item object is cast to
 * SelectFriendViewBean and mapped to SelectFriendsItemViewModel. Each view is inflated from
 * im_group_member_item with that view model bound to it. getFactoryName returns the fully
 * qualified class name.
 */
package com.cyroza.im.business.group.view.factory;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberItemBinding;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

public class GroupMemberItemFactory extends ItemViewFactory {

    @Override
    protected Class getViewModelType(Object object) {
        // Any object that is not a SelectFriendViewBean throws ClassCastException here.
        return resolveViewModelClass((SelectFriendViewBean) object);
    }

    public static String getFactoryName() {
        return GroupMemberItemFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        // Inflated with no parent and not attached, leaving placement to the list.
        ImGroupMemberItemBinding groupMemberItemBinding=(ImGroupMemberItemBinding)DataBindingUtil.inflate(getInflater(), R.layout.im_group_member_item, null, false);
        groupMemberItemBinding.setViewModel((SelectFriendsItemViewModel) viewModel);
        return groupMemberItemBinding;
    }

    /**
     * Ignores its argument and always gives the same type; being protected, a subclass can
     * override it.
     */
    protected Class<? extends AbsItemViewModel> resolveViewModelClass(SelectFriendViewBean object) {
        return SelectFriendsItemViewModel.class;
    }


}
