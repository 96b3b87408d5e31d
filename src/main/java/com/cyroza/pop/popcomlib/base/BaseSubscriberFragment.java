package com.cyroza.pop.popcomlib.base;

import android.os.Bundle;
import android.view.View;

import com.cyroza.pop.popcomlib.base.fragment.BaseMVPCompatFragment;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.EventTransfer;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.ISubscriber;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.HolderManager;

/**
 * 带持有者的Fragment：视图创建后按类上的@IHolder绑定持有者，并作为订阅者接收页面事件
 */
public abstract class BaseSubscriberFragment<P extends BasePresenter, M extends IBaseModel>
        extends BaseMVPCompatFragment<P, M> implements ISubscriber {

    private HolderManager holderManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventTransfer.of(mActivity).register(this);
        holderManager = new HolderManager(view);
        BaseSubscriberHolder.attachHolders(getClass(), holderManager);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventTransfer.of(mActivity).unregister(this);
        holderManager.onDetachedFromContext(mActivity);
        super.onDestroyView();
    }
}
