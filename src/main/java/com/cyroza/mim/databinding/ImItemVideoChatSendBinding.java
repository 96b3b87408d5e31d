/*
 * Binds an outgoing video-chat message row composed of four included layouts: a time stamp and a
 * revoke notice under the root, an avatar under the send layout and a send-status view under the
 * inner layout. The row carries no data of its own. It forwards invalidation, pending-binding
 * checks, the lifecycle owner and each binding pass to the four children, which are its contained
 * bindings. A whole-object change in a child is recorded as that child's dirty bit, and a full
 * invalidation as a fifth bit.
 */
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

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImItemVideoChatSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Eleven slots: root slot 0 places time at 3 and revoke at 6, inner layout slot 2 places
        // status at 5, and send layout slot 1 places avatar at 4.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{3, 6},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(2, new String[]{"im_chat_msg_item_status"}, new int[]{5}, new int[]{R.layout.im_chat_msg_item_status});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{4}, new int[]{R.layout.im_chat_msg_item_avator});
        // Slots 7 to 10 are found by id: the content layout, text, image and check mark. This
        // binding only exposes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sendContentLay, 7);
        sViewsWithIds.put(R.id.sendTv, 8);
        sViewsWithIds.put(R.id.sendIv, 9);
        sViewsWithIds.put(com.cyroza.pop.R.id.check_img_view, 10);
    }

    public final org.cyroza.widget.CheckableImageView checkImageView;
    @NonNull
    public final ImChatMsgItemStatusBinding statusBinding;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.RelativeLayout innerLayout;
    public final RelativeLayout sendLayout;
    public final ImChatMsgItemAvatorBinding avatorBinding;
    public final android.widget.LinearLayout sendContentLayout;
    public final android.widget.ImageView sendImage;
    public final android.widget.TextView sendText;
    public final ImChatMsgItemRevokeBinding revokeBinding;
    public final ImChatMsgItemTimeBinding timeBinding;

    private long dirtyFlags = -1;

    public ImItemVideoChatSendBinding(DataBindingComponent bindingComponent, View root) {
        // Four local fields, one per child, in the order time, avatar, status, revoke used by
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkImageView = (CheckableImageView) bindings[10];
        this.statusBinding = (ImChatMsgItemStatusBinding) bindings[5];
        setContainedBinding(this.statusBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root, inner and send layouts were found by tag, so their tags are cleared; the views
        // found by id keep theirs.
        this.rootLayout.setTag(null);
        this.innerLayout = (RelativeLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.sendLayout = (RelativeLayout) bindings[1];
        this.sendLayout.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[4];
        setContainedBinding(this.avatorBinding);
        this.sendContentLayout = (LinearLayout) bindings[7];
        this.sendImage = (ImageView) bindings[9];
        this.sendText = (TextView) bindings[8];
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[6];
        setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[3];
        setContainedBinding(this.timeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is one bit past the four child bits. Assigning it drops any child bits already
            // recorded, since all children are invalidated and rebound anyway.
            dirtyFlags = 0x10L;
        }
        timeBinding.invalidateAll();
        avatorBinding.invalidateAll();
        statusBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags come first, then the children in binding order. For example, a change in the
        // status child alone makes this return true at the third child check.
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        if (avatorBinding.hasPendingBindings()) {
            return true;
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        if (revokeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts any variable id as set without storing it.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The parent's owner is set before each child's, keeping all four children on the same
        // owner as the row.
        super.setLifecycleOwner(lifecycleOwner);
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a child was registered under; the field id passed on is the
        // child's own notification id.
        switch (localFieldId) {
            case 0:
                return onChangeTime((com.cyroza.mim.databinding.ImChatMsgItemTimeBinding) object, fieldId);
            case 1:
                return onChangeAvator((com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding) object, fieldId);
            case 2:
                return onChangeStatus((com.cyroza.mim.databinding.ImChatMsgItemStatusBinding) object, fieldId);
            case 3:
                return onChangeRevoke((com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTime(ImChatMsgItemTimeBinding Time, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvator(ImChatMsgItemAvatorBinding Avator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(ImChatMsgItemStatusBinding Status, int fieldId) {
        // Only the whole-object id 0 sets the status bit; any other field id returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRevoke(ImChatMsgItemRevokeBinding Revoke, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared before delegating, so a change raised while the children bind marks this row
            // dirty again for a later pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatorBinding);
        executeBindingsOn(statusBinding);
        executeBindingsOn(revokeBinding);
    }
    /* flag mapping
        flag 0 (0x1L): Time
        flag 1 (0x2L): Avator
        flag 2 (0x4L): Status
        flag 3 (0x8L): Revoke
        flag 4 (0x10L): null
    flag mapping end*/
}
