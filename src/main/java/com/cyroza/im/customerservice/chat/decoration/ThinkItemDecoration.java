package com.cyroza.im.customerservice.chat.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the guessed-question cards: a gap after every card but the last.
 */
public class ThinkItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ThinkItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.right = position < state.getItemCount() - 1 ? space : 0;
    }
}
