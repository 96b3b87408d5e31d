package cn.cyroza.staff.buss.base.select.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip of the delivery selector: one text per tab and an underline under the current
 * one, which follows the pager while it scrolls.
 */
public class TabLayout extends HorizontalScrollView {

    public interface OnSelectedCallBack {
        void selected(int position);
    }

    private final LinearLayout container;
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectedCallBack callBack;
    private int current;
    private float offset;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        stripPaint.setColor(Color.parseColor("#01C990"));
    }

    public void setOnSelectedCallBack(OnSelectedCallBack callBack) {
        this.callBack = callBack;
    }

    public void clearChildView() {
        container.removeAllViews();
    }

    public void addTab(final int index, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, 0, pad, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
                if (callBack != null) {
                    callBack.selected(index);
                }
            }
        });
        container.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Marks the tab at position as current before any scrolling. */
    public void initStrip(int position) {
        selectTab(position);
    }

    /** The tabs share at least this width (the screen width makes them fill it). */
    public void setMinSize(int width) {
        container.setMinimumWidth(width);
    }

    public void selectTab(int position) {
        selectTab(position, 0f);
    }

    /** position plus the fraction the pager has moved on to the next page. */
    public void selectTab(int position, float positionOffset) {
        current = position;
        offset = positionOffset;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == position
                    ? Color.parseColor("#262C32") : Color.parseColor("#5A6066"));
        }
        invalidate();
    }

    public int getSelectedPosition() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = container.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = container.getChildAt(current + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), stripPaint);
    }
}
