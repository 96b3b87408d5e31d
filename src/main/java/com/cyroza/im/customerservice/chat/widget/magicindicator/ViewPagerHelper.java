/*
 * Links a ViewPager to a MagicIndicator so that the indicator follows the pager.
 */
package com.cyroza.im.customerservice.chat.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager助手类
 *
 */
public class ViewPagerHelper {

    /**
     * 将ViewPager的页面变化转发给MagicIndicator，实现联动效果
     *
     */
    public static void bind(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        // The listener is added, not set, so each call to bind adds another listener that forwards
        // every callback unchanged. Calling it twice for the same pair sends each event to the
        // indicator twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

}
