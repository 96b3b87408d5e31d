/*
 * Callbacks for a touch-down landing on or off the watched view.
 */
package com.cyroza.pop.ui.widget.screenhelper.listener;

import android.view.View;

public interface HelperListener<V extends View> {
    void onFoucsStatus(V foucsView);
    void onUnFoucsStatus(V foucsView);
}
