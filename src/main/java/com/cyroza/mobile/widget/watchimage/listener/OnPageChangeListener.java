/*
 * Receives the index of each newly selected page in the image browser.
 */
package com.cyroza.mobile.widget.watchimage.listener;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
