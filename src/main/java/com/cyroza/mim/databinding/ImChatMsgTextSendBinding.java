package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.mim.R;
import org.cyroza.widget.CheckableImageView;

/**
 * Row of a sent text message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgTextSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_status", "im_chat_msg_item_avator"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_status, R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 6);
        sViewsWithIds.put(R.id.burn_flag, 7);
        sViewsWithIds.put(R.id.chat_content, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout checkBox;
    @NonNull
    public final CheckableImageView rootLayout;
    @NonNull
    public final ImageView burnFlag;
    @NonNull
    public final TextView chatContent;
    @NonNull
    public final ImChatMsgItemTimeBinding avatarLayout;
    @NonNull
    public final ImChatMsgItemRevokeBinding supportLayout;
    @NonNull
    public final ImChatMsgItemStatusBinding statusLayout;
    @NonNull
    public final ImChatMsgItemAvatorBinding timeLayout;

    private long mDirtyFlags = -1L;

    public ImChatMsgTextSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox = (LinearLayout) bindings[1];
        this.checkBox.setTag(null);
        this.rootLayout = (CheckableImageView) bindings[6];
        this.burnFlag = (ImageView) bindings[7];
        this.chatContent = (TextView) bindings[8];
        this.avatarLayout = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.avatarLayout);
        this.supportLayout = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.supportLayout);
        this.statusLayout = (ImChatMsgItemStatusBinding) bindings[4];
        setContainedBinding(this.statusLayout);
        this.timeLayout = (ImChatMsgItemAvatorBinding) bindings[5];
        setContainedBinding(this.timeLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        avatarLayout.invalidateAll();
        supportLayout.invalidateAll();
        statusLayout.invalidateAll();
        timeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avatarLayout.hasPendingBindings()) {
            return true;
        }
        if (supportLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (timeLayout.hasPendingBindings()) {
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
        avatarLayout.setLifecycleOwner(lifecycleOwner);
        supportLayout.setLifecycleOwner(lifecycleOwner);
        statusLayout.setLifecycleOwner(lifecycleOwner);
        timeLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(avatarLayout);
        executeBindingsOn(supportLayout);
        executeBindingsOn(statusLayout);
        executeBindingsOn(timeLayout);
    }
}
