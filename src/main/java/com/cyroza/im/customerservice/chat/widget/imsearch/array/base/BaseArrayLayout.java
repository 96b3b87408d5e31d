package com.cyroza.im.customerservice.chat.widget.imsearch.array.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.IArray;

/**
 * A horizontal row of the views an IArray adapter makes; rebuilt whenever the adapter asks.
 */
public class BaseArrayLayout extends LinearLayout {

    private IArray adapter;

    public BaseArrayLayout(Context context) {
        this(context, null);
    }

    public BaseArrayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(IArray adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attachLayout(this);
        }
        request();
    }

    public IArray getAdapter() {
        return adapter;
    }

    /**
     * Lays the adapter's views out again; positions name the ones that changed, null means all.
     */
    public void request(int... positions) {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(this, old, i);
            if (old == null) {
                addView(view);
            } else if (old != view) {
                removeViewAt(i);
                addView(view, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }
}
