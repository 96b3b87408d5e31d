package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewmodel.EmployeHeaderViewModel;
import com.cyroza.mim.BR;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Binds the staff header of a group chat: the customer's avatar opens the customer profile, and
 * the invite-comments and video-guide entries run the view model's commands. Bits: 0x1 view
 * model changed, 0x2 full rebind.
 */
public class ImChatEmployeHeaderLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SimpleDraweeView customerAvatar;
    @NonNull
    public final TextView inviteComments;
    @NonNull
    public final TextView videoGuideEntry;

    @Nullable
    private EmployeHeaderViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public ImChatEmployeHeaderLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.customerAvatar = (SimpleDraweeView) bindings[1];
        this.customerAvatar.setTag(null);
        this.inviteComments = (TextView) bindings[2];
        this.inviteComments.setTag(null);
        this.videoGuideEntry = (TextView) bindings[3];
        this.videoGuideEntry.setTag(null);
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
        if (BR.viewModel == variableId) {
            setViewModel((EmployeHeaderViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable EmployeHeaderViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EmployeHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of the view model (field id 0) rebinds the commands.
        if (localFieldId == 0 && fieldId == BR._all) {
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
        EmployeHeaderViewModel viewModel = mViewModel;
        OnClickCommand customerProfile = null;
        OnClickCommand inviteCommentsCommand = null;
        OnClickCommand videoGuide = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                customerProfile = viewModel.onCustomerProfile();
                inviteCommentsCommand = viewModel.onInviteComments();
                videoGuide = viewModel.onVedioGuide();
            }
            this.customerAvatar.setOnClickListener(ViewDataBindingAdapters.click(customerProfile));
            this.inviteComments.setOnClickListener(ViewDataBindingAdapters.click(inviteCommentsCommand));
            this.videoGuideEntry.setOnClickListener(ViewDataBindingAdapters.click(videoGuide));
        }
    }
}
