/*
 * Binds one row of the select-friends list to a SelectFriendsItemViewModel: a section letter, an
 * avatar, a name and a checkable image, with a click command on the whole row. setItemViewModel
 * registers the model as observable slot 0 and sets bit 0x1. Model changes set the same bit
 * through onFieldChange, and invalidateAll sets 0x2. executeBindings reads every displayed value
 * from the model in one block and writes them to the five views whenever either bit is set.
 */
package org.cyroza.common.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.com.cyroza.meixin.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;

import org.cyroza.widget.CheckableImageView;

public class ImItemSelectFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIds;
    public final SimpleDraweeView avatarView;
    public final CheckableImageView checkableImage;
    public final TextView letterView;
    public final TextView nameView;
    private final LinearLayout rootLayout;
    /**
     * May be null; every view then gets its default: null text, a null drawable, a null command,
     * and false for both the letter visibility and the checked state.
     */
    private SelectFriendsItemViewModel itemViewModel;
    private long dirtyFlags;

    public ImItemSelectFriendsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                1);
        this.dirtyFlags = -1;
        // Five slots, all found by layout tag since sparseIds is null; each view's tag is cleared
        // after mapping.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseIds);
        checkableImage = (CheckableImageView) bindings[2];
        checkableImage.setTag(null);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        letterView = (TextView) bindings[1];
        letterView.setTag(null);
        avatarView = (SimpleDraweeView) bindings[3];
        avatarView.setTag(null);
        nameView = (TextView) bindings[4];
        nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind; executeBindings tests the same 0x3 mask for both kinds
            // of change, so every view is rewritten either way.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other returns false without touching the model.
        if (2 == variableId) {
            setItemViewModel((SelectFriendsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemViewModel(SelectFriendsItemViewModel ViewModel) {
        // Registers the model under local field 0, so its notifications reach onFieldChange with
        // localFieldId 0 and mark bit 0x1.
        updateRegistration(0, ViewModel);
        this.itemViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemViewModel((SelectFriendsItemViewModel) object, fieldId);
        }
        return false;
    }

    // Field id 0 means all properties of the item view model changed.
    private boolean onChangeItemViewModel(SelectFriendsItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemViewModelFirstLetter = null;
        // Copied once, so the whole pass reads from the same model even if setItemViewModel runs
        // meanwhile.
        SelectFriendsItemViewModel itemViewModel = this.itemViewModel;
        GomeDrawee itemViewModelAvataDrawee = null;
        Drawable itemViewModelCheckDrawable = null;
        OnClickCommand itemViewModelClickCommand = null;
        String itemViewModelName = null;
        boolean itemViewModelIsShowLetter = false;
        boolean itemViewModelIsChecked = false;

        // Reads all seven values together; there is no per-property bit, so any change in the
        // model refetches everything.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel.avataDrawee
                itemViewModelAvataDrawee = itemViewModel.getAvataDrawee();
                // read itemViewModel.firstLetter
                itemViewModelFirstLetter = itemViewModel.getFirstLetter();
                // read itemViewModel.isShowLetter
                itemViewModelIsShowLetter = itemViewModel.isShowLetter();
                // read itemViewModel.clickCommand
                itemViewModelClickCommand = itemViewModel.getClickCommand();
                // read itemViewModel.checkDrawable
                itemViewModelCheckDrawable = itemViewModel.getCheckDrawable();
                // read itemViewModel.isChecked
                itemViewModelIsChecked = itemViewModel.isChecked();
                // read itemViewModel.name
                itemViewModelName = itemViewModel.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.checkableImage, itemViewModelCheckDrawable);
            CheckableImageView.setChecked(this.checkableImage, itemViewModelIsChecked);
            // The click listener goes on the root layout, so a tap anywhere in the row runs the
            // model's command.
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(itemViewModelClickCommand));
            TextViewBindingAdapter.setText(this.letterView, itemViewModelFirstLetter);
            // The letter view's text is set even when isShowLetter is false; visibility alone
            // decides whether the letter shows.
            ViewDataBindingAdapters.adaptVisibility(this.letterView, itemViewModelIsShowLetter);
            // The avatar is handed to GomeDrawee's static adapter with the model's drawee value,
            // which is null when there is no model.
            GomeDrawee.adaptSrcToDrawee(this.avatarView, itemViewModelAvataDrawee);
            TextViewBindingAdapter.setText(this.nameView, itemViewModelName);
        }
    }
    static {
        includedLayouts = null;
        sparseIds = null;
    }
}
