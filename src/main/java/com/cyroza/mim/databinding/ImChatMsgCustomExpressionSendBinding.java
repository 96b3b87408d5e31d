package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.mim.R;
import org.cyroza.widget.CheckableImageView;

/**
 * Row of a sent collected-expression message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgCustomExpressionSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 3},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_status", "im_chat_msg_item_avator"}, new int[]{4, 5},
                new int[]{R.layout.im_chat_msg_item_status, R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 6);
        sViewsWithIds.put(R.id.iv_expression, 7);
        sViewsWithIds.put(R.id.expression_tag_view, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout checkBox;
    @NonNull
    public final CheckableImageView rootLayout;
    @NonNull
    public final ImageView expressionImage;
    @NonNull
    public final View expressionTagView;
    @NonNull
    public final ImChatMsgItemTimeBinding timeBlock;
    @NonNull
    public final ImChatMsgItemRevokeBinding tipBlock;
    @NonNull
    public final ImChatMsgItemStatusBinding nicknameBlock;
    @NonNull
    public final ImChatMsgItemAvatorBinding avatarBlock;

    private long mDirtyFlags = -1L;

    public ImChatMsgCustomExpressionSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox = (LinearLayout) bindings[1];
        this.checkBox.setTag(null);
        this.rootLayout = (CheckableImageView) bindings[6];
        this.expressionImage = (ImageView) bindings[7];
        this.expressionTagView = (View) bindings[8];
        this.timeBlock = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeBlock);
        this.tipBlock = (ImChatMsgItemRevokeBinding) bindings[3];
        setContainedBinding(this.tipBlock);
        this.nicknameBlock = (ImChatMsgItemStatusBinding) bindings[4];
        setContainedBinding(this.nicknameBlock);
        this.avatarBlock = (ImChatMsgItemAvatorBinding) bindings[5];
        setContainedBinding(this.avatarBlock);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        timeBlock.invalidateAll();
        tipBlock.invalidateAll();
        nicknameBlock.invalidateAll();
        avatarBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeBlock.hasPendingBindings()) {
            return true;
        }
        if (tipBlock.hasPendingBindings()) {
            return true;
        }
        if (nicknameBlock.hasPendingBindings()) {
            return true;
        }
        if (avatarBlock.hasPendingBindings()) {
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
        timeBlock.setLifecycleOwner(lifecycleOwner);
        tipBlock.setLifecycleOwner(lifecycleOwner);
        nicknameBlock.setLifecycleOwner(lifecycleOwner);
        avatarBlock.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(timeBlock);
        executeBindingsOn(tipBlock);
        executeBindingsOn(nicknameBlock);
        executeBindingsOn(avatarBlock);
    }
}
