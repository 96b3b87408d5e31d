/*
 * Binds one row of the new-owner picker list to a SelectFriendsItemViewModel: avatar, name, an
 * optional first-letter header and a checkable mark. The row model arrives through setViewModel or
 * setVariable with id 2 and is observed for whole-object changes, which set bit 0x1; invalidateAll
 * sets bit 0x2. On either bit, executeBindings reads seven values from the model and writes each
 * one to its view, including the root's click listener. As a result, one setViewModel call
 * refreshes every bound view of a reused row.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

import org.cyroza.widget.CheckableImageView;

public class ImItemSelectNewGroupOwnerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public final CheckableImageView checkImageView;
    private final LinearLayout mboundView0;
    public final TextView firstLetterView;
    public final SimpleDraweeView avatarView;
    public final TextView nameView;

    private SelectFriendsItemViewModel mViewModel;

    private long mDirtyFlags = -1;

    public ImItemSelectNewGroupOwnerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 is the root row, 1 the first-letter text, 2 the check mark, 3 the avatar and 4
        // the name.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkImageView = (CheckableImageView) bindings[2];
        this.checkImageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstLetterView = (TextView) bindings[1];
        this.firstLetterView.setTag(null);
        this.avatarView = (SimpleDraweeView) bindings[3];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[4];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone stands for a full rebind; it replaces the earlier value rather than
            // joining it.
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

        if (2 == variableId) {
            setViewModel((SelectFriendsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SelectFriendsItemViewModel ViewModel) {
        // Switches the observed model, so notifications from the previous row model stop marking
        // this row dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SelectFriendsItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SelectFriendsItemViewModel viewModel, int fieldId) {
        // Handles whole-object notifications (field id 0) only; single-property changes on the row
        // model do not rebind the row.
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
            // Flags are read and cleared under the lock, so changes made during this pass schedule
            // a new one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFirstLetter = null;
        boolean viewModelChecked = false;
        android.graphics.drawable.Drawable viewModelCheckDrawable = null;
        boolean viewModelShowLetter = false;
        java.lang.String viewModelName = null;
        SelectFriendsItemViewModel viewModel = mViewModel;
        OnClickCommand viewModelClickCommand = null;
        cn.com.cyroza.meixin.utils.GomeDrawee viewModelAvataDrawee = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null model leaves every value at its default: no drawable, unchecked, no click
                // command, letter header hidden, and null texts and avatar.
                if (viewModel != null) {
                    // read viewModel.firstLetter
                    viewModelFirstLetter = viewModel.getFirstLetter();
                    // read viewModel.checked
                    viewModelChecked = viewModel.isChecked();
                    // read viewModel.checkDrawable
                    viewModelCheckDrawable = viewModel.getCheckDrawable();
                    // read viewModel.showLetter
                    viewModelShowLetter = viewModel.isShowLetter();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.getClickCommand();
                    // read viewModel.avataDrawee
                    viewModelAvataDrawee = viewModel.getAvataDrawee();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.checkImageView, viewModelCheckDrawable);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            org.cyroza.widget.CheckableImageView.setChecked(this.checkImageView, viewModelChecked);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The whole row takes the click, not the check mark. A null command is passed to click
            // unchanged.
            this.mboundView0.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.firstLetterView, viewModelFirstLetter);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The letter header's visibility follows showLetter, independent of the letter text
            // written just above.
            com.mx.framework2.view.adapter.ViewDataBindingAdapters.adaptVisibility(this.firstLetterView, viewModelShowLetter);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Hands the avatar view and the model's drawee value to the static adapter that fills
            // the image.
            cn.com.cyroza.meixin.utils.GomeDrawee.adaptSrcToDrawee(this.avatarView, viewModelAvataDrawee);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, viewModelName);
        }
    }
}
