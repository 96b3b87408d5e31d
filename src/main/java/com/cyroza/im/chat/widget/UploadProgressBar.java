package com.cyroza.im.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The transfer progress over a file bubble: a translucent cover whose upper part clears as the
 * upload or download (0-100) goes on.
 */
public class UploadProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public UploadProgressBar(Context context) {
        this(context, null);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x80000000);
    }

    /** Sets the progress, 0 to 100. */
    public void setClip(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getClip() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() * mProgress / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
    }
}
