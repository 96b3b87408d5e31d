package com.mx.framework2.view.adapter;

import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;

/**
 * Setters the bindings use for a pull-to-refresh list.
 */
public class PullToRefreshRecyclerViewDataBindingAdapters {
    public static void setLayoutManager(PullToRefreshRecyclerView view, LayoutManagers.LayoutManagerFactory factory) {
        view.getRefreshableView().setLayoutManager(factory.create(view.getRefreshableView()));
    }
}
