package com.mx.framework2.view.factory;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework2.viewmodel.AbsItemViewModel;

/**
 * Says which item view model shows an item and makes its row binding. A list names its factory
 * by class name; the factory needs a public no-argument constructor.
 */
public abstract class ItemViewFactory {
    private Context context;
    private LayoutInflater inflater;

    public void setContext(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    /** The item view model class for this item. */
    protected abstract Class getViewModelType(Object item);

    /** The row binding for a new view model, with the view model set on it. */
    protected abstract ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel);

    public Class viewModelTypeOf(Object item) {
        return getViewModelType(item);
    }

    @SuppressWarnings("unchecked")
    public AbsItemViewModel createViewModel(Class viewModelType) {
        return (AbsItemViewModel) ViewModel.create(context, null, viewModelType);
    }

    public ViewDataBinding createBinding(AbsItemViewModel viewModel) {
        return createViewDataBinding(viewModel);
    }

    /** Makes a factory from its class name. */
    public static ItemViewFactory forName(String className, Context context) {
        try {
            ItemViewFactory factory = (ItemViewFactory) Class.forName(className).getDeclaredConstructor().newInstance();
            factory.setContext(context);
            return factory;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no item view factory " + className, e);
        }
    }
}
