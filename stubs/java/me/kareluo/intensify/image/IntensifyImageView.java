/*
 * Stand-in for the large-image viewer library (me.kareluo.intensify, not served here): written
 * from the app's calls only. Shows a picture file fitted to the view, sampled down to the view's
 * size; pinch zooms it, a tap and a long press are reported.
 */
package me.kareluo.intensify.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.IOException;

public class IntensifyImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private IntensifyImage.OnSingleTapListener mOnSingleTapListener;
    private IntensifyImage.OnLongPressListener mOnLongPressListener;
    private IntensifyImage.OnScaleChangeListener mOnScaleChangeListener;
    private float mScale = 1f;

    public IntensifyImageView(Context context) {
        this(context, null);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleTapListener != null) {
                    mOnSingleTapListener.onSingleTap(getDrawable() != null);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mOnLongPressListener != null) {
                    mOnLongPressListener.onLongPress(getDrawable() != null);
                }
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Shows the picture in the file. */
    public void setImage(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("no image file: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int target = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target && target > 0) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        setScaleType(ScaleType.FIT_CENTER);
        mScale = 1f;
        setImageBitmap(bitmap);
    }

    private void setScale(float scale, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        if (newScale == mScale) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix start = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(start);
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(newScale / mScale, newScale / mScale, focusX, focusY);
        setImageMatrix(matrix);
        mScale = newScale;
        if (mOnScaleChangeListener != null) {
            mOnScaleChangeListener.onScaleChange(mScale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public float getScale() {
        return mScale;
    }

    /** Whether the picture shows at its fitted size (not zoomed in). */
    public boolean isOriginScale() {
        return mScale == 1f;
    }

    /** Whether the picture's top edge is in view (nothing of it is above the view). */
    public boolean isTop() {
        if (getDrawable() == null) {
            return true;
        }
        android.graphics.RectF rect = new android.graphics.RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(rect);
        return rect.top >= 0;
    }

    public void setOnSingleTapListener(IntensifyImage.OnSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    public void setOnLongPressListener(IntensifyImage.OnLongPressListener listener) {
        mOnLongPressListener = listener;
    }

    public void setOnScaleChangeListener(IntensifyImage.OnScaleChangeListener listener) {
        mOnScaleChangeListener = listener;
    }
}
