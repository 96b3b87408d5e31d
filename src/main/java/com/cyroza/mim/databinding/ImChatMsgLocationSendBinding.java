package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.im.chat.widget.ChatLocationImageView;
import com.cyroza.mim.R;
import org.cyroza.widget.CheckableImageView;

/**
 * Row of a sent location message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgLocationSendBinding extends ViewDataBinding {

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
        sViewsWithIds.put(R.id.footer_view, 6);
        sViewsWithIds.put(R.id.location_layout, 7);
        sViewsWithIds.put(R.id.tv_address, 8);
        sViewsWithIds.put(R.id.tv_address_detail, 9);
        sViewsWithIds.put(R.id.iv_map, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout checkBox;
    @NonNull
    public final CheckableImageView footerView;
    @NonNull
    public final LinearLayout locationLayout;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView addressDetailText;
    @NonNull
    public final ChatLocationImageView mapImage;
    @NonNull
    public final ImChatMsgItemTimeBinding timeLayout;
    @NonNull
    public final ImChatMsgItemRevokeBinding headerLayout;
    @NonNull
    public final ImChatMsgItemStatusBinding statusLayout;
    @NonNull
    public final ImChatMsgItemAvatorBinding avatarLayout;

    private long mDirtyFlags = -1L;

    public ImChatMsgLocationSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox = (LinearLayout) bindings[1];
        this.checkBox.setTag(null);
        this.footerView = (CheckableImageView) bindings[6];
        this.locationLayout = (LinearLayout) bindings[7];
        this.addressText = (TextView) bindings[8];
        this.addressDetailText = (TextView) bindings[9];
        this.mapImage = (ChatLocationImageView) bindings[10];
        this.timeLayout = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeLayout);
        this.headerLayout = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.headerLayout);
        this.statusLayout = (ImChatMsgItemStatusBinding) bindings[4];
        setContainedBinding(this.statusLayout);
        this.avatarLayout = (ImChatMsgItemAvatorBinding) bindings[5];
        setContainedBinding(this.avatarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        timeLayout.invalidateAll();
        headerLayout.invalidateAll();
        statusLayout.invalidateAll();
        avatarLayout.invalidateAll();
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
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (avatarLayout.hasPendingBindings()) {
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
        headerLayout.setLifecycleOwner(lifecycleOwner);
        statusLayout.setLifecycleOwner(lifecycleOwner);
        avatarLayout.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(headerLayout);
        executeBindingsOn(statusLayout);
        executeBindingsOn(avatarLayout);
    }
}
