/*
 * LinearLayout that listens for login changes only while attached to a window. It adds the
 * listener on attach, removes it on detach, and on logout calls the static setTotalNumber with 0.
 */
package com.cyroza.ecmall.business.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyroza.ecmall.business.login.LoginChangedHelper;
import com.cyroza.ecmall.business.login.LoginChangedListener;

public class ShoppingButtonView extends LinearLayout {

    public ShoppingButtonView(Context context) {
        super(context);
    }

    public ShoppingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTotalNumber(int cartTotalCount) {

    }

    /**
     * Only logout is handled; onLoginIn does nothing.
     */
    private LoginChangedListener loginChangedListener = new LoginChangedListener() {
        @Override
        public void onLoginOut(boolean isLogin) {
            setTotalNumber(0);
        }

        public void onLoginIn() {
            // do nothing
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removal in onDetachedFromWindow, so the helper holds the listener only
        // while the view is attached.
        LoginChangedHelper.getInstance().addLoginChangedListener(loginChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        LoginChangedHelper.getInstance().removeLoginChangedListener(loginChangedListener);
    }
}
