package com.cyroza.mobile.widget.flow.adapter;

import android.util.SparseArray;
import android.view.View;

/** The view of one flow item, with its child views looked up once. */
public class BaseFlowHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseFlowHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
