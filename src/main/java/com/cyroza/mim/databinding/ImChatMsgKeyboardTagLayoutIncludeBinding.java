package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.mim.R;

/**
 * Quick-reply tags above the chat input It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgKeyboardTagLayoutIncludeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_keyboard_tag, 1);
        sViewsWithIds.put(R.id.iv_tag_close, 2);
    }

    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final ImSearchScrollView rvKeyboardTag;
    @NonNull
    public final ImageView ivTagClose;

    private long mDirtyFlags = -1L;

    public ImChatMsgKeyboardTagLayoutIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tagLayout = (LinearLayout) bindings[0];
        this.tagLayout.setTag(null);
        this.rvKeyboardTag = (ImSearchScrollView) bindings[1];
        this.ivTagClose = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
