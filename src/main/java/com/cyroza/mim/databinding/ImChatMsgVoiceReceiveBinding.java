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
 * Row of a received voice message (also the burn-after-read voice row) It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgVoiceReceiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.voice_bubble, 7);
        sViewsWithIds.put(R.id.iv_voice, 8);
        sViewsWithIds.put(R.id.tv_voice_length, 9);
        sViewsWithIds.put(R.id.v_unread, 10);
        sViewsWithIds.put(R.id.tv_burn_count_down, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout avatar;
    @NonNull
    public final CheckableImageView msgContent;
    @NonNull
    public final LinearLayout voiceBubble;
    @NonNull
    public final ImageView voiceAnim;
    @NonNull
    public final TextView voiceLength;
    @NonNull
    public final ImageView unreadDot;
    @NonNull
    public final TextView burnCountdown;
    @NonNull
    public final ImChatMsgItemTimeBinding readLayout;
    @NonNull
    public final ImChatMsgItemRevokeBinding checkLayout;
    @NonNull
    public final ImChatMsgItemAvatorBinding timeLayout;
    @NonNull
    public final ImChatMsgItemNameBinding senderLayout;

    private long mDirtyFlags = -1L;

    public ImChatMsgVoiceReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (LinearLayout) bindings[1];
        this.avatar.setTag(null);
        this.msgContent = (CheckableImageView) bindings[6];
        this.voiceBubble = (LinearLayout) bindings[7];
        this.voiceAnim = (ImageView) bindings[8];
        this.voiceLength = (TextView) bindings[9];
        this.unreadDot = (ImageView) bindings[10];
        this.burnCountdown = (TextView) bindings[11];
        this.readLayout = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.readLayout);
        this.checkLayout = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.checkLayout);
        this.timeLayout = (ImChatMsgItemAvatorBinding) bindings[4];
        setContainedBinding(this.timeLayout);
        this.senderLayout = (ImChatMsgItemNameBinding) bindings[5];
        setContainedBinding(this.senderLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        readLayout.invalidateAll();
        checkLayout.invalidateAll();
        timeLayout.invalidateAll();
        senderLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (readLayout.hasPendingBindings()) {
            return true;
        }
        if (checkLayout.hasPendingBindings()) {
            return true;
        }
        if (timeLayout.hasPendingBindings()) {
            return true;
        }
        if (senderLayout.hasPendingBindings()) {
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
        readLayout.setLifecycleOwner(lifecycleOwner);
        checkLayout.setLifecycleOwner(lifecycleOwner);
        timeLayout.setLifecycleOwner(lifecycleOwner);
        senderLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(readLayout);
        executeBindingsOn(checkLayout);
        executeBindingsOn(timeLayout);
        executeBindingsOn(senderLayout);
    }
}
