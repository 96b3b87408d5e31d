package com.cyroza.ecmall.business.widget.suspension.suspen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.business.widget.suspension.ISuspension;
import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;
import com.cyroza.ecmall.business.widget.suspension.decorchild.SuspensionDecorView;
import com.cyroza.ecmall.business.widget.suspension.helper.BaseSuspensionHelper;

/**
 * The floating layer over an activity's content: a SuspensionDecorView holds the view its helper
 * creates and binds with the builder's settings. The helper's onDismiss plays the layer's entry
 * and onShow its exit (the product helper hides the layer there once its slide is over).
 */
public class BaseSuspenWindow<B extends BaseSuspensionBuilder<B>> implements ISuspension {

    private final B builder;
    private BaseSuspensionHelper<B> helper;
    private ISuspension decor;
    private boolean showing;

    public BaseSuspenWindow(Context context, B b) {
        this.builder = b;
    }

    public void attachHelper(Context context, BaseSuspensionHelper<B> helper) {
        this.helper = helper;
        helper.setSuspenWindow(this);
        new SuspensionDecorView(context).attach(this, context);
    }

    public BaseSuspensionHelper<B> getHelper() {
        return helper;
    }

    public void show() {
        if (showing && getDecorView().getVisibility() == View.VISIBLE) {
            return;
        }
        showing = true;
        getDecorView().setVisibility(View.VISIBLE);
        helper.onDismiss();
    }

    public void hide() {
        showing = false;
        helper.onShow();
    }

    @Override
    public boolean canOutSideTouch(MotionEvent event) {
        if (builder.isOutSideTouchable() && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return builder.isOutSideTouchable();
    }

    @Override
    public boolean canBackTouch() {
        if (builder.isBackTouchable() && showing) {
            hide();
        }
        return builder.isBackTouchable();
    }

    @Override
    public void attach(ISuspension suspension, Context context) {
        this.decor = suspension;
    }

    @Override
    public View onCreateSuspensionView(Context context) {
        return helper.createView(context);
    }

    @Override
    public void onBuilder(View view) {
        helper.setAttached(true);
        helper.bindView(view, builder);
    }

    @Override
    public ViewGroup getDecorView() {
        return decor.getDecorView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return helper.onTouchEvent(event);
    }
}
