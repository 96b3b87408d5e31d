/*
 * Contract for adding BaseSubscriberHolder instances to a manager and returning its
 * SubscriberContext holder.
 */
package com.cyroza.pop.popcomlib.holder.holdermanger.holder;

import com.cyroza.pop.popcomlib.holder.holdermanger.holder.context.SubscriberContext;

public interface IHolderManager {
    public void addSubscriberHolder(BaseSubscriberHolder<?> holder);

    public SubscriberContext getContextHolder();
}
