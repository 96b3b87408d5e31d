package com.cyroza.pop.popcomlib.base;

import android.os.Bundle;

import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.EventTransfer;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.ISubscriber;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.HolderManager;

/**
 * 带持有者的Activity：按类上的@IHolder绑定持有者，并作为订阅者接收页面事件
 */
public abstract class BaseSubscriberActivity<P extends BasePresenter, M extends IBaseModel>
        extends BaseMVPCompatActivity<P, M> implements ISubscriber {

    private HolderManager holderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTransfer.of(this).register(this);
        holderManager = new HolderManager(findViewById(android.R.id.content));
        BaseSubscriberHolder.attachHolders(getClass(), holderManager);
    }

    @Override
    protected void onDestroy() {
        EventTransfer.of(this).unregister(this);
        holderManager.onDetachedFromContext(this);
        super.onDestroy();
    }
}
