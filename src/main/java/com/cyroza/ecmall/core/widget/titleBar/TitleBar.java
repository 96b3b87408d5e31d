package com.cyroza.ecmall.core.widget.titleBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen's title bar: a left part, a centred middle part and a right part, or one custom view in their place;
 * a thin line along the bottom unless hidden. A width given with a view is in pixels.
 */
public class TitleBar extends FrameLayout {

    protected final FrameLayout left;
    protected final FrameLayout middle;
    protected final FrameLayout right;
    private final FrameLayout custom;
    private final View line;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = part(Gravity.START | Gravity.CENTER_VERTICAL);
        middle = part(Gravity.CENTER);
        right = part(Gravity.END | Gravity.CENTER_VERTICAL);
        custom = new FrameLayout(context);
        custom.setVisibility(GONE);
        addView(custom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    private FrameLayout part(int gravity) {
        FrameLayout part = new FrameLayout(getContext());
        addView(part, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return part;
    }

    private static void put(FrameLayout part, View view, int width) {
        part.removeAllViews();
        if (view != null) {
            if (width > 0) {
                part.getLayoutParams().width = width;
            }
            part.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
        part.requestLayout();
    }

    public void setLeft(View view) {
        put(left, view, 0);
    }

    public void setLeft(View view, int width) {
        put(left, view, width);
    }

    public void setMiddle(View view) {
        put(middle, view, 0);
    }

    public void setRight(View view) {
        put(right, view, 0);
    }

    public void setRight(View view, int width) {
        put(right, view, width);
    }

    /** Shows the view in place of the left, middle and right parts. */
    public void setCustom(View view) {
        setCustom(view, 0);
    }

    public void setCustom(View view, int width) {
        put(custom, view, width);
        boolean hasCustom = view != null;
        custom.setVisibility(hasCustom ? VISIBLE : GONE);
        left.setVisibility(hasCustom ? GONE : VISIBLE);
        middle.setVisibility(hasCustom ? GONE : VISIBLE);
        right.setVisibility(hasCustom ? GONE : VISIBLE);
    }

    public void setHideLine(boolean hide) {
        line.setVisibility(hide ? GONE : VISIBLE);
    }
}
