/*
 * Three swipe-gesture callbacks; onSwiping carries a float scale while the swipe is in progress.
 */
package com.cyroza.mobile.widget.watchimage.listener;

public interface OnSwipeListener {
    void downSwipe();

    void overSwipe();

    void onSwiping(float scale);
}
