/*
 * Callback for a long press on a browsed image, given the view, page index and url.
 */
package com.cyroza.mobile.widget.watchimage.listener;

import android.view.View;

public interface OnBrowserImageLongClickListener {
    void onLongClick(View v, int currentPosition, String url);
}
