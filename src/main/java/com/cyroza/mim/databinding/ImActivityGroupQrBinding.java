package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A group's QR code card: the group icon and name, the code and the tip under it.
 */
public class ImActivityGroupQrBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.titleBar, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.qrImage, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView2;
    private final android.widget.TextView mboundView3;
    public final android.widget.ImageView qrImage;
    private final android.widget.TextView mboundView5;
    private com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ImActivityGroupQrBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.mboundView2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.qrImage = (android.widget.ImageView) bindings[4];
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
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
            setViewModel((com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel getViewModel() {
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
        com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            titleBar.setVisibility(viewModel.isShowTitleBar() ? View.VISIBLE : View.GONE);
            mboundView2.setImageURI(viewModel.getGroupIcon());
            mboundView2.setVisibility(viewModel.isSmallPicVisible() ? View.VISIBLE : View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, viewModel.getNick());
            qrImage.setImageDrawable(viewModel.getQrCodeBg());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView5, viewModel.getGroupQRTips());
        }
    }
}
