package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDefaultView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Screen to pick the chat background It has no variables: the item view model fills
 * the views itself.
 */
public class ImActivitySettingChatBackgroudBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rv_pics, 2);
        sViewsWithIds.put(R.id.default_view, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final RecyclerView rvPics;
    @NonNull
    public final GCommonDefaultView defaultView;

    private long mDirtyFlags = -1L;

    public ImActivitySettingChatBackgroudBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.rvPics = (RecyclerView) bindings[2];
        this.defaultView = (GCommonDefaultView) bindings[3];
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
