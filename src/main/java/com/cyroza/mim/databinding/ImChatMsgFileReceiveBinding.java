package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.im.chat.widget.UploadProgressBar;
import com.cyroza.mim.R;
import org.cyroza.widget.CheckableImageView;

/**
 * Row of a received file message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgFileReceiveBinding extends ViewDataBinding {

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
        sViewsWithIds.put(R.id.msg_root, 6);
        sViewsWithIds.put(R.id.file_container, 7);
        sViewsWithIds.put(R.id.iv_file_icon, 8);
        sViewsWithIds.put(R.id.tv_file_name, 9);
        sViewsWithIds.put(R.id.tv_file_size, 10);
        sViewsWithIds.put(R.id.tv_file_status, 11);
        sViewsWithIds.put(R.id.tv_progress, 12);
        sViewsWithIds.put(R.id.clip_progress, 13);
        sViewsWithIds.put(R.id.iv_attach_action, 14);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout cbSelect;
    @NonNull
    public final CheckableImageView msgRoot;
    @NonNull
    public final ImageView ivAttachAction;
    @NonNull
    public final RelativeLayout fileContainer;
    @NonNull
    public final ImageView ivFileIcon;
    @NonNull
    public final TextView tvFileName;
    @NonNull
    public final TextView tvFileSize;
    @NonNull
    public final TextView tvFileStatus;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final UploadProgressBar clipProgress;
    @NonNull
    public final ImMsgItemIncludeTimestampBinding timeItem;
    @NonNull
    public final ImMsgItemIncludeRevokeBinding tipItem;
    @NonNull
    public final ImMsgItemIncludeAvatorBinding avatarItem;
    @NonNull
    public final ImMsgItemIncludeNicknameBinding nicknameItem;

    private long mDirtyFlags = -1L;

    public ImChatMsgFileReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cbSelect = (LinearLayout) bindings[1];
        this.cbSelect.setTag(null);
        this.msgRoot = (CheckableImageView) bindings[6];
        this.fileContainer = (RelativeLayout) bindings[7];
        this.ivFileIcon = (ImageView) bindings[8];
        this.tvFileName = (TextView) bindings[9];
        this.tvFileSize = (TextView) bindings[10];
        this.tvFileStatus = (TextView) bindings[11];
        this.tvProgress = (TextView) bindings[12];
        this.clipProgress = (UploadProgressBar) bindings[13];
        this.ivAttachAction = (ImageView) bindings[14];
        this.timeItem = (ImMsgItemIncludeTimestampBinding) bindings[2];
        setContainedBinding(this.timeItem);
        this.tipItem = (ImMsgItemIncludeRevokeBinding) bindings[3];
        setContainedBinding(this.tipItem);
        this.avatarItem = (ImMsgItemIncludeAvatorBinding) bindings[4];
        setContainedBinding(this.avatarItem);
        this.nicknameItem = (ImMsgItemIncludeNicknameBinding) bindings[5];
        setContainedBinding(this.nicknameItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        tipItem.invalidateAll();
        avatarItem.invalidateAll();
        nicknameItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeItem.hasPendingBindings()) {
            return true;
        }
        if (tipItem.hasPendingBindings()) {
            return true;
        }
        if (avatarItem.hasPendingBindings()) {
            return true;
        }
        if (nicknameItem.hasPendingBindings()) {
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
        timeItem.setLifecycleOwner(lifecycleOwner);
        tipItem.setLifecycleOwner(lifecycleOwner);
        avatarItem.setLifecycleOwner(lifecycleOwner);
        nicknameItem.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(timeItem);
        executeBindingsOn(tipItem);
        executeBindingsOn(avatarItem);
        executeBindingsOn(nicknameItem);
    }
}
