package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.mim.R;
import org.cyroza.widget.CheckableImageView;

/**
 * Row of a received picture message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgImageReceiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"im_msg_item_include_timestamp", "im_msg_item_include_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_msg_item_include_timestamp, R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(1, new String[]{"im_msg_item_include_avator", "im_msg_item_include_nickname"}, new int[]{4, 5},
                new int[]{R.layout.im_msg_item_include_avator, R.layout.im_msg_item_include_nickname});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_select, 6);
        sViewsWithIds.put(R.id.rl_picture, 7);
        sViewsWithIds.put(R.id.iv_picture, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CheckableImageView cbSelect;
    @NonNull
    public final RelativeLayout rlPicture;
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImMsgItemIncludeTimestampBinding timeBinding;
    @NonNull
    public final ImMsgItemIncludeRevokeBinding revokeBinding;
    @NonNull
    public final ImMsgItemIncludeAvatorBinding avatorBinding;
    @NonNull
    public final ImMsgItemIncludeNicknameBinding nameBinding;

    private long mDirtyFlags = -1L;

    public ImChatMsgImageReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.cbSelect = (CheckableImageView) bindings[6];
        this.rlPicture = (RelativeLayout) bindings[7];
        this.ivPicture = (ImageView) bindings[8];
        this.timeBinding = (ImMsgItemIncludeTimestampBinding) bindings[2];
        setContainedBinding(this.timeBinding);
        this.revokeBinding = (ImMsgItemIncludeRevokeBinding) bindings[3];
        setContainedBinding(this.revokeBinding);
        this.avatorBinding = (ImMsgItemIncludeAvatorBinding) bindings[4];
        setContainedBinding(this.avatorBinding);
        this.nameBinding = (ImMsgItemIncludeNicknameBinding) bindings[5];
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
