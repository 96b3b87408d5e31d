/*
 * Draws a horizontal row of num dots whose spacing, vertical position, radius and alpha come from
 * fraction and the view height. setFraction and setDotColor only store values and never
 * invalidate, so the caller must trigger a redraw.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.header.bezierradar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util.DensityUtil;

public class RoundDotView extends View
{
    private int num = 7;
    private float fraction;
    private Paint mPath;
    private float mRadius;

    public RoundDotView(Context context)
    {
        super(context);
        this.mPath = new Paint();
        this.mPath.setAntiAlias(true);
        this.mPath.setColor(-1);
        this.mRadius = DensityUtil.a(7.0F);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Sizes follow the parent's measure specs, falling back to the suggested minimums.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setDotColor(int color)
    {
        this.mPath.setColor(color);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer spacing width/num scaled by fraction, pulled back once fraction exceeds 1: width
        // 700 gives 50 at 0.5 and 200 − 100/2 = 150 at 2.
        float offsetX = width / this.num * this.fraction - (this.fraction > 1.0F ? (this.fraction - 1.0F) * (width / this.num) / this.fraction : 0.0F);
        // Height 400 at fraction 2 gives 400 − 400/2/2 = 300, so the dots sit at 150 instead of
        // 200.
        float offsetY = (float)height - (this.fraction > 1.0F ? (this.fraction - 1.0F) * height / 2.0F / this.fraction : 0.0F);
        for (int i = 0; i < this.num; i++)
        {
            // 相对于中心点的序号，中间为 0
            float index = 1.0F + i - (this.num + 1.0F) / 2.0F;
            float heightDp = DensityUtil.b((float)height);
            // At heightDp 10 the radius is half of mRadius, and it grows toward mRadius as the
            // height increases.
            float radius = this.mRadius * (1.0F - 1.0F / (1.0F + heightDp / 10.0F));
            // Outer dots are dimmer; |index| 3 of 7 keeps 1/7 of the height-based alpha.
            this.mPath.setAlpha((int)((1.0F - Math.abs(index) / this.num * 2.0F) * 255.0F * (1.0D - 1.0D / Math.pow(1.0D + heightDp / 800.0D, 15.0D))));
            canvas.drawCircle(width / 2 - radius / 2.0F + index * offsetX, offsetY / 2.0F, radius, this.mPath);
        }
    }

    public void setFraction(float fraction)
    {
        this.fraction = fraction;
    }
}
