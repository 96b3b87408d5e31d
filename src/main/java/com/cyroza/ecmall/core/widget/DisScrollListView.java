package com.cyroza.ecmall.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that does not scroll itself: it is as tall as all its rows, for use inside another scrolling view. */
public class DisScrollListView extends ListView {

    public DisScrollListView(Context context) {
        super(context);
    }

    public DisScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
