/*
 * Runtime-retained annotation that pairs an int holderId with a BaseSubscriberHolder subclass;
 * IHolder.holderInfos uses it as its element type.
 */
package cn.cyroza.staff.buss.base.holder.annotation.internal;

import cn.cyroza.staff.buss.base.holder.holdermanger.holder.BaseSubscriberHolder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface IHolderInfo {

    int holderId();

    Class<? extends BaseSubscriberHolder<?>> holderClass();

}
