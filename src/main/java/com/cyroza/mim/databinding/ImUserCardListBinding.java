/*
 * Binds a LinearLayout root holding a GCommonTitleBar and a FrameLayout, and exposes the bar and
 * the frame as public fields. No variables or expressions are bound, so rebinding comes down to
 * clearing a dirty flag.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImUserCardListBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 and 2 are where mapBindings stores these views; the constructor reads fl_content
        // from slot 2 and tbarTvVpindicator from slot 1.
        sViewsWithIds.put(com.cyroza.mim.R.id.tbar_tv_vpindicator, 1);
        sViewsWithIds.put(com.cyroza.pop.R.id.fl_content, 2);
    }
    /**
     * Starting at -1 sets every bit, so the binding counts as pending from construction until the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout fl_content;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final org.cyroza.widget.GCommonTitleBar tbarTvVpindicator;

    public ImUserCardListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fl_content = (android.widget.FrameLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tbarTvVpindicator = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        setRootTag(root);
        // Comes last, so the binding is marked dirty and a rebind is requested only after every
        // view field above is assigned.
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
            // Any set bit counts, and there are no included bindings to consult, so only this
            // object's flags decide the result.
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
            // Once the flags are cleared here, hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
