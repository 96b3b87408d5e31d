package com.cyroza.mobile.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The title bar of the mobile widgets: the app's title bar (left, middle, right parts) whose part clicks a
 * {@link Builder} sets.
 */
public class TitleBar extends com.cyroza.ecmall.core.widget.titleBar.TitleBar {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the builder's click listeners to the left and right parts. */
    public void setTitleBarBuilder(Builder builder) {
        if (builder.leftClick != null) {
            left.setOnClickListener(builder.leftClick);
        }
        if (builder.rightClick != null) {
            right.setOnClickListener(builder.rightClick);
        }
    }

    public static class Builder {
        private View.OnClickListener leftClick;
        private View.OnClickListener rightClick;

        public Builder leftViewClick(View.OnClickListener listener) {
            this.leftClick = listener;
            return this;
        }

        public Builder rightViewClick(View.OnClickListener listener) {
            this.rightClick = listener;
            return this;
        }
    }
}
