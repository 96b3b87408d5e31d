package com.mx.framework2.view.adapter;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Setters the bindings use for clicks and visibility.
 */
public class ViewDataBindingAdapters {
    /** A click listener running command with the clicked row's position (-1 outside a list). */
    public static View.OnClickListener click(final OnClickCommand command) {
        if (command == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                command.execute(positionOf(v));
            }
        };
    }

    public static void adaptVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static int positionOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof PullToRefreshRecyclerView.RefreshableRecyclerView) {
                PullToRefreshRecyclerView.RefreshableRecyclerView list = (PullToRefreshRecyclerView.RefreshableRecyclerView) parent;
                int position = list.getChildAdapterPosition(child);
                return position < 0 ? position : position - list.getHeaderCount();
            }
            if (parent instanceof RecyclerView) {
                return ((RecyclerView) parent).getChildAdapterPosition(child);
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return -1;
    }
}
