package com.cyroza.fxbim.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

/** List adapter base of the IM lists. */
public abstract class UIBaseAdapter extends BaseAdapter {

    /** Finds a row's child views once and keeps them in the row's tag. */
    public static class ViewHolder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View convertView, int id) {
            SparseArray<View> views = (SparseArray<View>) convertView.getTag();
            if (views == null) {
                views = new SparseArray<>();
                convertView.setTag(views);
            }
            View child = views.get(id);
            if (child == null) {
                child = convertView.findViewById(id);
                views.put(id, child);
            }
            return (T) child;
        }
    }
}
