package com.cyroza.im.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyroza.mim.R;

/**
 * A small floating menu shown where a long press began (the anchor point, in screen coordinates): one row per item;
 * a tap on a row reports its position and closes the menu, a touch outside closes it.
 */
public class FloatWindow extends PopupWindow {
    private final Context context;
    private final LinearLayout itemsView;
    private Point anchorPoint = new Point();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public FloatWindow(Context context) {
        super(context);
        this.context = context;
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        itemsView.setBackgroundResource(R.color.white);
        setContentView(itemsView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setItems(String[] items) {
        itemsView.removeAllViews();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, position);
                    }
                }
            });
            itemsView.addView(item);
        }
    }

    public void setAnchorPoint(Point point) {
        this.anchorPoint = point;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the menu at the anchor point over the activity's window. */
    public void show() {
        View parent = ((Activity) context).getWindow().getDecorView();
        showAtLocation(parent, Gravity.TOP | Gravity.START, anchorPoint.x, anchorPoint.y);
    }
}
