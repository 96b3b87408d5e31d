/*
 * Base for single-layout local adapters that store a layout resource and an optional click
 * listener.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewItem<VH extends RecyclerView.ViewHolder> extends BaseLocalAdapter<VH> implements Cloneable {

    private int layoutRes;
    /**
     * Package-private so BaseViewItemClickListener can read it at click time; it may be null.
     */
    View.OnClickListener clickListener;

    public BaseViewItem(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public BaseViewItem(Context context, int layoutRes, View.OnClickListener clickListener) {
        super(context);
        this.layoutRes = layoutRes;
        this.clickListener = clickListener;
    }


}
