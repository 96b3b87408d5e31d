package com.cyroza.mediaPicker.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.cyroza.mediaPicker.crop.callback.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The picture under the crop frame: dragged and pinched by the user, always covering the frame
 * once wrapped, and cut out along the frame on cropAndSaveImage.
 */
public class GestureCropImageView extends TransformImageView {

    /** Told when the wanted frame ratio changes, so the overlay can reshape the frame. */
    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }

    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private float maxScaleMultiplier = 10f;
    private long wrapAnimDuration = 500;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled;
    private CropBoundsChangeListener cropBoundsChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                if (getCurrentScale() * scale <= minScale() * maxScaleMultiplier) {
                    postScale(scale, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        this.cropBoundsChangeListener = listener;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    /** Width over height of the frame; 0 keeps the picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (targetAspectRatio == 0 && bitmap != null) {
            this.targetAspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        }
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(this.targetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        this.wrapAnimDuration = duration;
    }

    /** The frame, in this view's coordinates (set by the overlay). */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        fitToCropBounds();
    }

    @Override
    protected void onImageLaidOut() {
        if (targetAspectRatio == 0) {
            setTargetAspectRatio(0);
        }
        fitToCropBounds();
    }

    /** Shows the whole picture at the smallest scale that still covers the frame, centred on it. */
    private void fitToCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        float scale = minScale();
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f,
                cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(currentMatrix);
    }

    private float minScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    /** Scales the picture up if needed and moves it so that it covers the whole frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null) {
            return;
        }
        if (cropRect.isEmpty()) {
            cropRect.set(0, 0, getWidth(), getHeight());
            if (cropRect.isEmpty()) {
                return;
            }
        }
        float scale = Math.max(getCurrentScale(), minScale());
        RectF image = imageRect();
        if (image.width() < cropRect.width() || image.height() < cropRect.height() || getCurrentScale() < minScale()) {
            currentMatrix.reset();
            currentMatrix.postScale(scale, scale);
            float dx = cropRect.centerX() - bitmap.getWidth() * scale / 2f;
            float dy = cropRect.centerY() - bitmap.getHeight() * scale / 2f;
            currentMatrix.postTranslate(dx, dy);
        } else {
            float dx = 0;
            float dy = 0;
            if (image.left > cropRect.left) {
                dx = cropRect.left - image.left;
            } else if (image.right < cropRect.right) {
                dx = cropRect.right - image.right;
            }
            if (image.top > cropRect.top) {
                dy = cropRect.top - image.top;
            } else if (image.bottom < cropRect.bottom) {
                dy = cropRect.bottom - image.bottom;
            }
            currentMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(currentMatrix);
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Cuts the part of the picture under the frame on a worker thread, scales it into the max
     * result size, writes it to the output Uri and reports on the main thread.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        setImageToWrapCropBounds();
        final Bitmap source = bitmap;
        final Uri output = outputUri;
        Matrix inverse = new Matrix();
        currentMatrix.invert(inverse);
        final RectF region = new RectF(cropRect);
        inverse.mapRect(region);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (source == null || output == null) {
                        throw new IllegalStateException("No picture or output to crop");
                    }
                    final int left = Math.max(0, Math.round(region.left));
                    final int top = Math.max(0, Math.round(region.top));
                    int width = Math.min(source.getWidth() - left, Math.round(region.width()));
                    int height = Math.min(source.getHeight() - top, Math.round(region.height()));
                    if (width <= 0 || height <= 0) {
                        throw new IllegalStateException("Empty crop area");
                    }
                    Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                    if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                            && (width > maxResultImageSizeX || height > maxResultImageSizeY)) {
                        float ratio = Math.min(maxResultImageSizeX / (float) width, maxResultImageSizeY / (float) height);
                        cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * ratio)),
                                Math.max(1, Math.round(height * ratio)), true);
                    }
                    final int outWidth = cropped.getWidth();
                    final int outHeight = cropped.getHeight();
                    File file = new File(output.getPath());
                    OutputStream out = new FileOutputStream(file);
                    try {
                        cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : format, quality, out);
                    } finally {
                        out.close();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapCropped(output, left, top, outWidth, outHeight);
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCropFailure(t);
                        }
                    });
                }
            }
        }).start();
    }
}
