/*
 * Builds list items for choosing a new group owner. Item objects are cast to SelectFriendViewBean
 * and mapped to SelectFriendsItemViewModel. Each view is inflated from
 * im_item_select_new_group_owner. getFactoryName returns the fully qualified class name.
 */
package com.cyroza.im.business.group.view.factory;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImItemSelectNewGroupOwnerBinding;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

public class SelectNewGroupOwnerItemFactory extends ItemViewFactory {

    @Override
    protected Class getViewModelType(Object object) {
        return resolveViewModelClass((SelectFriendViewBean) object);
    }

    public static String getFactoryName() {
        return SelectNewGroupOwnerItemFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        // The binding is returned as inflated, with no parent; this method sets no view model on
        // it.
        ImItemSelectNewGroupOwnerBinding binding = (ImItemSelectNewGroupOwnerBinding) DataBindingUtil.inflate(getInflater(), R.layout.im_item_select_new_group_owner, null, false);
        return binding;
    }

    /**
     * Ignores its argument and always returns SelectFriendsItemViewModel.
     */
    protected Class<? extends AbsItemViewModel> resolveViewModelClass(SelectFriendViewBean object) {
        return SelectFriendsItemViewModel.class;
    }
}
