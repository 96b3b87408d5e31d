/*
 * Concrete window type created by BaseSuspensionBuilder.build. withHelper is a static shortcut
 * that records a helper class on a builder and returns that builder for chaining.
 */
package com.cyroza.ecmall.business.widget.suspension.gwindow;

import android.content.Context;

import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;
import com.cyroza.ecmall.business.widget.suspension.helper.BaseSuspensionHelper;
import com.cyroza.ecmall.business.widget.suspension.suspen.BaseSuspenWindow;

/**
 * 功能：总体操作类
 */
public class GSuspensionWindow <B extends BaseSuspensionBuilder<B>> extends BaseSuspenWindow<B> {
    public GSuspensionWindow(Context context, B b) {
        super(context, b);
    }
    public static <B extends BaseSuspensionBuilder<B>, H extends BaseSuspensionHelper<B>> B withHelper(B b, Class<H> helperClass) {
        // A null class leaves any helper class set earlier unchanged.
        if (helperClass != null) {
            b.setHelperClass(helperClass);
        }
        return b;
    }
}
