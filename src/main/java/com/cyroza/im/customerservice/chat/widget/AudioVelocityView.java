package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars that rise with the loudness of the speaker while voice input listens.
 */
public class AudioVelocityView extends View {
    private static final int BARS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float velocity;
    private boolean running;

    public AudioVelocityView(Context context) {
        this(context, null);
    }

    public AudioVelocityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#B20FD3"));
    }

    /**
     * Shows the loudness, 0 silent to 1 loud.
     */
    public void start(float velocity) {
        this.velocity = Math.max(0f, Math.min(1f, velocity));
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        velocity = 0;
        invalidate();
    }

    public void onDestory() {
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running || getWidth() == 0) {
            return;
        }
        float barWidth = getWidth() / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            float scale = 1f - Math.abs(i - BARS / 2) / (float) BARS;
            float barHeight = Math.max(barWidth, getHeight() * velocity * scale);
            float left = barWidth * (2 * i + 0.5f);
            float top = (getHeight() - barHeight) / 2;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        }
    }
}
