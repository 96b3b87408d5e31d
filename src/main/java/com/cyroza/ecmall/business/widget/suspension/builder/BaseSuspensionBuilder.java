/*
 * Holds the fluent settings for a suspension window: whether outside touches and the back key are
 * accepted, and which helper class to create. The self-referencing type parameter B lets every
 * setter return the concrete subclass, so a chain of calls keeps access to subclass methods. build
 * creates a GSuspensionWindow around this builder, creates the helper through its no-argument
 * constructor and attaches it.
 */
package com.cyroza.ecmall.business.widget.suspension.builder;

import android.content.Context;

import com.cyroza.ecmall.business.widget.suspension.gwindow.GSuspensionWindow;
import com.cyroza.ecmall.business.widget.suspension.helper.BaseSuspensionHelper;

public class BaseSuspensionBuilder<B extends BaseSuspensionBuilder<B>> {
    /**
     * 是否支持点击外部区域
     */
    private boolean outSideTouchable=false;
    /**
     * 是否支持返回按钮
     */
    private boolean backTouchable=false;
    private Class<? extends BaseSuspensionHelper<B>> helperClass;


    public boolean isBackTouchable() {
        return backTouchable;
    }

    public B setBackTouchable(boolean backTouchable) {
        this.backTouchable = backTouchable;
        return (B) this;
    }
/**
     * 设置是否支持点击外部区域
     *
     * @param outsideTouchable true支持，false不支持
     * @return
     */
    public B setOutSideTouchable(boolean outsideTouchable) {
        this.outSideTouchable = outsideTouchable;
        return (B) this;
    }

    public boolean isOutSideTouchable() {
        return outSideTouchable;
    }

    public B setHelperClass(Class<? extends BaseSuspensionHelper<B>> helperClass) {
        this.helperClass = helperClass;
        return (B) this;
    }

    public GSuspensionWindow build(Context context) {
        // The helper class has to be set first, through setHelperClass or
        // GSuspensionWindow.withHelper.
        if (helperClass == null) {
            throw new NullPointerException("mHelperClass of BaseSuspensionBuilder is null");
        }
        try {
            GSuspensionWindow window = new
                    GSuspensionWindow<>(context, (B) this);
            window.attachHelper(context,helperClass.newInstance());
            return window;
        }catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return  null;
    }
}
