/*
 * ViewHolder that hands bound data to its own item view when that view can bind itself.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * @Description:支持IBindAble的ViewHolder
 *
 */

public class BindableViewHolder<T> extends RecyclerView.ViewHolder implements IBindAble<T> {
    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * itemView实现了IBindAble时，把数据交给itemView绑定
     */
    @Override
    public void onBindData(T data) {
        // Item views without IBindAble are left untouched, so binding does nothing for them; the
        // raw cast leaves type checking of the data to the view's own onBindData.
        if (itemView instanceof IBindAble) {
            //noinspection unchecked
            ((IBindAble) itemView).onBindData(data);
        }
    }
}
