/*
 * Grid layout manager that sizes the RecyclerView from its items rather than from the incoming
 * measure spec. onMeasure walks every position and measures a child through measureItem. It adds
 * one child extent per row (vertical) or column (horizontal) and takes the cross-axis size from
 * the first item; EXACTLY specs still override either result. The computed size is written to the
 * cached width and height fields before setMeasuredDimension. SpacesItemDecoration is a separate
 * helper that pads every item equally.
 */
package com.cyroza.im.customerservice.chat.fullmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    private int cachedHeight = 0;

    private int cachedWidth = 0;

    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * 设置重新计算后的自适应宽度
     *
     * @param width
     */
    public void setCachedWidth(final int width) {
        this.cachedWidth = width;
    }

    /**
     * 设置重新计算后的自适应高度
     *
     * @param height
     */
    public void setCachedHeight(final int height) {
        this.cachedHeight = height;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        int itemCount = this.getItemCount();
        int spanCount = getSpanCount();

        for (int i = 0; i < itemCount; ++i) {
            // The specs built here from i are passed along, but measureItem measures with
            // measureChild and never reads them.
            this.measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.childSize);
            if (this.getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += this.childSize[0];
                }
                if (i == 0) {
                    height = this.childSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += this.childSize[1];
                }
                if (i == 0) {
                    width = this.childSize[0];
                }
            }
        }

        // 特殊情况处理
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        this.setCachedHeight(height);
        this.setCachedWidth(width);
        setMeasuredDimension(width, height);
    }


    /**
     * 测量child
     *
     * @param recycler
     * @param position
     * @param widthSpec
     * @param heightSpec
     * @param childSize
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childSize) {
        if (position < this.getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);//this will break only if you have different itemtypes or asymetrical itemsize
                if (view != null) {
                    measureChild(view, 0, 0);
                    childSize[0] = getDecoratedMeasuredWidth(view); //this will not include margins
                    childSize[1] = getDecoratedMeasuredHeight(view);
                    // Handing the view back to the recycler lets later iterations and the real
                    // layout pass reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Applies the same space to all four sides, so two neighbouring items end up 2 × space apart
     * and the outer edges get space.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
