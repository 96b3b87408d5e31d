/*
 * Base view holder that keeps the bound item next to the item view, so click handlers in
 * subclasses can read back what was last shown.
 */
package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBaseHolder<D> extends RecyclerView.ViewHolder {


    private View rootView;
    private D data;

    public RecyclerBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    /**
     * Keeps the item; subclasses show it.
     */
    public void bind(D data) {
        setData(data);
    }


    /**
     * INVISIBLE keeps the view's layout space, so neighbouring views do not shift when the text is
     * missing.
     */
    public void bindTextOrHide(String text, TextView textView) {
        bindTextOrVisibility(text, textView, View.INVISIBLE);
    }

    public void bindTextOrVisibility(String text, TextView textView, int visibility) {
        // A null or empty string applies the given visibility and leaves the old text in place.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(visibility);
        } else {
            // Visibility is forced back to VISIBLE before setting text, so a recycled view that
            // was hidden for an earlier item shows again.
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
