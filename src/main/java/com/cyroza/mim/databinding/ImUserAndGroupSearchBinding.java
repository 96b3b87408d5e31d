package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Local search: the search bar, then friends, groups and chat records found, each with its list.
 */
public class ImUserAndGroupSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.titleBar, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.llResult, 2);
        sViewsWithIds.put(com.cyroza.mim.R.id.llUser, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.lvUser, 4);
        sViewsWithIds.put(com.cyroza.mim.R.id.llGroup, 5);
        sViewsWithIds.put(com.cyroza.mim.R.id.lvGroup, 6);
        sViewsWithIds.put(com.cyroza.mim.R.id.llChats, 7);
        sViewsWithIds.put(com.cyroza.mim.R.id.lvChats, 8);
        sViewsWithIds.put(com.cyroza.mim.R.id.emptyView, 9);
    }
    private final android.widget.LinearLayout mboundView0;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.LinearLayout llResult;
    public final android.widget.LinearLayout llUser;
    public final android.widget.ListView lvUser;
    public final android.widget.LinearLayout llGroup;
    public final android.widget.ListView lvGroup;
    public final android.widget.LinearLayout llChats;
    public final android.widget.ListView lvChats;
    public final android.widget.TextView emptyView;
    private long mDirtyFlags = -1L;

    public ImUserAndGroupSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.llResult = (android.widget.LinearLayout) bindings[2];
        this.llUser = (android.widget.LinearLayout) bindings[3];
        this.lvUser = (android.widget.ListView) bindings[4];
        this.llGroup = (android.widget.LinearLayout) bindings[5];
        this.lvGroup = (android.widget.ListView) bindings[6];
        this.llChats = (android.widget.LinearLayout) bindings[7];
        this.lvChats = (android.widget.ListView) bindings[8];
        this.emptyView = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
