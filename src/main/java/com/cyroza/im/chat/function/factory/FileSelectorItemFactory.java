/*
 * Supplies the list row for a file-selector entry. Each item is mapped to
 * FileSelectorItemViewModel and shown with the im_chat_file_item_selector layout, whose binding
 * receives that view model.
 */
package com.cyroza.im.chat.function.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.function.itemviewmodel.FileSelectorItemViewModel;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatFileItemSelectorBinding;
import com.mx.circle.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

public class FileSelectorItemFactory extends ItemViewFactory {

    /**
     * Every item passed to this factory must be a FileSelectItemViewBean; any other type fails the
     * cast.
     */
    @Override
    protected Class getViewModelType(Object item) {
        FileSelectItemViewBean viewBean = (FileSelectItemViewBean) item;
        return resolveViewModelType(viewBean);
    }

    /**
     * Returns the fully qualified class name, which names this factory.
     */
    public static String getFactoryName() {
        return FileSelectorItemFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ImChatFileItemSelectorBinding binding = (ImChatFileItemSelectorBinding) ItemBindingInflate.inflate(getInflater(),R.layout.im_chat_file_item_selector);
        binding.setViewModel((FileSelectorItemViewModel)viewModel);
        return binding;
    }

    /**
     * Overridable hook that picks the row's view model from the bean. Here every bean maps to the
     * same class, which the cast in createViewDataBinding relies on.
     */
    protected Class<? extends AbsItemViewModel> resolveViewModelType(FileSelectItemViewBean viewBean) {
        return FileSelectorItemViewModel.class;
    }

}
