/*
 * Binds the appraise card row. The constructor has mapBindings walk the inflated view once and
 * fill a seven-slot array. From that array it casts out the five id views, the root LinearLayout
 * and the included time row binding. No variable is stored, so the only pending work is the time
 * row: invalidateAll, field-change callbacks and executeBindings all pass through dirtyFlags under
 * the instance lock and then forward to timeItem.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

public class ImMessageAppraiseCardViewBinding extends ViewDataBinding {
    /**
     * Seven slots: 0 is the root, 1 is the included time row, and 2 to 6 are the views listed in
     * viewsWithIds. The size must equal the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final TextView appraiseButton;
    public final LinearLayout appraiseLayout;
    public final TextView appraiseMessage;
    public final ImageView appraisePic;
    public final TextView appraiseTitle;
    private final LinearLayout rootLayout;
    public final ImChatMsgItemTimeBinding timeItem;
    // bit 1: time item changed, bit 2: full rebind requested
    private long dirtyFlags;

    static{
        // The root in slot 0 holds one include, which is placed in slot 1 and inflated from the
        // time row layout.
        includes.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1}, new int[]{R.layout.im_chat_msg_item_time});
        viewsWithIds.put(R.id.im_video_chat_appraise_ly, 2);
        viewsWithIds.put(R.id.im_video_chat_appraise_pic, 3);
        viewsWithIds.put(R.id.im_video_chat_appraise_title, 4);
        viewsWithIds.put(R.id.im_video_chat_appraise_msg, 5);
        viewsWithIds.put(R.id.im_video_chat_appraise_btn, 6);
    }

    public ImMessageAppraiseCardViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The 1 is the local field count, which matches the single case that onFieldChange
        // handles.
        super(bindingComponent, view, 1);
        // All bits start set, so the binding already reports pending work before invalidateAll
        // below narrows the value to 2.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 7, includes, viewsWithIds);
        this.appraiseButton = ((TextView)bindings[6]);
        this.appraiseLayout = ((LinearLayout)bindings[2]);
        this.appraiseMessage = ((TextView)bindings[5]);
        this.appraisePic = ((ImageView)bindings[3]);
        this.appraiseTitle = ((TextView)bindings[4]);
        this.rootLayout = ((LinearLayout)bindings[0]);
        // Clears the tag that mapping read from the root, so it is not left on the view.
        this.rootLayout.setTag(null);
        this.timeItem = ((ImChatMsgItemTimeBinding)bindings[1]);
        setContainedBinding(this.timeItem);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the value instead of ORing it in, so any earlier bit 1 is absorbed by
            // the full-rebind bit 2.
            this.dirtyFlags = 2;
        }
        this.timeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTimeItemChanged((ImChatMsgItemTimeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTimeItemChanged(ImChatMsgItemTimeBinding viewDataBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // For example, a time row change after invalidateAll turns 2 into 3, and the
                    // next executeBindings resets it to 0.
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
        // The flags are cleared before the child runs, so a change raised during this pass marks
        // the binding dirty again instead of being lost.
        executeBindingsOn(this.timeItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
