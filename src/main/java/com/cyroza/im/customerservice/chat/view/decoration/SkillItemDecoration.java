package com.cyroza.im.customerservice.chat.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the task cards: a gap on both sides of every card.
 */
public class SkillItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SkillItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
