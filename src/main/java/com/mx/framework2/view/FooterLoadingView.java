package com.mx.framework2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The footer a pull-to-refresh list shows while it loads more rows.
 */
public abstract class FooterLoadingView extends FrameLayout {
    public FooterLoadingView(Context context) {
        super(context);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onLoading(boolean isLoading);

    public abstract void onShowNetError(boolean isShowNetError);
}
