package com.cyroza.pop.popcomlib.holder.annotation;

import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件持有者注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IHolder {

    /**
     * 事件持有者信息列表
     */
    IHolderInfo[] holderInfos();
}
