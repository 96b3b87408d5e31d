package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.mim.R;

/**
 * Action bar of the multi-select mode (forward, collect, delete) It has no variables: the item view model fills
 * the views itself.
 */
public class ImMultiActionLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_multi_forward, 1);
        sViewsWithIds.put(R.id.tv_multi_forward, 2);
        sViewsWithIds.put(R.id.ll_multi_collect, 3);
        sViewsWithIds.put(R.id.tv_multi_collect, 4);
        sViewsWithIds.put(R.id.ll_multi_delete, 5);
        sViewsWithIds.put(R.id.tv_multi_delete, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout llMultiForward;
    @NonNull
    public final TextView tvMultiForward;
    @NonNull
    public final LinearLayout llMultiCollect;
    @NonNull
    public final TextView tvMultiCollect;
    @NonNull
    public final LinearLayout llMultiDelete;
    @NonNull
    public final TextView tvMultiDelete;

    private long mDirtyFlags = -1L;

    public ImMultiActionLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.llMultiForward = (LinearLayout) bindings[1];
        this.tvMultiForward = (TextView) bindings[2];
        this.llMultiCollect = (LinearLayout) bindings[3];
        this.tvMultiCollect = (TextView) bindings[4];
        this.llMultiDelete = (LinearLayout) bindings[5];
        this.tvMultiDelete = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
