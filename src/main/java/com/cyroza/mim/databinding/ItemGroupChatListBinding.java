/*
 * Binds one group chat list item: a LinearLayout root holding a clickable LinearLayout, a
 * SimpleDraweeView and a TextView, all filled from a GroupChatListItemViewModel. setVariable or
 * setViewModel stores the view model, registers it as observed field 0 and sets dirty bit 0x1. A
 * change notification for all of its properties sets the same bit through onFieldChange.
 * executeBindings then reads onItemClick, nick and icon from the view model and pushes them into
 * the click listener, the drawee and the text view. Bit 0x2 stands for invalidateAll, and either
 * bit triggers the full read-and-apply pass.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupChatListBinding extends androidx.databinding.ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ItemGroupChatListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument, 1, reserves one observed-field slot, which setViewModel uses as
        // local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the single variable bit; a later setViewModel ORs in 0x1,
                // which gives 0x3.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the id of the viewModel variable
        if (5 == variableId) {
            setViewModel((com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel ViewModel) {
        // Moves observation to the new view model under local field 0, so its change notifications
        // reach onFieldChange and the previous object is no longer observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property id 5, the viewModel variable, so observers of this binding hear about the
        // new value.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the view model registered in setViewModel; no other ids are
            // observed.
            case 0 :
                return onChangeViewModel((com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel ViewModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the item dirty; a change to a single
        // field id returns false and schedules nothing here.
        if (fieldId == com.cyroza.mim.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelNick = null;
        cn.com.cyroza.meixin.utils.GomeDrawee viewModelIcon = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnItemClickCommand = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel viewModel = mViewModel;
        // Mask 0x3 covers both the view-model bit and the invalidate-all bit; for example, right
        // after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model, the three locals stay null, and those nulls are what the
                // adapters below receive.
                if (viewModel != null) {
                    // read viewModel.onItemClick
                    viewModelOnItemClickCommand = viewModel.getOnItemClick();
                    // read viewModel.nick
                    viewModelNick = viewModel.nick;
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The click command is adapted into a listener on the inner layout, not on the root.
            this.mboundView1.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnItemClickCommand));
            cn.com.cyroza.meixin.utils.GomeDrawee.adaptSrcToDrawee(this.mboundView2, viewModelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNick);
        }
    }
}
