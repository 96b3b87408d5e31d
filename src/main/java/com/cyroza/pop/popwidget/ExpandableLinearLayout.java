package com.cyroza.pop.popwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 竖排的商品列表：setHasBottom加上底部的展开/收起按钮，setExpanded后先只显示前两项，点按钮显示全部或收起
 */
public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_ITEM_COUNT = 2;

    private TextView bottomView;
    private boolean collapsible;
    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(View item) {
        int index = bottomView != null && bottomView.getParent() == this ? getChildCount() - 1 : getChildCount();
        addView(item, index);
        refresh();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        bottomView = null;
        collapsible = false;
        expanded = false;
    }

    /** 底部加上展开/收起按钮 */
    public void setHasBottom() {
        if (bottomView == null) {
            bottomView = new TextView(getContext());
            bottomView.setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            bottomView.setPadding(pad, pad, pad, pad);
            bottomView.setTextColor(0xFF666666);
            bottomView.setOnClickListener(this);
            addView(bottomView);
        }
        refresh();
    }

    /** 可以展开：收起时只显示前两项 */
    public void setExpanded() {
        collapsible = true;
        expanded = false;
        refresh();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        refresh();
    }

    private void refresh() {
        int items = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == bottomView) {
                continue;
            }
            child.setVisibility(!collapsible || expanded || items < DEFAULT_ITEM_COUNT ? VISIBLE : GONE);
            items++;
        }
        if (bottomView != null) {
            bottomView.setVisibility(collapsible && items > DEFAULT_ITEM_COUNT ? VISIBLE : GONE);
            bottomView.setText(expanded ? "收起" : "展开全部（共" + items + "件）");
        }
    }
}
