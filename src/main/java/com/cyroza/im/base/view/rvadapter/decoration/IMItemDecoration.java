package com.cyroza.im.base.view.rvadapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin lines of one colour on the right and bottom edge of every cell of a list or grid.
 */
public class IMItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int lineWidth;

    public IMItemDecoration(Context context, int colorResId, float lineWidthDp) {
        paint.setColor(ContextCompat.getColor(context, colorResId));
        lineWidth = Math.max(1, (int) (lineWidthDp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, lineWidth, lineWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + lineWidth, child.getBottom() + lineWidth, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + lineWidth, paint);
        }
    }
}
