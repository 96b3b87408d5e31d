package com.cyroza.mobile.widget.watchimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The image browser's pager. While the surrounding {@link GestureView} handles a drag-to-close it tells the pager
 * ({@link #onInterceptTouch}) to keep its hands off the touch.
 */
public class ImageBrowserViewPager extends ViewPager {

    private boolean interceptedByParent;

    public ImageBrowserViewPager(Context context) {
        super(context);
    }

    public ImageBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True while the parent takes the touches. */
    public void onInterceptTouch(boolean intercept) {
        this.interceptedByParent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptedByParent) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptedByParent) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
