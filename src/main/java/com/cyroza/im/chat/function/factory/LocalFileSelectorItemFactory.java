/*
 * Supplies the list row for a local file or folder entry. Each item is mapped to
 * LocalFileSelectorItemViewModel and inflated from im_chat_local_file_item_selector, and the new
 * binding is given that view model.
 */
package com.cyroza.im.chat.function.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.function.itemviewmodel.LocalFileSelectorItemViewModel;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatLocalFileItemSelectorBinding;
import com.mx.circle.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

public class LocalFileSelectorItemFactory extends ItemViewFactory {

    /**
     * Items must be LocalFileSelectItemViewBean instances; anything else fails the cast.
     */
    @Override
    protected Class getViewModelType(Object item) {
        LocalFileSelectItemViewBean viewBean = (LocalFileSelectItemViewBean) item;
        return resolveViewModelType(viewBean);
    }

    public static String getFactoryName() {
        return LocalFileSelectorItemFactory.class.getName();
    }

    /**
     * Hook that chooses the view model class per bean. A subclass may return another class only if
     * it still extends LocalFileSelectorItemViewModel, because createViewDataBinding casts to it.
     */
    protected Class<? extends AbsItemViewModel> resolveViewModelType(LocalFileSelectItemViewBean viewBean) {
        return LocalFileSelectorItemViewModel.class;
    }


    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ImChatLocalFileItemSelectorBinding binding = (ImChatLocalFileItemSelectorBinding) ItemBindingInflate.inflate(getInflater(), R.layout.im_chat_local_file_item_selector);
        binding.setViewModel((LocalFileSelectorItemViewModel)viewModel);
        return binding;
    }
}
