/*
 * Binds a layout whose root RelativeLayout holds a GCommonTitleBar and a ListView, and exposes
 * those two as public fields. No data variables are applied. The constructor resolves the views
 * once, and the dirty-flag methods only track whether a rebind pass is still owed.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImUserAndGroupSearchDetailBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The values 1 and 2 are the slots that mapBindings fills in the bindings array, and the
        // constructor's casts read the same indexes, so the two must stay in step.
        sViewsWithIds.put(com.cyroza.mim.R.id.tbar_user_group_search, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.search_chats_list, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ListView searchChatsList;
    @NonNull
    public final org.cyroza.widget.GCommonTitleBar tbarUserGroupSearch;

    public ImUserAndGroupSearchDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the array length: slot 0 for the root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that mapBindings used to find it.
        this.mboundView0.setTag(null);
        this.searchChatsList = (android.widget.ListView) bindings[2];
        this.tbarUserGroupSearch = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0x1 alone means everything is stale, and it replaces the
                // initial -1 rather than adding to it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so an invalidation arriving after this
            // point is kept for the next pass; nothing else follows because this layout binds no
            // expressions.
            mDirtyFlags = 0;
        }
    }
}
