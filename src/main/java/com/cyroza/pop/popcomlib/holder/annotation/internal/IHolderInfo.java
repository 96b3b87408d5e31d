/*
 * Runtime-retained type annotation that names one BaseSubscriberHolder subclass. IHolder's
 * holderInfos array lists these, so reflection can read at run time which holders a type declares.
 */
package com.cyroza.pop.popcomlib.holder.annotation.internal;

import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IHolderInfo {

    /**
     * 事件持有类
     */
    @SuppressWarnings("rawtypes")
    Class<? extends BaseSubscriberHolder> holderClass();

}
