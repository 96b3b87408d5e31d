/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): base of the footer shown while loading more. */
package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PtrLoadingMoreFooterView extends FrameLayout {

    public PtrLoadingMoreFooterView(Context context) {
        super(context);
    }

    public PtrLoadingMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loading more has started. */
    public abstract void onLoadingMore();

    /** Loading more has ended. */
    public abstract void onLoadingCompleted();
}
