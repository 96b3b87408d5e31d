/*
 * Binds a chat screen title-center layout: a LinearLayout root with a chatter-name TextView, a
 * group-member-count TextView and a headset-mode ImageView, all public, including the root. No
 * data is bound, and the dirty flag only records whether a rebind pass is still owed.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutChatActivityTitleCustomCenterBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The constructor's casts read these slots back: tvChatterName from 1, tvGroupMemberNum
        // from 2 and ivHeadsetMode from 3.
        sViewsWithIds.put(com.cyroza.pop.R.id.tv_chatter_name, 1);
        sViewsWithIds.put(com.cyroza.pop.R.id.tv_group_member_num, 2);
        sViewsWithIds.put(com.cyroza.pop.R.id.iv_headset_mode, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView ivHeadsetMode;
    /**
     * Public, so callers can reach the root container directly.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvChatterName;
    @NonNull
    public final android.widget.TextView tvGroupMemberNum;

    public LayoutChatActivityTitleCustomCenterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the bindings array length: the root plus three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivHeadsetMode = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChatterName = (android.widget.TextView) bindings[1];
        this.tvGroupMemberNum = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for invalidate-all, since the layout declares no
                // variables.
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
        // The constructor passes 0, so no observed fields are registered, and every id falls to
        // the default and returns false.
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
            // Clearing the flags is all a pass does here; the views keep whatever text and images
            // callers set on them.
            mDirtyFlags = 0;
        }
    }
}
