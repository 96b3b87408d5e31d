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
 * Row of a received share card message It has no variables: the item view model fills
 * the views itself.
 */
public class ImMessageShareReceiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"im_msg_item_include_timestamp", "im_msg_item_include_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_msg_item_include_timestamp, R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(1, new String[]{"im_msg_item_include_avator", "im_msg_item_include_nickname"}, new int[]{4, 5},
                new int[]{R.layout.im_msg_item_include_avator, R.layout.im_msg_item_include_nickname});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 6);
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
    public final LinearLayout cbSelect;
    @NonNull
    public final CheckableImageView llRoot;
    @NonNull
    public final LinearLayout shareCard;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivShareImage;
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
    public final ImMsgItemIncludeTimestampBinding timeLayout;
    @NonNull
    public final ImMsgItemIncludeRevokeBinding statusLayout;
    @NonNull
    public final ImMsgItemIncludeAvatorBinding avatarLayout;
    @NonNull
    public final ImMsgItemIncludeNicknameBinding nameLayout;

    private long mDirtyFlags = -1L;

    public ImMessageShareReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cbSelect = (LinearLayout) bindings[1];
        this.cbSelect.setTag(null);
        this.llRoot = (CheckableImageView) bindings[6];
        this.shareCard = (LinearLayout) bindings[7];
        this.tvTitle = (TextView) bindings[8];
        this.ivShareImage = (ImageView) bindings[9];
        this.tvShareContent = (TextView) bindings[10];
        this.tvImgTag = (TextView) bindings[11];
        this.sourceDivider = (View) bindings[12];
        this.ivSourceIcon = (ImageView) bindings[13];
        this.tvSourceContent = (TextView) bindings[14];
        this.timeLayout = (ImMsgItemIncludeTimestampBinding) bindings[2];
        setContainedBinding(this.timeLayout);
        this.statusLayout = (ImMsgItemIncludeRevokeBinding) bindings[3];
        setContainedBinding(this.statusLayout);
        this.avatarLayout = (ImMsgItemIncludeAvatorBinding) bindings[4];
        setContainedBinding(this.avatarLayout);
        this.nameLayout = (ImMsgItemIncludeNicknameBinding) bindings[5];
        setContainedBinding(this.nameLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        timeLayout.invalidateAll();
        statusLayout.invalidateAll();
        avatarLayout.invalidateAll();
        nameLayout.invalidateAll();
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
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (avatarLayout.hasPendingBindings()) {
            return true;
        }
        if (nameLayout.hasPendingBindings()) {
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
        statusLayout.setLifecycleOwner(lifecycleOwner);
        avatarLayout.setLifecycleOwner(lifecycleOwner);
        nameLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(statusLayout);
        executeBindingsOn(avatarLayout);
        executeBindingsOn(nameLayout);
    }
}
