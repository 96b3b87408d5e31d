/*
 * Binds a group-chat list footer, a relative root holding one text view, to a
 * GroupChatListViewModel and shows the view model's group chat count text. Setting the view model
 * with variable id 5 registers it as an observable and sets bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings reads the count string on either bit and writes it into the text view.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImIncludeGroupChatFooterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No views are located by id; both bound views are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final android.widget.RelativeLayout mboundView0;
    private com.cyroza.im.business.group.viewmodel.GroupChatListViewModel mViewModel;
    private final android.widget.TextView groupChatNumView;

    private long mDirtyFlags = -1;

    public ImIncludeGroupChatFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 is the root layout and 1 is the count text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.groupChatNumView = (android.widget.TextView) bindings[1];
        this.groupChatNumView.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the only variable id this footer accepts; other ids return false.
        if (5 == variableId) {
            setViewModel((com.cyroza.im.business.group.viewmodel.GroupChatListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.cyroza.im.business.group.viewmodel.GroupChatListViewModel viewModel) {
        // Re-registers the listener on the new view model so its whole-object changes come back
        // through onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.cyroza.im.business.group.viewmodel.GroupChatListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.cyroza.im.business.group.viewmodel.GroupChatListViewModel viewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the lock before the view model is read, so a change during
            // the read sets bit 0x1 again and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGroupChatNum = null;
        com.cyroza.im.business.group.viewmodel.GroupChatListViewModel viewModel = mViewModel;

        // Mask 0x3 covers both a view-model change and a full invalidation. With a null view model
        // the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.groupChatNum
                    viewModelGroupChatNum = viewModel.getGroupChatNum();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.groupChatNumView, viewModelGroupChatNum);
        }
    }
}
