package com.cyroza.im.customerservice.chat.widget.magicindicator.abs;

/**
 * What a MagicIndicator shows: it follows the pager's scrolling.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
