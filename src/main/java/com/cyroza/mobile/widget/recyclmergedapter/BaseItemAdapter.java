/*
 * Base for list-backed local adapters that report taps and long presses together with the tapped
 * item's position and data. Listeners are put on each holder's view when it attaches, and the
 * position is read only at tap time. When the adapter stands alone, that position is the holder's
 * adapter position. When it sits inside a composite adapter, the position comes from the parent's
 * LocalAdapterItem mapping instead. Subclasses supply getItem for that position.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 所有项目需要保存并可见的RecyclerView Adapter的基类，Item以列表数据的方式存储，范型参数I表示列表数据项的类型
 *
 */

public abstract class BaseItemAdapter<I, VH extends RecyclerView.ViewHolder> extends BaseLocalAdapter<VH> {

    /**
     * Null means taps are ignored, though the view still gets a listener.
     */
    private OnItemClickListener<I> itemClickListener;
    private OnItemLongPressedListener<I> itemLongPressListener;

    public BaseItemAdapter(Context context) {
        super(context);
    }


    @Override
    public void onViewAttachedToWindow(final VH holder) {
        super.onViewAttachedToWindow(holder);

        // Listeners are set again on every attach, replacing earlier ones, so a reused holder
        // never keeps a stale position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getItemPosition(holder);
                // A negative result, for example -1 when the parent has no mapping for the holder,
                // drops the tap.
                if (position < 0)
                    return;

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder, position, getItem(position));
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = getItemPosition(holder);
                if (position < 0) {
                    return false;
                }
                if (itemLongPressListener != null) {
                    itemLongPressListener.onItemLongPressed(holder, position, getItem(position));
                }
                // True is returned even with no listener set, so the long press is consumed and no
                // normal click follows it.
                return true;
            }
        });

    }

    /**
     * Returns the position in this adapter's own index space, or -1 when the parent cannot map the
     * holder.
     */
    private int getItemPosition(VH holder) {
        int position;
        if (!hasParentAdapter()) {
            position = holder.getAdapterPosition();
        } else {
            // The holder's adapter position here is global to the parent, so it is translated
            // through the parent's mapping.
            LocalAdapterItem item = getParentAdapter().getLocalAdapterItem(holder.getAdapterPosition());
            if (item == null)
                return -1;

            position = item.getPosition();
        }
        return position;
    }

    /**
     * 获取指定位置的数据项
     */
    public abstract I getItem(int position);

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }

}
