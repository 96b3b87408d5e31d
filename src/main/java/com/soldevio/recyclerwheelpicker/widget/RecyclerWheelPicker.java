package com.soldevio.recyclerwheelpicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soldevio.recyclerwheelpicker.R;
import com.soldevio.recyclerwheelpicker.bean.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the item in the middle row is the selected one. Reports the selection when
 * scrolling stops, and "scrolling, no item" while it moves.
 */
public class RecyclerWheelPicker extends RecyclerView {

    public interface OnWheelScrollListener {
        void onWheelScrollChanged(RecyclerWheelPicker wheelPicker, boolean isScrolling, int position, Data data);
    }

    private final List<Data> items = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private final int itemHeight;
    private float textSize;
    private int textColor;
    private float unitSize;
    private int unitColor;
    private int decorationColor;
    private float decorationSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect centerRect = new Rect();
    private IDecoration decoration;
    private OnWheelScrollListener listener;
    private String unit = "";
    private int selectedPosition = -1;
    private boolean initFinish;

    public RecyclerWheelPicker(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float dp = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * dp);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerWheelPicker);
        textSize = a.getDimension(R.styleable.RecyclerWheelPicker_rwp_textSize, 16 * dp);
        textColor = a.getColor(R.styleable.RecyclerWheelPicker_rwp_textColor, Color.parseColor("#262C32"));
        unitSize = a.getDimension(R.styleable.RecyclerWheelPicker_rwp_unitSize, 14 * dp);
        unitColor = a.getColor(R.styleable.RecyclerWheelPicker_rwp_unitColor, Color.parseColor("#262C32"));
        decorationColor = a.getColor(R.styleable.RecyclerWheelPicker_rwp_decorationColor, Color.parseColor("#D7D8D9"));
        decorationSize = a.getDimension(R.styleable.RecyclerWheelPicker_rwp_decorationSize, dp);
        a.recycle();
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        new LinearSnapHelper().attachToRecyclerView(this);
        setAdapter(new WheelAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    select(findCenterPosition());
                } else if (listener != null) {
                    listener.onWheelScrollChanged(RecyclerWheelPicker.this, true, -1, null);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int pad = Math.max(0, (h - itemHeight) / 2);
        setPadding(0, pad, 0, pad);
        centerRect.set(0, pad, w, pad + itemHeight);
    }

    public void setOnWheelScrollListener(OnWheelScrollListener listener) {
        this.listener = listener;
    }

    public void setDecoration(IDecoration decoration) {
        this.decoration = decoration;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /** Replaces the items (null empties the wheel) and selects the first one. */
    public void setData(List<Data> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
        scrollTargetPositionToCenter(0);
    }

    public List<Data> getData() {
        return items;
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    /** True once the wheel has reported its first selection. */
    public boolean isInitFinish() {
        return initFinish;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Puts the item at position in the middle row and reports it. */
    public void scrollTargetPositionToCenter(int position) {
        stopScroll();
        int target = items.isEmpty() ? -1 : Math.max(0, Math.min(position, items.size() - 1));
        if (target >= 0) {
            layoutManager.scrollToPositionWithOffset(target, 0);
        }
        select(target);
    }

    private void select(int position) {
        selectedPosition = position;
        initFinish = true;
        if (listener != null) {
            Data data = position >= 0 && position < items.size() ? items.get(position) : null;
            listener.onWheelScrollChanged(this, false, position, data);
        }
    }

    private int findCenterPosition() {
        int center = getHeight() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        paint.setColor(decorationColor);
        paint.setStrokeWidth(decorationSize);
        if (decoration != null) {
            decoration.draw(this, c, centerRect, paint);
        } else {
            c.drawLine(0, centerRect.top, getWidth(), centerRect.top, paint);
            c.drawLine(0, centerRect.bottom, getWidth(), centerRect.bottom, paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!TextUtils.isEmpty(unit) && !items.isEmpty()) {
            paint.setColor(unitColor);
            paint.setTextSize(unitSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = centerRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(unit, getWidth() / 2f + textSize * 1.6f, baseline, paint);
        }
    }

    private class WheelAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).itemName);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
