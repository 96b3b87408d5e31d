package com.mx.framework2.viewmodel;

import android.content.Context;

import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework2.model.UseCaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Makes view models for a screen (the context), with the module's use cases. A view model asked
 * for by tag is made once per screen and tag.
 */
public class ViewModelFactory {
    private final UseCaseManager useCaseManager;
    private final Map<Context, Map<String, Object>> tagged = new WeakHashMap<>();

    public ViewModelFactory(UseCaseManager useCaseManager) {
        this.useCaseManager = useCaseManager;
    }

    public <T> T createViewModel(Class<T> viewModelClass, Context context) {
        return ViewModel.create(context, useCaseManager, viewModelClass);
    }

    public synchronized <T> T createViewModel(String tag, Class<T> viewModelClass, Context context) {
        Map<String, Object> byTag = tagged.get(context);
        if (byTag == null) {
            byTag = new HashMap<>();
            tagged.put(context, byTag);
        }
        Object existing = byTag.get(tag);
        if (viewModelClass.isInstance(existing)) {
            return viewModelClass.cast(existing);
        }
        T viewModel = createViewModel(viewModelClass, context);
        byTag.put(tag, viewModel);
        return viewModel;
    }
}
