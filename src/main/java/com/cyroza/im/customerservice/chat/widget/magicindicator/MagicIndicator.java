/*
 * FrameLayout that passes ViewPager-style callbacks to its current IPagerNavigator and ignores
 * them while no navigator is set. setNavigator swaps navigators in order: it detaches the old one,
 * removes every child, and, when the new navigator is a View, adds it to fill the container and
 * then tells it that it is attached.
 */
package com.cyroza.im.customerservice.chat.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyroza.im.customerservice.chat.widget.magicindicator.abs.IPagerNavigator;

/**
 * 说明：保持ViewPager和MagicIndicator交互，像联动效果，可以通过ViewPagerHelper
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again returns early, so it is not detached and added back.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // Runs before the type check, so the old navigator's view is removed even when the new one
        // is null or not a View.
        removeAllViews();
        // A navigator that is not a View is still stored and still receives callbacks, but it is
        // never added as a child and never told it is attached.
        if (mNavigator instanceof View) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            setClickable(true);
            // A navigator that is a View must also be a ViewGroup here, because it is cast to one
            // to turn off child clipping.
            setClipChildren(true);

            ((View) mNavigator).setClickable(true);
            ((ViewGroup) mNavigator).setClipChildren(true);
            addView((View) mNavigator, lp);
            mNavigator.onAttachToMagicIndicator();
        }
    }


}
