package com.cyroza.bus.poster.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The poster's card: a white rounded panel with a soft shadow of the given radius around it.
 */
public class RoundShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float shadowRadius;

    public RoundShadowLayout(Context context) {
        this(context, null);
    }

    public RoundShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        setShadowRadius(8 * getResources().getDisplayMetrics().density);
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        if (radius > 0) {
            paint.setShadowLayer(radius, 0, 0, 0x33000000);
        } else {
            paint.clearShadowLayer();
        }
        int padding = (int) radius;
        setPadding(padding, padding, padding, padding);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        float corner = 6 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, corner, corner, paint);
    }
}
