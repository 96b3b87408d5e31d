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
 * Row of a received short video message (also the burn-after-read video row) It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgVideoReceiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_img_view, 6);
        sViewsWithIds.put(R.id.video_layout, 7);
        sViewsWithIds.put(R.id.iv_video, 8);
        sViewsWithIds.put(R.id.iv_play, 9);
        sViewsWithIds.put(R.id.pb_video, 10);
        sViewsWithIds.put(R.id.tv_duration, 11);
        sViewsWithIds.put(R.id.burn_layout, 12);
        sViewsWithIds.put(R.id.tv_count_down, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout receiveLayout;
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final FrameLayout videoLayout;
    @NonNull
    public final ChatDraweeImageView videoImage;
    @NonNull
    public final ImageView playImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final LinearLayout burnLayout;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @NonNull
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final ImChatMsgItemNameBinding nameBinding;

    private long mDirtyFlags = -1L;

    public ImChatMsgVideoReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.receiveLayout = (LinearLayout) bindings[1];
        this.receiveLayout.setTag(null);
        this.checkImageView = (CheckableImageView) bindings[6];
        this.videoLayout = (FrameLayout) bindings[7];
        this.videoImage = (ChatDraweeImageView) bindings[8];
        this.playImage = (ImageView) bindings[9];
        this.progressBar = (ProgressBar) bindings[10];
        this.durationText = (TextView) bindings[11];
        this.burnLayout = (LinearLayout) bindings[12];
        this.countDownText = (TextView) bindings[13];
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeBinding);
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.revokeBinding);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[4];
        setContainedBinding(this.avatorBinding);
        this.nameBinding = (ImChatMsgItemNameBinding) bindings[5];
        setContainedBinding(this.nameBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        timeBinding.invalidateAll();
        revokeBinding.invalidateAll();
        avatorBinding.invalidateAll();
        nameBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        if (revokeBinding.hasPendingBindings()) {
            return true;
        }
        if (avatorBinding.hasPendingBindings()) {
            return true;
        }
        if (nameBinding.hasPendingBindings()) {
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
        timeBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
        nameBinding.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(timeBinding);
        executeBindingsOn(revokeBinding);
        executeBindingsOn(avatorBinding);
        executeBindingsOn(nameBinding);
    }
}
