/*
 * Common base for adapters placed inside a CompositeRecyclerAdapter. It keeps the context, tracks
 * whether a RecyclerView is attached, and holds the parent only through a weak reference.
 * hasParentAdapter counts the parent as present only while that reference is set and not yet
 * cleared, and refreshLocal drops it. Defaults include one view type, 0, and a header flag that
 * follows enabled.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 被加入到CompositeRecyclerAdapter中的所有LocalAdapter类型的实现，都继承自这个基类.
 * 这个类提供获取parentAdapter的功能
 */

public abstract class BaseLocalAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements LocalAdapter<VH> {

    /**
     * Weak so that a child never keeps its parent alive; it may be null or already cleared.
     */
    private WeakReference<CompositeRecyclerAdapter> adapterRef;
    private boolean enabled = true;
    /**
     * Set and cleared only by the attach and detach callbacks below.
     */
    private boolean attached = false;
    private Context context;

    public BaseLocalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasHeader() {
        return enabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        attached = false;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
    }

    @Override
    public boolean hasFooter() {
        try {
            // With the default view type this is always true. It is false only when a subclass
            // returns another type at position 0, or when the lookup throws, for example by
            // indexing empty data.
            return getItemViewType(0) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull VH holder) {
        // False tells RecyclerView to discard a holder that failed to recycle rather than reuse
        // it.
        return false;
    }

    /**
     * 获取当前adapter的父adapter，如果尚未分配，则获取空指针
     *
     * @return 父adapter，尚未分配时为null
     */
    public CompositeRecyclerAdapter getParentAdapter() {
        // Null covers both cases: no parent ever set, and a parent that was already collected.
        return this.hasParentAdapter() ? adapterRef.get() : null;
    }

    @Override
    public void refreshLocal() {
        if (adapterRef != null) {
            // The reference is cleared and then nulled, so hasParentAdapter reports false
            // afterward.
            adapterRef.clear();
        }
        adapterRef = null;
    }

    /**
     * 检测当前adapter是否被添加到父级adapter中
     *
     * @return Returns true if this adapter has a parent adapter
     */
    public boolean hasParentAdapter() {
        return (adapterRef != null) && (adapterRef.get() != null);
    }

    public Context getContext() {
        return context;
    }


}
