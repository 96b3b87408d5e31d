package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.mim.R;
import org.cyroza.widget.ChatDraweeImageView;
import org.cyroza.widget.CheckableImageView;

/**
 * Row of a sent short video message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgVideoSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_status", "im_chat_msg_item_avator"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_status, R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.video_layout, 7);
        sViewsWithIds.put(R.id.iv_video, 8);
        sViewsWithIds.put(R.id.iv_play, 9);
        sViewsWithIds.put(R.id.pb_video, 10);
        sViewsWithIds.put(R.id.tv_duration, 11);
        sViewsWithIds.put(R.id.iv_burn, 12);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout avatar;
    @NonNull
    public final CheckableImageView msgContent;
    @NonNull
    public final FrameLayout videoBubble;
    @NonNull
    public final ChatDraweeImageView videoThumb;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final TextView videoLength;
    @NonNull
    public final ImageView burnIcon;
    @NonNull
    public final ImChatMsgItemTimeBinding readLayout;
    @NonNull
    public final ImChatMsgItemRevokeBinding checkLayout;
    @NonNull
    public final ImChatMsgItemStatusBinding sendStateLayout;
    @NonNull
    public final ImChatMsgItemAvatorBinding timeLayout;

    private long mDirtyFlags = -1L;

    public ImChatMsgVideoSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (LinearLayout) bindings[1];
        this.avatar.setTag(null);
        this.msgContent = (CheckableImageView) bindings[6];
        this.videoBubble = (FrameLayout) bindings[7];
        this.videoThumb = (ChatDraweeImageView) bindings[8];
        this.playIcon = (ImageView) bindings[9];
        this.downloadProgress = (ProgressBar) bindings[10];
        this.videoLength = (TextView) bindings[11];
        this.burnIcon = (ImageView) bindings[12];
        this.readLayout = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.readLayout);
        this.checkLayout = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.checkLayout);
        this.sendStateLayout = (ImChatMsgItemStatusBinding) bindings[4];
        setContainedBinding(this.sendStateLayout);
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
        readLayout.invalidateAll();
        checkLayout.invalidateAll();
        sendStateLayout.invalidateAll();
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
        if (readLayout.hasPendingBindings()) {
            return true;
        }
        if (checkLayout.hasPendingBindings()) {
            return true;
        }
        if (sendStateLayout.hasPendingBindings()) {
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
        readLayout.setLifecycleOwner(lifecycleOwner);
        checkLayout.setLifecycleOwner(lifecycleOwner);
        sendStateLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(readLayout);
        executeBindingsOn(checkLayout);
        executeBindingsOn(sendStateLayout);
        executeBindingsOn(timeLayout);
    }
}
