/*
 * Binds an emoticon panel layout whose RelativeLayout root holds a plain View, an
 * EmoticonsFuncView, an EmoticonsIndicatorView and a ChatEmotionsToolBarView. All four are exposed
 * as public fields for callers to wire up. Views are resolved once in the constructor, and the
 * remaining methods track a single dirty bit without applying any values.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImViewFuncEmoticonBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a fixed slot of the five-entry bindings array: slot 0 is the root, and
        // slots 1 to 4 line up with the casts in the constructor, so reordering here means
        // changing those casts too.
        sViewsWithIds.put(com.cyroza.mim.R.id.view_spit, 1);
        sViewsWithIds.put(com.cyroza.pop.R.id.view_epv, 2);
        sViewsWithIds.put(com.cyroza.pop.R.id.view_eiv, 3);
        sViewsWithIds.put(com.cyroza.pop.R.id.view_etv, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final sj.keyboard.widget.EmoticonsIndicatorView EmoticonsIndicatorView;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final sj.keyboard.widget.EmoticonsFuncView viewEpv;
    @NonNull
    public final com.cyroza.im.chat.widget.ChatEmotionsToolBarView viewEtv;
    @NonNull
    public final android.view.View viewSpit;

    public ImViewFuncEmoticonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 covers the root and the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.EmoticonsIndicatorView = (sj.keyboard.widget.EmoticonsIndicatorView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag on the root that mapBindings used while scanning.
        this.mboundView0.setTag(null);
        this.viewEpv = (sj.keyboard.widget.EmoticonsFuncView) bindings[2];
        this.viewEtv = (com.cyroza.im.chat.widget.ChatEmotionsToolBarView) bindings[4];
        this.viewSpit = (android.view.View) bindings[1];
        setRootTag(root);
        // Called last, so the rebind it requests sees every field already set.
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
            // The snapshot in dirtyFlags is not read further, because this layout has no
            // expressions to apply.
            mDirtyFlags = 0;
        }
    }
}
