package com.cyroza.pop.popcomlib.holder.holdermanger.holder;

import android.content.Context;
import android.view.View;

import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.EventTransfer;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.ISubscriber;

/**
 * 页面中一块视图的持有者：绑定getContextViewId所指的视图，接收页面事件；
 * 不带发送者的事件携带构建数据，交给builder
 *
 * @param <T> 构建数据类型
 */
public abstract class BaseSubscriberHolder<T> implements IHolder, ISubscriber {

    private Context context;
    private View rootView;
    private T builderData;

    /**
     * 绑定到页面根视图并登记为订阅者；本类上@IHolder声明的持有者一并绑定
     */
    public void attach(View view, IHolderManager iHolderManager) {
        rootView = view;
        context = view.getContext();
        View contentView = view.getId() == getContextViewId() ? view : view.findViewById(getContextViewId());
        bindView(contentView == null ? view : contentView);
        EventTransfer.of(context).register(this);
        if (iHolderManager != null) {
            iHolderManager.getContextHolder().onAttach(this);
            attachHolders(getClass(), iHolderManager);
        }
    }

    /**
     * 按类上的@IHolder注解创建持有者并交给holderManager绑定
     */
    public static void attachHolders(Class<?> annotated, IHolderManager holderManager) {
        com.cyroza.pop.popcomlib.holder.annotation.IHolder holder =
                annotated.getAnnotation(com.cyroza.pop.popcomlib.holder.annotation.IHolder.class);
        if (holder == null) {
            return;
        }
        for (IHolderInfo info : holder.holderInfos()) {
            try {
                holderManager.addSubscriberHolder(info.holderClass().newInstance());
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("cannot create " + info.holderClass(), e);
            }
        }
    }

    public void detach() {
        if (context != null) {
            EventTransfer.of(context).unregister(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessageEvent(BaseEvent baseEvent) {
        if (baseEvent.getFromClass() == null) {
            builderData = (T) baseEvent.getData();
            builder(baseEvent, builderData);
        }
    }

    @Override
    public <V extends View> V onFindView(int id, Class<V> tClass) {
        return tClass.cast(rootView.findViewById(id));
    }

    public Context getContext() {
        return context;
    }

    public T getBuilderData() {
        return builderData;
    }

    public abstract int getContextViewId();

    public abstract void bindView(View view);

    public abstract void builder(BaseEvent baseEvent, T data);
}
