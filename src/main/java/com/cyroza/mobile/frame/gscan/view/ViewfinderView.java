package com.cyroza.mobile.frame.gscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan overlay: the screen darkened outside the scan frame, the frame's corners, a moving scan line while
 * scanning, and the points the decoder found.
 */
public class ViewfinderView extends View {

    private static final long FRAME_DELAY = 16L;

    private final Paint mask = new Paint();
    private final Paint corner = new Paint();
    private final Paint line = new Paint();
    private final Paint point = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> points = new ArrayList<>();
    private CameraManager cameraManager;
    private Handler handler;
    private boolean animating;
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(Color.parseColor("#60000000"));
        corner.setColor(Color.parseColor("#1AAD19"));
        line.setColor(Color.parseColor("#1AAD19"));
        point.setColor(Color.parseColor("#C0FFBD21"));
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startAnimation() {
        animating = true;
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    public synchronized void addPossibleResultPoint(ResultPoint p) {
        points.add(p);
        if (points.size() > 20) {
            points.remove(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, mask);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mask);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mask);
        canvas.drawRect(0, frame.bottom, width, height, mask);
        int c = Math.max(4, frame.width() / 12);
        int t = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + c, frame.top + t, corner);
        canvas.drawRect(frame.left, frame.top, frame.left + t, frame.top + c, corner);
        canvas.drawRect(frame.right - c, frame.top, frame.right, frame.top + t, corner);
        canvas.drawRect(frame.right - t, frame.top, frame.right, frame.top + c, corner);
        canvas.drawRect(frame.left, frame.bottom - t, frame.left + c, frame.bottom, corner);
        canvas.drawRect(frame.left, frame.bottom - c, frame.left + t, frame.bottom, corner);
        canvas.drawRect(frame.right - c, frame.bottom - t, frame.right, frame.bottom, corner);
        canvas.drawRect(frame.right - t, frame.bottom - c, frame.right, frame.bottom, corner);
        synchronized (this) {
            for (ResultPoint p : points) {
                canvas.drawCircle(frame.left + p.getX(), frame.top + p.getY(), 4, point);
            }
        }
        if (animating) {
            lineOffset = (lineOffset + 5) % Math.max(1, frame.height());
            canvas.drawRect(frame.left + t, frame.top + lineOffset, frame.right - t, frame.top + lineOffset + 3, line);
            postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
