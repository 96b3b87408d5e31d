/*
 * Single callback receiving the index of the page just selected.
 */
package cn.cyroza.staff.buss.areaddress.listener;

/**
 * viewpager切换事件监听
 */

public interface OnPageChangedListener {
    void onPageSelected(int position);
}
