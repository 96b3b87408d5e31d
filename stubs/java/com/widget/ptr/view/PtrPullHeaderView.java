/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): base of a pull header. */
package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class PtrPullHeaderView extends FrameLayout implements PtrUIHandler {

    public PtrPullHeaderView(Context context) {
        super(context);
    }

    public PtrPullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
