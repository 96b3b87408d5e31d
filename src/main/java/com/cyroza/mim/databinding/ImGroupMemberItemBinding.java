/*
 * Binds one selectable member row to a SelectFriendsItemViewModel: the check box background and
 * state, the row click, an optional service level label, a first-letter header, the avatar image
 * and the name. All six views are found by layout tag. Each pass applies every value together
 * whenever bit 0x1 (model set or changed) or bit 0x2 (invalidateAll) is set. With no model, the
 * texts are null, the letter header gets false, the check box is unchecked and the service label
 * is hidden.
 */
package com.cyroza.mim.databinding;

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

public class ImGroupMemberItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    private SelectFriendsItemViewModel viewModel;
    public final CheckableImageView checkBox;
    public final TextView serviceLevelView;
    public final TextView firstLetterView;
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;
    static {
        // No id lookups; mapBindings fills all six slots from layout tags, and each view's tag is
        // cleared in the constructor.
        viewIndexById = null;
    }

    public ImGroupMemberItemBinding(DataBindingComponent bindingComponent, View root) {
        // One local field, id 0, used for the row's view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexById);
        this.checkBox = (CheckableImageView) bindings[2];
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serviceLevelView = (TextView) bindings[5];
        this.serviceLevelView.setTag(null);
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
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (2 == variableId) {
                setViewModel((SelectFriendsItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(SelectFriendsItemViewModel viewModel) {
        // Moves the observer to the new model before storing it, so only the current model's
        // changes mark this row dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Same id that setVariable routes here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SelectFriendsItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SelectFriendsItemViewModel ViewModel, int fieldId) {
        // Only field id 0 sets the model bit; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectFriendsItemViewModel viewModel = this.viewModel;
        GomeDrawee viewModelAvataDrawee = null;
        String viewModelGetFirstLetter = null;
        boolean viewModelShowLetter = false;
        String viewModelServiceLevelDsc = null;
        OnClickCommand viewModelClickCommand = null;
        Drawable viewModelCheckDrawable = null;
        boolean viewModelChecked = false;
        String viewModelName = null;
        // Starts at 0, which is View.VISIBLE, and becomes View.GONE only when the description is
        // null.
        int serviceLevelVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAvataDrawee = viewModel.getAvataDrawee();
                viewModelGetFirstLetter = viewModel.getFirstLetter();
                viewModelShowLetter = viewModel.isShowLetter();
                // Read directly from a field rather than through a getter.
                viewModelServiceLevelDsc = viewModel.serviceLevelDsc;
                viewModelClickCommand = viewModel.getClickCommand();
                viewModelCheckDrawable = viewModel.getCheckDrawable();
                viewModelChecked = viewModel.isChecked();
                viewModelName = viewModel.getName();
            }
            // Example: a description of "VIP" leaves the label visible showing that text; a null
            // description, which is also what a missing model gives, sets visibility to GONE and
            // the text to null.
            boolean serviceLevelDscNull = viewModelServiceLevelDsc == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (serviceLevelDscNull) {
                    // These bits go into the local snapshot only; the stored flags were cleared
                    // above, so they do not carry over to the next pass.
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the service level label is hidden when there is no description
            if (serviceLevelDscNull) {
                serviceLevelVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.checkBox, viewModelCheckDrawable);
            CheckableImageView.setChecked(this.checkBox, viewModelChecked);
            // The listener is rebuilt from the model's click command on every pass, so a new
            // command takes effect at the next rebind.
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelClickCommand));
            this.serviceLevelView.setVisibility(serviceLevelVisibility);
            TextViewBindingAdapter.setText(this.serviceLevelView, viewModelServiceLevelDsc);
            TextViewBindingAdapter.setText(this.firstLetterView, viewModelGetFirstLetter);
            // The letter text is always set; whether it shows is decided separately by the
            // show-letter flag.
            ViewDataBindingAdapters.adaptVisibility(this.firstLetterView, viewModelShowLetter);
            // The avatar is loaded through the drawee adapter from the model's drawee value, which
            // is null when there is no model.
            GomeDrawee.adaptSrcToDrawee(this.avatarView, viewModelAvataDrawee);
            TextViewBindingAdapter.setText(this.nameView, viewModelName);
        }
    }
}
