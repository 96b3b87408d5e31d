/*
 * An invisible full-size View laid over an activity's content to watch touches. getIntance keeps
 * one per activity by tagging the content view with R.id.screen_helper_id. The overridden
 * View.dispatchTouchEvent passes each touch, with the rectangle last set by checkFocusViewRect, to
 * the single helper set by onAttach, then continues normal View dispatch.
 */
package com.cyroza.pop.ui.widget.screenhelper.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.widget.screenhelper.ISceeenHelper;
import com.cyroza.pop.ui.widget.screenhelper.listener.HelperListener;

public class ScreenHelperImpl extends View implements ISceeenHelper<View> {
    private ISceeenHelper mHelper;
    private Rect mFoucsRect;

    /**
     * A new instance is added and tagged only when the content view has no tag yet; the context is
     * cast to Activity.
     */
    public ScreenHelperImpl(Context context) {
        super(context);
        ViewGroup viewParent = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (viewParent.getTag(R.id.screen_helper_id) == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewParent.addView(this);
            viewParent.setTag(R.id.screen_helper_id, this);
        }
    }

    public void checkFocusViewRect(Rect focusRect) {
        this.mFoucsRect = focusRect;
    }

    @Override
    public void setFocusListener(View target, HelperListener<View> mListener) {

    }

    @Override
    public void dispatchTouchEvent(Rect mFoucsRect, MotionEvent ev) {
        if (mHelper != null) {
            mHelper.dispatchTouchEvent(mFoucsRect, ev);
        }
    }

    /**
     * Replaces any earlier helper; only one receives touches.
     */
    public void onAttach(ISceeenHelper helper) {
        this.mHelper = helper;
    }

    /**
     * Clears the helper whatever argument is passed.
     */
    public void onDetached(ISceeenHelper helper) {
        this.mHelper = null;
    }


    /**
     * Touches are forwarded before super runs, so the helper sees every event dispatched to this
     * view, and the return value comes from normal View handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dispatchTouchEvent(mFoucsRect, ev);
        return super.dispatchTouchEvent(ev);
    }

    public static ScreenHelperImpl getIntance(Context context) {
        ViewGroup viewParent = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        ScreenHelperImpl result = null;
        Object tag = viewParent.getTag(R.id.screen_helper_id);
        if (tag != null) {
            result = (ScreenHelperImpl) tag;
        } else {
            result = new ScreenHelperImpl(context);
        }
        return result;
    }

}
