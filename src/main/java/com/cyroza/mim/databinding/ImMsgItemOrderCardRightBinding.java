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
 * Row of a sent order card message It has no variables: the item view model fills
 * the views itself.
 */
public class ImMsgItemOrderCardRightBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_msg_item_include_checkbox", "im_msg_item_include_status", "im_msg_item_include_ticket_card", "im_chat_msg_item_avator"}, new int[]{4, 5, 6, 7},
                new int[]{R.layout.im_msg_item_include_checkbox, R.layout.im_msg_item_include_status, R.layout.im_msg_item_include_ticket_card, R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout checkBox;
    @NonNull
    public final ImChatMsgItemTimeBinding timeLayout;
    @NonNull
    public final ImChatMsgItemRevokeBinding headerLayout;
    @NonNull
    public final ImMsgItemIncludeCheckboxBinding footerLayout;
    @NonNull
    public final ImMsgItemIncludeStatusBinding statusLayout;
    @NonNull
    public final ImMsgItemIncludeTicketCardBinding cardLayout;
    @NonNull
    public final ImChatMsgItemAvatorBinding avatarLayout;

    private long mDirtyFlags = -1L;

    public ImMsgItemOrderCardRightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox = (LinearLayout) bindings[1];
        this.checkBox.setTag(null);
        this.timeLayout = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeLayout);
        this.headerLayout = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.headerLayout);
        this.footerLayout = (ImMsgItemIncludeCheckboxBinding) bindings[4];
        setContainedBinding(this.footerLayout);
        this.statusLayout = (ImMsgItemIncludeStatusBinding) bindings[5];
        setContainedBinding(this.statusLayout);
        this.cardLayout = (ImMsgItemIncludeTicketCardBinding) bindings[6];
        setContainedBinding(this.cardLayout);
        this.avatarLayout = (ImChatMsgItemAvatorBinding) bindings[7];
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
        headerLayout.invalidateAll();
        footerLayout.invalidateAll();
        statusLayout.invalidateAll();
        cardLayout.invalidateAll();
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
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (cardLayout.hasPendingBindings()) {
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
        headerLayout.setLifecycleOwner(lifecycleOwner);
        footerLayout.setLifecycleOwner(lifecycleOwner);
        statusLayout.setLifecycleOwner(lifecycleOwner);
        cardLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(headerLayout);
        executeBindingsOn(footerLayout);
        executeBindingsOn(statusLayout);
        executeBindingsOn(cardLayout);
        executeBindingsOn(avatarLayout);
    }
}
