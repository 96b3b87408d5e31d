package com.cyroza.im.customerservice.chat.widget.imsearch.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.BaseArrayLayout;

/**
 * The row inside an ImSearchScrollView; canAnim lets new items slide in.
 */
public class ImSearchLayout extends BaseArrayLayout {

    public ImSearchLayout(Context context) {
        super(context);
    }

    public ImSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanAnim(boolean canAnim) {
        setLayoutTransition(canAnim ? new android.animation.LayoutTransition() : null);
    }
}
