package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A group seen from outside (after a QR scan): its picture, name, member count and the join button.
 */
public class ImActivityGroupInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.titleBar, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.im_group_info_join, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView joinButton;
    private com.cyroza.im.business.group.viewmodel.GroupInfoViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ImActivityGroupInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.mboundView2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.joinButton = (android.widget.TextView) bindings[5];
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
        if (2 == variableId) {
            setViewModel((com.cyroza.im.business.group.viewmodel.GroupInfoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.cyroza.im.business.group.viewmodel.GroupInfoViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public com.cyroza.im.business.group.viewmodel.GroupInfoViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == com.cyroza.mim.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroza.im.business.group.viewmodel.GroupInfoViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            final com.cyroza.im.business.group.viewmodel.GroupInfoViewModel model = viewModel;
            com.cyroza.im.business.group.viewmodel.GroupInfoViewModel.loadImage(mboundView2, model.getPicUrl());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, model.getGroupName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView4, model.getGroupMembersCount());
            joinButton.setEnabled(!model.isInvalid());
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.addGroup(v);
                }
            });
        }
    }
}
