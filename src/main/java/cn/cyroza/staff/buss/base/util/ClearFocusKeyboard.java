/*
 * Given a view and a touch event, if the view is an EditText and the touch lands outside its
 * bounds, the view loses focus and the soft keyboard is hidden.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击EditText以外的区域时清除其焦点并收起软键盘。
 */

public class ClearFocusKeyboard {

    public static void clearFocusOnTouch(Context context, View view, MotionEvent ev) {
        if (isTouchOutsideEditText(view, ev)) {
            view.clearFocus();
            hideKeyboard(context, view.getWindowToken());
        }
    }

    private static boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        boolean isTouch = false;
        // Any view that is not an EditText leaves the result false, so nothing is cleared.
        if (view instanceof EditText) {
            // Bounds are in window coordinates, so ev must be too; a field at left 100 and width
            // 200 spans x 100 to 300, and a touch at x 350 is outside. The comparisons are strict,
            // so a touch exactly on an edge also counts as outside.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            isTouch = !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return isTouch;
    }

    private static void hideKeyboard(Context context, IBinder token) {
        // A view not attached to a window has no token, so the hide request is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
