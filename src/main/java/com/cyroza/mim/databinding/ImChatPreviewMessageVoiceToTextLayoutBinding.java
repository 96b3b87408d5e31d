package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.mim.R;

/**
 * Full-screen preview of a voice message turned into text It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatPreviewMessageVoiceToTextLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_message_container, 1);
        sViewsWithIds.put(R.id.tv_chatcontent, 2);
        sViewsWithIds.put(R.id.rl_message_loading, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
        sViewsWithIds.put(R.id.rl_message_error, 5);
        sViewsWithIds.put(R.id.tv_error, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RelativeLayout rlMessageContainer;
    @NonNull
    public final TextView tvChatcontent;
    @NonNull
    public final RelativeLayout rlMessageLoading;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RelativeLayout rlMessageError;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvCancel;

    private long mDirtyFlags = -1L;

    public ImChatPreviewMessageVoiceToTextLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMessageContainer = (RelativeLayout) bindings[1];
        this.tvChatcontent = (TextView) bindings[2];
        this.rlMessageLoading = (RelativeLayout) bindings[3];
        this.pbLoading = (ProgressBar) bindings[4];
        this.rlMessageError = (RelativeLayout) bindings[5];
        this.tvError = (TextView) bindings[6];
        this.tvCancel = (TextView) bindings[7];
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
