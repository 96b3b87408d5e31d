package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index down the side of a list: draws the index letters from top to bottom; touching or sliding over
 * one tells the listener and shows the letter in the text view set, which hides again when the touch ends.
 */
public class SideBarNew extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private String[] indexArray = new String[0];
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarNew(Context context) {
        this(context, null);
    }

    public SideBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setIndexArray(String[] indexArray) {
        this.indexArray = indexArray == null ? new String[0] : indexArray;
        chosen = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexArray.length == 0) {
            return;
        }
        float cell = (float) getHeight() / indexArray.length;
        for (int i = 0; i < indexArray.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#F20C59") : Color.parseColor("#666666"));
            canvas.drawText(indexArray[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexArray.length == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        int index = (int) (event.getY() / getHeight() * indexArray.length);
        if (index >= 0 && index < indexArray.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(indexArray[index]);
            }
            if (textView != null) {
                textView.setText(indexArray[index]);
                textView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
