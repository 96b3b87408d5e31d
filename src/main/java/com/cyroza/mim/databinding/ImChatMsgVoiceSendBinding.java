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
 * Row of a sent voice message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgVoiceSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_status", "im_chat_msg_item_avator"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_status, R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.iv_burn, 7);
        sViewsWithIds.put(R.id.voice_bubble, 8);
        sViewsWithIds.put(R.id.tv_voice_length, 9);
        sViewsWithIds.put(R.id.iv_voice, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout sendProgress;
    @NonNull
    public final CheckableImageView rootLayout;
    @NonNull
    public final ImageView burnTag;
    @NonNull
    public final LinearLayout voiceBubble;
    @NonNull
    public final TextView voiceLength;
    @NonNull
    public final ImageView voiceIcon;
    @NonNull
    public final ImChatMsgItemTimeBinding checkLayout;
    @NonNull
    public final ImChatMsgItemRevokeBinding failLayout;
    @NonNull
    public final ImChatMsgItemStatusBinding headerLayout;
    @NonNull
    public final ImChatMsgItemAvatorBinding timeLayout;

    private long mDirtyFlags = -1L;

    public ImChatMsgVoiceSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendProgress = (LinearLayout) bindings[1];
        this.sendProgress.setTag(null);
        this.rootLayout = (CheckableImageView) bindings[6];
        this.burnTag = (ImageView) bindings[7];
        this.voiceBubble = (LinearLayout) bindings[8];
        this.voiceLength = (TextView) bindings[9];
        this.voiceIcon = (ImageView) bindings[10];
        this.checkLayout = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.checkLayout);
        this.failLayout = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.failLayout);
        this.headerLayout = (ImChatMsgItemStatusBinding) bindings[4];
        setContainedBinding(this.headerLayout);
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
        checkLayout.invalidateAll();
        failLayout.invalidateAll();
        headerLayout.invalidateAll();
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
        if (checkLayout.hasPendingBindings()) {
            return true;
        }
        if (failLayout.hasPendingBindings()) {
            return true;
        }
        if (headerLayout.hasPendingBindings()) {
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
        checkLayout.setLifecycleOwner(lifecycleOwner);
        failLayout.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(checkLayout);
        executeBindingsOn(failLayout);
        executeBindingsOn(headerLayout);
        executeBindingsOn(timeLayout);
    }
}
