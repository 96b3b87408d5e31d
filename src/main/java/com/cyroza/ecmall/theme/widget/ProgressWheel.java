package com.cyroza.ecmall.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The theme's spinning loading wheel. */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
