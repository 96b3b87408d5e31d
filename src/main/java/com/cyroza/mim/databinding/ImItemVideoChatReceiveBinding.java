/*
 * Binds an incoming video-chat message row that is built mostly from three included layouts: a
 * time stamp and a revoke notice under the root, and an avatar under the inner relative layout.
 * The row binds no data of its own. Each included binding is a contained child, and this class
 * forwards invalidation, pending-binding checks, the lifecycle owner and each binding pass to all
 * three. A change reported by a child only sets that child's dirty bit here.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImItemVideoChatReceiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Nine slots in total: the avatar include inside slot 1 goes to slot 3, and the time and
        // revoke includes inside root slot 0 go to slots 2 and 4.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{3}, new int[]{R.layout.im_chat_msg_item_avator});
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 4},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // Slots 5 to 8 are views found by id: the check mark, content layout, image and text. This
        // binding only exposes them and never writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.pop.R.id.check_img_view, 5);
        sViewsWithIds.put(R.id.receiveContentLay, 6);
        sViewsWithIds.put(R.id.receiveIv, 7);
        sViewsWithIds.put(R.id.receiveTv, 8);
    }

    public final org.cyroza.widget.CheckableImageView checkImageView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout receiveContentLayout;
    public final android.widget.ImageView receiveImage;
    public final android.widget.TextView receiveText;
    public final android.widget.RelativeLayout mboundView1;
    public final ImChatMsgItemAvatorBinding avatorBinding;
    public final ImChatMsgItemRevokeBinding revokeBinding;
    public final ImChatMsgItemTimeBinding timeBinding;

    private long dirtyFlags = -1;

    public ImItemVideoChatReceiveBinding(DataBindingComponent bindingComponent, View root) {
        // Three local fields, one per included binding, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkImageView = (CheckableImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.receiveContentLayout = (LinearLayout) bindings[6];
        this.receiveImage = (ImageView) bindings[7];
        this.receiveText = (TextView) bindings[8];
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Only the root and the inner layout were found by tag, so only they have their tags
        // cleared.
        this.mboundView1.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatorBinding);
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[4];
        setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each child is invalidated as well, since executeBindings here does nothing but run
            // the children.
            dirtyFlags = 0x8L;
        }
        timeBinding.invalidateAll();
        avatorBinding.invalidateAll();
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
        // Children are checked in the same order they are bound, stopping at the first with
        // pending work.
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        if (avatorBinding.hasPendingBindings()) {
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
        // There are no variables: any id reports as set, and nothing is stored.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same lifecycle owner as the row, set right after the parent's own.
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTime((com.cyroza.mim.databinding.ImChatMsgItemTimeBinding) object, fieldId);
            case 1:
                return onChangeAvator((com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding) object, fieldId);
            case 2:
                return onChangeRevoke((com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTime(ImChatMsgItemTimeBinding Time, int fieldId) {
        // Field id 0 is the whole-object notification; other ids leave the flags untouched and
        // return false.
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
    private boolean onChangeRevoke(ImChatMsgItemRevokeBinding Revoke, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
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
            // Clearing the flags before the children run makes hasPendingBindings depend only on
            // the children afterwards. The bits are never tested, so every pass runs all three
            // children.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatorBinding);
        executeBindingsOn(revokeBinding);
    }
    /* flag mapping
        flag 0 (0x1L): Time
        flag 1 (0x2L): Avator
        flag 2 (0x4L): Revoke
        flag 3 (0x8L): null
    flag mapping end*/
}
