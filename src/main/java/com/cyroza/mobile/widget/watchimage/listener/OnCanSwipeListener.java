/*
 * Asked by a gesture view whether a swipe gesture may begin.
 */
package com.cyroza.mobile.widget.watchimage.listener;

public interface OnCanSwipeListener {
    boolean canSwipe();
}
