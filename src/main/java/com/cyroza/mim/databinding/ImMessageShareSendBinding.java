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
 * Row of a sent share card message It has no variables: the item view model fills
 * the views itself.
 */
public class ImMessageShareSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"im_msg_item_include_timestamp", "im_msg_item_include_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_msg_item_include_timestamp, R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(1, new String[]{"im_msg_item_include_status", "im_msg_item_include_avator"}, new int[]{4, 5},
                new int[]{R.layout.im_msg_item_include_status, R.layout.im_msg_item_include_avator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_select, 6);
        sViewsWithIds.put(R.id.share_card, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.iv_share_image, 9);
        sViewsWithIds.put(R.id.tv_share_content, 10);
        sViewsWithIds.put(R.id.tv_img_tag, 11);
        sViewsWithIds.put(R.id.source_divider, 12);
        sViewsWithIds.put(R.id.iv_source_icon, 13);
        sViewsWithIds.put(R.id.tv_source_content, 14);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CheckableImageView cbSelect;
    @NonNull
    public final LinearLayout cardLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivShareImg;
    @NonNull
    public final TextView tvShareContent;
    @NonNull
    public final TextView tvImgTag;
    @NonNull
    public final View sourceDivider;
    @NonNull
    public final ImageView ivSourceIcon;
    @NonNull
    public final TextView tvSourceContent;
    @NonNull
    public final ImMsgItemIncludeTimestampBinding timeBinding;
    @NonNull
    public final ImMsgItemIncludeRevokeBinding revokeBinding;
    @NonNull
    public final ImMsgItemIncludeStatusBinding sendStatusBinding;
    @NonNull
    public final ImMsgItemIncludeAvatorBinding avatorBinding;

    private long mDirtyFlags = -1L;

    public ImMessageShareSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.cbSelect = (CheckableImageView) bindings[6];
        this.cardLayout = (LinearLayout) bindings[7];
        this.tvTitle = (TextView) bindings[8];
        this.ivShareImg = (ImageView) bindings[9];
        this.tvShareContent = (TextView) bindings[10];
        this.tvImgTag = (TextView) bindings[11];
        this.sourceDivider = (View) bindings[12];
        this.ivSourceIcon = (ImageView) bindings[13];
        this.tvSourceContent = (TextView) bindings[14];
        this.timeBinding = (ImMsgItemIncludeTimestampBinding) bindings[2];
        setContainedBinding(this.timeBinding);
        this.revokeBinding = (ImMsgItemIncludeRevokeBinding) bindings[3];
        setContainedBinding(this.revokeBinding);
        this.sendStatusBinding = (ImMsgItemIncludeStatusBinding) bindings[4];
        setContainedBinding(this.sendStatusBinding);
        this.avatorBinding = (ImMsgItemIncludeAvatorBinding) bindings[5];
        setContainedBinding(this.avatorBinding);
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
        sendStatusBinding.invalidateAll();
        avatorBinding.invalidateAll();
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
        if (sendStatusBinding.hasPendingBindings()) {
            return true;
        }
        if (avatorBinding.hasPendingBindings()) {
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
        sendStatusBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(sendStatusBinding);
        executeBindingsOn(avatorBinding);
    }
}
