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
 * Row of a sent red envelope message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgRedEnvelopeSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_status", "im_chat_msg_item_avator"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_status, R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.ll_envelope, 7);
        sViewsWithIds.put(R.id.iv_envelope, 8);
        sViewsWithIds.put(R.id.tv_envelope_message, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout pbSending;
    @NonNull
    public final CheckableImageView layoutChatItem;
    @NonNull
    public final LinearLayout layoutRedEnvelope;
    @NonNull
    public final ImageView ivRedEnvelopeIcon;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final ImChatMsgItemTimeBinding includeCheckBox;
    @NonNull
    public final ImChatMsgItemRevokeBinding includeSendFail;
    @NonNull
    public final ImChatMsgItemStatusBinding includeAvatar;
    @NonNull
    public final ImChatMsgItemAvatorBinding includeTime;

    private long mDirtyFlags = -1L;

    public ImChatMsgRedEnvelopeSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbSending = (LinearLayout) bindings[1];
        this.pbSending.setTag(null);
        this.layoutChatItem = (CheckableImageView) bindings[6];
        this.layoutRedEnvelope = (LinearLayout) bindings[7];
        this.ivRedEnvelopeIcon = (ImageView) bindings[8];
        this.tvMessage = (TextView) bindings[9];
        this.includeCheckBox = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.includeCheckBox);
        this.includeSendFail = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.includeSendFail);
        this.includeAvatar = (ImChatMsgItemStatusBinding) bindings[4];
        setContainedBinding(this.includeAvatar);
        this.includeTime = (ImChatMsgItemAvatorBinding) bindings[5];
        setContainedBinding(this.includeTime);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        includeCheckBox.invalidateAll();
        includeSendFail.invalidateAll();
        includeAvatar.invalidateAll();
        includeTime.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeCheckBox.hasPendingBindings()) {
            return true;
        }
        if (includeSendFail.hasPendingBindings()) {
            return true;
        }
        if (includeAvatar.hasPendingBindings()) {
            return true;
        }
        if (includeTime.hasPendingBindings()) {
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
        includeCheckBox.setLifecycleOwner(lifecycleOwner);
        includeSendFail.setLifecycleOwner(lifecycleOwner);
        includeAvatar.setLifecycleOwner(lifecycleOwner);
        includeTime.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(includeCheckBox);
        executeBindingsOn(includeSendFail);
        executeBindingsOn(includeAvatar);
        executeBindingsOn(includeTime);
    }
}
