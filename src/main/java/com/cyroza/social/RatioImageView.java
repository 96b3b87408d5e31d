/*
 * Fresco drawee view that can derive its height from its width through a ratio, gives its
 * hierarchy a light grey drawable and darkens its image while pressed. A ratio of zero, the
 * default, leaves the height to the parent's measure spec.
 */
package com.cyroza.social;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

import org.cyroza.common.R;

/**
 * 显示固定宽高比列的ImageView
 */
public class RatioImageView extends SimpleDraweeView {

    private float mRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
        setDefaultHierarchy();
    }

    /**
     * Only this constructor reads the ratio attribute; the others start at 0 until setRatio is
     * called.
     */
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ratio, 0f);
        typedArray.recycle();
        setDefaultHierarchy();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultHierarchy();
    }


    /**
     * Takes effect at the next measure pass; it does not request a layout itself.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    private void setDefaultHierarchy() {
        // An opaque light grey; the same drawable instance is handed to all three hierarchy calls.
        ColorDrawable drawable = new ColorDrawable(0xfff0f0f0);
        getHierarchy().c(drawable);
        getHierarchy().b(drawable);
        getHierarchy().d(drawable);
        setScaleType(ScaleType.CENTER_CROP);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height equals width divided by the ratio; for example, width 300 with ratio 1.5 gives
        // exactly 200. The width spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, mRatio != 0
                ? MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY)
                : heightMeasureSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下 设置蒙层
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // mutate() gives this drawable its own state, so the grey multiply filter does
                    // not tint other views that share the same image.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL://取消事件
            case MotionEvent.ACTION_UP:
                Drawable drawable2 = getDrawable();
                if (drawable2 != null) {
                    drawable2.mutate().clearColorFilter();
                }
                break;
        }
        // The event still goes to the superclass, so click and long-click listeners fire; the tint
        // only changes how the view looks.
        return super.onTouchEvent(event);
    }

}
