/*
 * Reports whether a touch-down lands on a chosen view. setFocusListener measures the target's
 * screen rectangle, attaches this helper to the activity's shared ScreenHelperImpl overlay and
 * stores the rectangle there. The overlay then hands each touch back to dispatchTouchEvent, which
 * notifies the listener. The overlay holds one helper, so the latest setFocusListener call on any
 * instance wins.
 */
package com.cyroza.pop.ui.widget.screenhelper.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cyroza.pop.ui.widget.screenhelper.ISceeenHelper;
import com.cyroza.pop.ui.widget.screenhelper.impl.ScreenHelperImpl;
import com.cyroza.pop.ui.widget.screenhelper.listener.HelperListener;

public class ScreenHelper<V extends View> implements ISceeenHelper<V> {
    private ScreenHelperImpl helperImpl;
    private Rect focusRect;
    private HelperListener<V> focusListener;
    private V focusView;
    private int navigationBarHeight;

    /**
     * The context must be an Activity, because getIntance casts it to reach the content view.
     */
    public ScreenHelper(Context context) {
        helperImpl = ScreenHelperImpl.getIntance(context);
        navigationBarHeight = getNavigationBarHeight(context);
    }

    /**
     * The target must already be measured, or the rectangle has zero size. Example: screen
     * location (100, 500), size 200x80 and bar height 126 give the rectangle (100, 374, 300, 454).
     */
    @Override
    public void setFocusListener(V target, HelperListener<V> mListener) {
        this.focusView = target;
        this.focusListener = mListener;
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        focusRect = new Rect();
        focusRect.left = location[0];
        focusRect.top = location[1] - navigationBarHeight;
        focusRect.right = location[0] + target.getMeasuredWidth();
        focusRect.bottom = location[1] + target.getMeasuredHeight() - navigationBarHeight;
        attachHelper(this);
        updateFocusRect(focusRect);
    }

    public void updateFocusRect(Rect focusRect) {
        helperImpl.checkFocusViewRect(focusRect);
    }

    /**
     * Only ACTION_DOWN counts and the rectangle edges are inclusive; other actions are ignored.
     */
    @Override
    public void dispatchTouchEvent(Rect mFoucsRect, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getX() >= mFoucsRect.left && ev.getX() <= mFoucsRect.right && ev.getY() >= mFoucsRect.top && ev.getY() <= mFoucsRect.bottom) {
                if (focusListener != null) {
                    focusListener.onFoucsStatus(focusView);
                }
            } else if (focusListener != null) {
                focusListener.onUnFoucsStatus(focusView);
            }
        }
    }

    /**
     * Returns the framework's navigation_bar_height in pixels when the config_showNavigationBar
     * resource id exists, otherwise 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        int resourceId = 0;
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }


    public void attachHelper(ISceeenHelper helper) {
        helperImpl.onAttach(helper);
    }

}
