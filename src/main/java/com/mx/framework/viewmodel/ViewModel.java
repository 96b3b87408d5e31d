package com.mx.framework.viewmodel;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.BaseObservable;

import com.mx.framework.model.UseCase;
import com.mx.framework.view.BaseActivity;
import com.mx.framework2.model.UseCaseManager;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the screen view models. A view model is made by its module's ViewModelFactory for an
 * activity (the context is known while the fields are set up), follows that activity's lifecycle
 * once added to its ViewModelManager, is registered on the event bus while created when it has
 * subscriber methods, and reaches the module's use cases and the other view models of the screen.
 */
public abstract class ViewModel extends BaseObservable {
    private static final ThreadLocal<Object[]> CREATING = new ThreadLocal<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private UseCaseManager useCaseManager;
    private boolean eventRegistered;

    protected ViewModel() {
        Object[] creating = CREATING.get();
        if (creating != null) {
            context = (Context) creating[0];
            useCaseManager = (UseCaseManager) creating[1];
        }
    }

    /**
     * Makes a view model whose constructor and field initialisers already see the given context
     * and use cases (view model factories call this), through its (Context) constructor where it
     * declares one, else the no-argument one.
     */
    public static <T> T create(Context context, UseCaseManager useCaseManager, Class<T> viewModelClass) {
        Object[] previous = CREATING.get();
        CREATING.set(new Object[]{context, useCaseManager});
        try {
            try {
                return viewModelClass.getDeclaredConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                return viewModelClass.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + viewModelClass.getName(), e);
        } finally {
            CREATING.set(previous);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The screen this view model belongs to, or null when its context is no BaseActivity. */
    public BaseActivity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof BaseActivity) {
                return (BaseActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Another view model of the same screen. */
    public <T> T getViewModel(Class<T> viewModelClass) {
        BaseActivity activity = getActivity();
        return activity == null ? null : activity.getViewModelManager().getViewModel(viewModelClass);
    }

    public <T extends UseCase> T obtainUseCase(Class<T> useCaseClass) {
        return useCaseManager.obtainUseCase(useCaseClass);
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            // the result comes back to this view model's onActivityResult
            activity.registerActivityResultListener(requestCode, this::onActivityResult);
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public void finish() {
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    // Lifecycle, called by the screen's ViewModelManager.
    protected void onCreate(Bundle savedInstanceState) {
        registerEvents();
        onLoadData();
    }

    /** Loads the first data; called at the end of onCreate. */
    protected void onLoadData() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void registerEvents() {
        if (eventRegistered || !hasSubscriberMethods(getClass())) {
            return;
        }
        EventBus.getDefault().register(this);
        eventRegistered = true;
    }

    private static boolean hasSubscriberMethods(Class<?> type) {
        for (Class<?> c = type; c != null && c != ViewModel.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
