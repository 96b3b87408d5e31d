package com.cyroza.pop.popcomlib.holder.holdermanger.holder;

import android.content.Context;
import android.view.View;

import com.cyroza.pop.popcomlib.holder.holdermanger.holder.context.SubscriberContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的持有者管理：把持有者绑定到页面根视图，页面销毁时全部解除
 */
public class HolderManager implements IHolderManager, SubscriberContext {

    private final View rootView;
    private final List<BaseSubscriberHolder<?>> holders = new ArrayList<>();

    public HolderManager(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void addSubscriberHolder(BaseSubscriberHolder<?> holder) {
        holder.attach(rootView, this);
    }

    @Override
    public SubscriberContext getContextHolder() {
        return this;
    }

    @Override
    public void onAttach(BaseSubscriberHolder<?> holder) {
        holders.add(holder);
    }

    @Override
    public void onDetachedFromContext(Context context) {
        for (BaseSubscriberHolder<?> holder : holders) {
            holder.detach();
        }
        holders.clear();
    }

    @Override
    public <T extends View> T onFindViewById(View root, int id, Class<T> cls) {
        return cls.cast(root.findViewById(id));
    }
}
