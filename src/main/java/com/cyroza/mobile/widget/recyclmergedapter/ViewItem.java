/*
 * Local adapter that always shows exactly one view, inflated from a layout id. An optional click
 * listener is wired to that view when it is bound. clone and copy build a new item with the same
 * context, layout and listener, but with no view or holder.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/*
*简单的View
 *
* */
public class ViewItem extends BaseLocalAdapter<RecyclerView.ViewHolder> implements Cloneable {

    private int layoutId;
    private View.OnClickListener clickListener;
    private View inflatedView;
    private RecyclerView.ViewHolder viewHolder;

    public ViewItem(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public ViewItem(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context);
        this.layoutId = layoutId;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getLocalItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the view itself. Each call
        // overwrites the stored view and holder.
        inflatedView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        // An empty anonymous subclass is used because ViewHolder is abstract.
        viewHolder = new RecyclerView.ViewHolder(inflatedView) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The wrapper reads clickListener at tap time. Setting any listener also makes the view
        // clickable, even when clickListener is null.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onClick(view);
            }
        });

    }

    /**
     * Creates and returns a copy of this {@code ViewItem}.
     *
     * @return a clone of this item.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy instead of super.clone, so the clone shares no inflated view or
        // holder.
        return copy();
    }

    public ViewItem copy() {
        return new ViewItem(getContext(), layoutId, clickListener);
    }
}
