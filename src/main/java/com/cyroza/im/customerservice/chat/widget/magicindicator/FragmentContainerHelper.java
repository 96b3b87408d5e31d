/*
 * Sends page-scroll events to each registered MagicIndicator without needing a ViewPager. An
 * animator update listener splits an animated float page value into a whole page and a fraction
 * and passes both on as a scroll event. When the animation ends, an end listener reports the idle
 * state and clears the animator field. getPositionData finds tab geometry for any page index by
 * extending the first or last tab's rectangle past the ends of the list.
 */
package com.cyroza.im.customerservice.chat.widget.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentContainer的助手类
 */
@TargetApi(11)
public class FragmentContainerHelper {

    private List<MagicIndicator> indicators = new ArrayList<MagicIndicator>();
    private int duration = 150;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private ValueAnimator animator;

    /**
     * After the end, indicators get an idle state, just as they would when a pager settles.
     */
    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            animator = null;
        }
    };

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // A cast to int truncates toward zero, so negative values need adjusting. For example,
            // 2.4 gives page 2 and offset 0.4, while -0.3 first gives page 0 and offset -0.3,
            // which then becomes page -1 and offset 0.7.
            float value = (Float) animation.getAnimatedValue();
            int position = (int) value;
            float positionOffset = value - position;
            if (value < 0) {
                position -= 1;
                positionOffset += 1.0f;
            }
            // No pixel offset is known here, so 0 is sent.
            dispatchPageScrolled(position, positionOffset, 0);
        }
    };

    public FragmentContainerHelper() {
    }

    /**
     * With the no-argument constructor there are no indicators, so every dispatch does nothing.
     */
    public FragmentContainerHelper(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /**
     * 获取一个虚拟的页码对应的PositionData，注意positionDataList不能为空
     * @param position 虚拟页码，可大于、小于最大最小页码
     */
    public static PositionData getPositionData(List<PositionData> positionDataList, int position) {
        PositionData value;
        // Shifts the first tab left by whole widths. For example, a first tab from 0 to 100 at
        // position -2 gives a rectangle from -200 to -100, and top and bottom stay the same. An
        // empty list throws here, and also in the next branch for any index of 0 or more, because
        // size minus 1 is -1.
        if (position < 0) {
            value = new PositionData();
            PositionData first = positionDataList.get(0);
            value.mLeft = first.mLeft + first.width() * position;
            value.mTop = first.mTop;
            value.mRight = first.mRight + first.width() * position;
            value.mBottom = first.mBottom;
            value.mContentLeft = first.mContentLeft + first.width() * position;
            value.mContentTop = first.mContentTop;
            value.mContentRight = first.mContentRight + first.width() * position;
            value.mContentBottom = first.mContentBottom;
        } else if (position > positionDataList.size() - 1) {
            value = new PositionData();
            // The distance counts pages past the last tab. For example, with 3 tabs and position
            // 4, the distance is 2, so a last tab from 200 to 300 becomes 400 to 500.
            int distance = position - positionDataList.size() + 1;
            PositionData last = positionDataList.get(positionDataList.size() - 1);
            value.mLeft = last.mLeft + last.width() * distance;
            value.mTop = last.mTop;
            value.mRight = last.mRight + last.width() * distance;
            value.mBottom = last.mBottom;
            value.mContentLeft = last.mContentLeft + last.width() * distance;
            value.mContentTop = last.mContentTop;
            value.mContentRight = last.mContentRight + last.width() * distance;
            value.mContentBottom = last.mContentBottom;
        } else {
            // Within range, the list's own object is returned rather than a new one, so changing
            // it changes the list.
            value = positionDataList.get(position);
        }
        return value;
    }

    private void dispatchPageScrollStateChanged(int state) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
}
