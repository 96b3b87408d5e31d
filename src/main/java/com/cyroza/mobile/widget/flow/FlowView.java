package com.cyroza.mobile.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.mobile.widget.flow.adapter.BaseFlowHolder;
import com.cyroza.mobile.widget.flow.adapter.QuickFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its adapter's items out in rows, wrapping to a new row when one is full, with the given spacing; each row is
 * aligned left (0), centred (1) or right (2).
 */
public class FlowView extends ViewGroup {

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    private QuickFlowAdapter adapter;
    private int horizontalSpace;
    private int verticalSpace;
    private int horizontalAlign = ALIGN_LEFT;

    public FlowView(Context context) {
        super(context);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpace(int px) {
        horizontalSpace = px;
        requestLayout();
    }

    public void setVerticalSpace(int px) {
        verticalSpace = px;
        requestLayout();
    }

    public void setHorizontalAlign(int align) {
        horizontalAlign = align;
        requestLayout();
    }

    public void setAdapter(QuickFlowAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new QuickFlowAdapter.OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    fill();
                }
            });
        }
        fill();
    }

    public QuickFlowAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            BaseFlowHolder holder = adapter.createHolder(this, i);
            adapter.convert(holder, i, adapter.getData().get(i));
            addView(holder.getItemView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int needed = rowWidth == 0 ? w : rowWidth + horizontalSpace + w;
            if (!unbounded && rowWidth > 0 && needed > maxWidth) {
                height += rowHeight + verticalSpace;
                widest = Math.max(widest, rowWidth);
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, h);
            }
        }
        height += rowHeight;
        widest = Math.max(widest, rowWidth);
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = Math.min(width, widest + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int needed = rowWidth == 0 ? w : rowWidth + horizontalSpace + w;
            if (rowWidth > 0 && needed > maxWidth) {
                layoutRow(row, rowWidth, top, maxWidth);
                top += rowHeight + verticalSpace;
                row.clear();
                rowWidth = w;
                rowHeight = child.getMeasuredHeight();
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            row.add(child);
        }
        layoutRow(row, rowWidth, top, maxWidth);
    }

    private void layoutRow(List<View> row, int rowWidth, int top, int maxWidth) {
        int left = getPaddingLeft();
        if (horizontalAlign == ALIGN_CENTER) {
            left += Math.max(0, (maxWidth - rowWidth) / 2);
        } else if (horizontalAlign == ALIGN_RIGHT) {
            left += Math.max(0, maxWidth - rowWidth);
        }
        for (View child : row) {
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + horizontalSpace;
        }
    }
}
