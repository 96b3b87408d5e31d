/*
 * Binds a chat screen title-right layout: a LinearLayout root with two ImageButtons, exposed as
 * public fields along with the root. No expressions are bound, so the remaining methods only set,
 * test and clear one dirty bit.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutChatActivityTitleCustomRightBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // ibChatCircleGroup takes slot 1 and ibChatSetting takes slot 2 of the three-slot bindings
        // array.
        sViewsWithIds.put(com.cyroza.pop.R.id.ib_chat_circle_group, 1);
        sViewsWithIds.put(com.cyroza.pop.R.id.ib_chat_setting, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageButton ibChatCircleGroup;
    @NonNull
    public final android.widget.ImageButton ibChatSetting;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public LayoutChatActivityTitleCustomRightBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ibChatCircleGroup = (android.widget.ImageButton) bindings[1];
        this.ibChatSetting = (android.widget.ImageButton) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tag is cleared before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // that pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
            // Copying and zeroing under the lock means a concurrent invalidateAll is either seen
            // now or left set for the next pass.
            mDirtyFlags = 0;
        }
    }
}
