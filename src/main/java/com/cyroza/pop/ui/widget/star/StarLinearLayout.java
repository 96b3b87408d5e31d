package com.cyroza.pop.ui.widget.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级条：按StarLayoutParams画出totalStarNum颗星，其中前selectedStarNum颗为选中；可点选时点击第n颗选中n颗
 */
public class StarLinearLayout extends LinearLayout {

    private StarLayoutParams params;

    public StarLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStarParams(StarLayoutParams params) {
        this.params = params;
        removeAllViews();
        for (int i = 0; i < params.getTotalStarNum(); i++) {
            ImageView star = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = params.getStarSpacingPx();
            }
            final int count = i + 1;
            if (params.isSelectable()) {
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedStarNum(count);
                    }
                });
            }
            addView(star, lp);
        }
        showSelected();
    }

    public void setSelectedStarNum(int num) {
        params.setSelectedStarNum(num);
        showSelected();
    }

    public int getSelectedStarNum() {
        return params == null ? 0 : params.getSelectedStarNum();
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < params.getSelectedStarNum()
                    ? params.getSelectedStar().getConstantState().newDrawable().mutate()
                    : params.getNormalStar().getConstantState().newDrawable().mutate());
        }
    }
}
