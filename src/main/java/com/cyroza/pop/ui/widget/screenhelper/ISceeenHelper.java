/*
 * Contract for touch focus tracking: register a target view with a listener, then feed it touches
 * with the focus rectangle.
 */
package com.cyroza.pop.ui.widget.screenhelper;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cyroza.pop.ui.widget.screenhelper.listener.HelperListener;

public interface ISceeenHelper<V extends View> {
    void setFocusListener(V target, HelperListener<V> mListener);
    void dispatchTouchEvent(Rect mFoucsRect, MotionEvent ev);
}
