package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row of a sent video card message It has no variables: the item view model fills
 * the views itself.
 */
public class ImChatMsgVideoCardSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.tv_revoke, 2);
        sViewsWithIds.put(R.id.bubble_layout, 3);
        sViewsWithIds.put(R.id.pb_sending, 4);
        sViewsWithIds.put(R.id.iv_send_fail, 5);
        sViewsWithIds.put(R.id.card_layout, 6);
        sViewsWithIds.put(R.id.iv_icon, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.tv_type, 10);
        sViewsWithIds.put(R.id.iv_avatar, 11);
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
    public final ProgressBar sendingProgress;
    @NonNull
    public final ImageView failedImage;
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
    public final SimpleDraweeView checkImageView;

    private long mDirtyFlags = -1L;

    public ImChatMsgVideoCardSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.revokeText = (TextView) bindings[2];
        this.bubbleLayout = (LinearLayout) bindings[3];
        this.sendingProgress = (ProgressBar) bindings[4];
        this.failedImage = (ImageView) bindings[5];
        this.cardLayout = (LinearLayout) bindings[6];
        this.iconImage = (ImageView) bindings[7];
        this.titleText = (TextView) bindings[8];
        this.contentText = (TextView) bindings[9];
        this.typeText = (TextView) bindings[10];
        this.checkImageView = (SimpleDraweeView) bindings[11];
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
