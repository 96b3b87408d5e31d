package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.mim.R;

/**
 * Row of a sent product list card message It has no variables: the item view model fills
 * the views itself.
 */
public class ImMsgItemProductListCardRightBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"im_msg_item_include_timestamp", "im_msg_item_include_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_msg_item_include_timestamp, R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(1, new String[]{"im_msg_item_include_checkbox", "im_msg_item_include_status", "im_msg_item_include_product_list_card_left", "im_msg_item_include_avator"}, new int[]{4, 5, 6, 7},
                new int[]{R.layout.im_msg_item_include_checkbox, R.layout.im_msg_item_include_status, R.layout.im_msg_item_include_product_list_card_left, R.layout.im_msg_item_include_avator});
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImMsgItemIncludeTimestampBinding timeLayout;
    @NonNull
    public final ImMsgItemIncludeRevokeBinding tipLayout;
    @NonNull
    public final ImMsgItemIncludeCheckboxBinding checkBoxLayout;
    @NonNull
    public final ImMsgItemIncludeStatusBinding sendStateLayout;
    @NonNull
    public final ImMsgItemIncludeProductListCardLeftBinding productListCard;
    @NonNull
    public final ImMsgItemIncludeAvatorBinding avatarLayout;

    private long mDirtyFlags = -1L;

    public ImMsgItemProductListCardRightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.timeLayout = (ImMsgItemIncludeTimestampBinding) bindings[2];
        setContainedBinding(this.timeLayout);
        this.tipLayout = (ImMsgItemIncludeRevokeBinding) bindings[3];
        setContainedBinding(this.tipLayout);
        this.checkBoxLayout = (ImMsgItemIncludeCheckboxBinding) bindings[4];
        setContainedBinding(this.checkBoxLayout);
        this.sendStateLayout = (ImMsgItemIncludeStatusBinding) bindings[5];
        setContainedBinding(this.sendStateLayout);
        this.productListCard = (ImMsgItemIncludeProductListCardLeftBinding) bindings[6];
        setContainedBinding(this.productListCard);
        this.avatarLayout = (ImMsgItemIncludeAvatorBinding) bindings[7];
        setContainedBinding(this.avatarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        timeLayout.invalidateAll();
        tipLayout.invalidateAll();
        checkBoxLayout.invalidateAll();
        sendStateLayout.invalidateAll();
        productListCard.invalidateAll();
        avatarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeLayout.hasPendingBindings()) {
            return true;
        }
        if (tipLayout.hasPendingBindings()) {
            return true;
        }
        if (checkBoxLayout.hasPendingBindings()) {
            return true;
        }
        if (sendStateLayout.hasPendingBindings()) {
            return true;
        }
        if (productListCard.hasPendingBindings()) {
            return true;
        }
        if (avatarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timeLayout.setLifecycleOwner(lifecycleOwner);
        tipLayout.setLifecycleOwner(lifecycleOwner);
        checkBoxLayout.setLifecycleOwner(lifecycleOwner);
        sendStateLayout.setLifecycleOwner(lifecycleOwner);
        productListCard.setLifecycleOwner(lifecycleOwner);
        avatarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A whole-object change (field id 0) of an included row marks that row dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(timeLayout);
        executeBindingsOn(tipLayout);
        executeBindingsOn(checkBoxLayout);
        executeBindingsOn(sendStateLayout);
        executeBindingsOn(productListCard);
        executeBindingsOn(avatarLayout);
    }
}
