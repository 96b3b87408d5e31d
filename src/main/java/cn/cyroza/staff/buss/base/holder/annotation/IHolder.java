/*
 * Runtime-retained type annotation that lists IHolderInfo entries, each pairing a holder id with a
 * holder class, so they can be read by reflection.
 */
package cn.cyroza.staff.buss.base.holder.annotation;

import cn.cyroza.staff.buss.base.holder.annotation.internal.IHolderInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface IHolder {

    IHolderInfo[] holderInfos();

}
