/*
 * Base for helpers that supply a suspension window's content. Subclasses create the view and bind
 * it with the builder's settings, and they may override the show, dismiss and touch hooks, which
 * do nothing by default. The class also stores the owning window and an attached flag, both set
 * from outside through public setters.
 */
package com.cyroza.ecmall.business.widget.suspension.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;
import com.cyroza.ecmall.business.widget.suspension.suspen.BaseSuspenWindow;

public abstract class BaseSuspensionHelper<B extends BaseSuspensionBuilder> {

    private BaseSuspenWindow suspenWindow;
    public void setSuspenWindow(BaseSuspenWindow suspenWindow) {
        this.suspenWindow = suspenWindow;
    }

    private boolean attached = false;


    public abstract View createView(Context context);

    public abstract void bindView(final View view, B b);


    /**
     * 显示时候的回调
     */
    public void onShow() {

    }

    /**
     * 准备消失时候的回调
     */
    public void onDismiss() {

    }

    /**
     * 点击时候的回调
     *
     * @param event
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false by default reports the touch as not handled.
        return false;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public BaseSuspenWindow getSuspenWindow() {
        return suspenWindow;
    }


}
