/*
 * Supplies the item view model type and the data-bound row for group chat list entries built from
 * GroupInfoRealm records. The base ItemViewFactory asks getViewModelType for a class per object,
 * then calls createViewDataBinding, which inflates item_group_chat_list and attaches the created
 * view model to it.
 */
package com.cyroza.im.business.group.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ItemGroupChatListBinding;
import com.mx.circle.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

public class GroupChatListItemFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object object) {
        // The cast throws ClassCastException for any object that is not a GroupInfoRealm, so this
        // factory fits only lists of such records.
        GroupInfoRealm groupInfo = (GroupInfoRealm) object;
        return resolveViewModelType(groupInfo);
    }

    public static String getFactoryName() {
        return GroupChatListItemFactory.class.getName();
    }

    /**
     * Returns the same class for every record; subclasses may override it to pick a view model per
     * item.
     */
    protected Class<? extends AbsItemViewModel> resolveViewModelType(GroupInfoRealm item) {
        return GroupChatListItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel itemViewModel) {
        // The view model cast matches the class returned by resolveViewModelType.
        ItemGroupChatListBinding page = (ItemGroupChatListBinding) ItemBindingInflate.inflate(getInflater(), R.layout.item_group_chat_list);
        page.setViewModel((GroupChatListItemViewModel) itemViewModel);
        return page;
    }
}
