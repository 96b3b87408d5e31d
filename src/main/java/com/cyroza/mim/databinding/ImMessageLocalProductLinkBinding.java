/*
 * Binds the local product link message row. The constructor has mapBindings fill thirteen slots,
 * then casts eleven id views, the root and the time row binding out of them. Only the time row is
 * observed. A change in it sets bit 1 of dirtyFlags, invalidateAll sets bit 2, and executeBindings
 * clears the flags under the instance lock before running the time row's own bindings. The
 * constructor ends with invalidateAll, so the row binds on the first pass.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ImMessageLocalProductLinkBinding
        extends ViewDataBinding {
    /**
     * Thirteen slots: 0 is the root, 1 is the time row, and 2 to 12 are the id views. This must
     * equal the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray viewsWithIds;
    public final SimpleDraweeView shareLogo;
    public final LinearLayout shareContainer;
    public final RelativeLayout logoLayout;
    private final LinearLayout rootLayout;
    public final RelativeLayout messageContainer;
    public final View shareLine;
    public final SimpleDraweeView sourceIcon;
    public final TextView contentText;
    public final TextView sendProductText;
    public final TextView subtitleText;
    public final TextView tagText;
    public final ImChatMsgItemTimeBinding timeItem;
    public final TextView titleText;
    // bit 1: time item changed, bit 2: full rebind requested
    private long dirtyFlags;

    static {
        // The include sits under the root in slot 0 and lands in slot 1.
        includes.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1}, new int[]{
                R.layout.im_chat_msg_item_time});
        viewsWithIds = new SparseIntArray();
        // The view ids come from two resource classes. Each maps to a slot index, and the
        // constructor reads fields by slot only.
        viewsWithIds.put(com.cyroza.pop.R.id.rl_message_container, 2);
        viewsWithIds.put(R.id.ll_share_container, 3);
        viewsWithIds.put(R.id.logoLayout, 4);
        viewsWithIds.put(com.cyroza.pop.R.id.iv_share_logo, 5);
        viewsWithIds.put(com.cyroza.pop.R.id.tvTag, 6);
        viewsWithIds.put(com.cyroza.pop.R.id.tv_subtitle, 7);
        viewsWithIds.put(com.cyroza.pop.R.id.tv_content, 8);
        viewsWithIds.put(R.id.tv_send_product, 9);
        viewsWithIds.put(com.cyroza.pop.R.id.shareLineView, 10);
        viewsWithIds.put(R.id.sourceIconView, 11);
        viewsWithIds.put(com.cyroza.pop.R.id.tv_title, 12);
    }

    public ImMessageLocalProductLinkBinding(DataBindingComponent bindingComponent, View view) {
        // One local field, for the time row, which matches case 0 in onFieldChange.
        super(bindingComponent, view, 1);
        // All bits are set at first, so hasPendingBindings is true until invalidateAll below sets
        // the value to 2.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 13,
                includes, viewsWithIds);
        this.shareLogo = (SimpleDraweeView) bindings[5];
        this.shareContainer = (LinearLayout) bindings[3];
        this.logoLayout = (RelativeLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapping relied on, so the root does not keep it.
        this.rootLayout.setTag(null);
        this.messageContainer = (RelativeLayout) bindings[2];
        this.shareLine = (View) bindings[10];
        this.sourceIcon = (SimpleDraweeView) bindings[11];
        this.contentText = ((TextView) bindings[8]);
        this.sendProductText = ((TextView) bindings[9]);
        this.subtitleText = ((TextView) bindings[7]);
        this.tagText = ((TextView) bindings[6]);
        this.timeItem = ((ImChatMsgItemTimeBinding) bindings[1]);
        // Registers the time row as a child binding, which the child-forwarding calls in this
        // class depend on.
        setContainedBinding(this.timeItem);
        this.titleText = ((TextView) bindings[12]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 and drops any pending bit 1, because a full rebind covers the time row as
            // well.
            this.dirtyFlags = 2;
        }
        this.timeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value short-circuits. Otherwise the time row's own pending state decides
            // the answer.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.timeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the time row. Any other id falls through and returns false.
                return onTimeItemChanged((ImChatMsgItemTimeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTimeItemChanged(ImChatMsgItemTimeBinding viewDataBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // For example, starting from 0 after a pass, a time row change makes the value
                    // 1, and hasPendingBindings then returns true.
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flag;
        synchronized (this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Flags are reset before this call, so a change raised by the time row during its pass
        // marks this binding dirty again.
        executeBindingsOn(this.timeItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
