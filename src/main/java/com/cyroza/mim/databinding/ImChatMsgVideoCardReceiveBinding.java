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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row of a received video card message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgVideoCardReceiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_name"}, new int[]{2},
                new int[]{R.layout.im_chat_msg_item_name});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_revoke, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.card_layout, 6);
        sViewsWithIds.put(R.id.iv_icon, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.tv_type, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView revokeText;
    @NonNull
    public final LinearLayout bubbleLayout;
    @NonNull
    public final SimpleDraweeView checkImageView;
    @NonNull
    public final LinearLayout cardLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final ImChatMsgItemNameBinding userInfoBinding;

    private long mDirtyFlags = -1L;

    public ImChatMsgVideoCardReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.revokeText = (TextView) bindings[4];
        this.bubbleLayout = (LinearLayout) bindings[1];
        this.bubbleLayout.setTag(null);
        this.checkImageView = (SimpleDraweeView) bindings[5];
        this.cardLayout = (LinearLayout) bindings[6];
        this.iconImage = (ImageView) bindings[7];
        this.titleText = (TextView) bindings[8];
        this.contentText = (TextView) bindings[9];
        this.typeText = (TextView) bindings[10];
        this.userInfoBinding = (ImChatMsgItemNameBinding) bindings[2];
        setContainedBinding(this.userInfoBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        userInfoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userInfoBinding.hasPendingBindings()) {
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
        userInfoBinding.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(userInfoBinding);
    }
}
