package com.cyroza.pop.ui.widget.star;

import android.graphics.drawable.Drawable;

/**
 * 星级参数：普通与选中两种星、总数、选中数、间距（dp）、是否可点选
 */
public class StarLayoutParams extends BaseAttrs {

    private Drawable normalStar;
    private Drawable selectedStar;
    private boolean selectable;
    private int selectedStarNum;
    private int totalStarNum = 5;
    private int starSpacing;

    public StarLayoutParams setNormalStar(Drawable normalStar) {
        this.normalStar = normalStar;
        return this;
    }

    public StarLayoutParams setSelectedStar(Drawable selectedStar) {
        this.selectedStar = selectedStar;
        return this;
    }

    public StarLayoutParams setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public StarLayoutParams setSelectedStarNum(int selectedStarNum) {
        this.selectedStarNum = selectedStarNum;
        return this;
    }

    public StarLayoutParams setTotalStarNum(int totalStarNum) {
        this.totalStarNum = totalStarNum;
        return this;
    }

    /** 间距，单位dp */
    public StarLayoutParams setStarSpacing(int starSpacing) {
        this.starSpacing = starSpacing;
        return this;
    }

    public Drawable getNormalStar() {
        return normalStar;
    }

    public Drawable getSelectedStar() {
        return selectedStar;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getSelectedStarNum() {
        return selectedStarNum;
    }

    public int getTotalStarNum() {
        return totalStarNum;
    }

    /** 间距，单位px */
    public int getStarSpacingPx() {
        return (int) (starSpacing * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
