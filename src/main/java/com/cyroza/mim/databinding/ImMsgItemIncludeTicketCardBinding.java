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
import com.cyroza.mim.R;

/**
 * Order card inside an order message row It has no variables: the item view model fills
 * the views itself.
 */
public class ImMsgItemIncludeTicketCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_card_type, 4);
        sViewsWithIds.put(R.id.tv_tag, 5);
        sViewsWithIds.put(R.id.ll_order_id, 6);
        sViewsWithIds.put(R.id.tv_order_id, 7);
        sViewsWithIds.put(R.id.tv_order_status, 8);
    }

    @NonNull
    public final LinearLayout cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView cardTypeText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final LinearLayout orderIdContainer;
    @NonNull
    public final TextView orderIdText;
    @NonNull
    public final TextView orderStatusText;

    private long mDirtyFlags = -1L;

    public ImMsgItemIncludeTicketCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cardView = (LinearLayout) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.imageView = (ImageView) bindings[2];
        this.contentText = (TextView) bindings[3];
        this.cardTypeText = (TextView) bindings[4];
        this.tagText = (TextView) bindings[5];
        this.orderIdContainer = (LinearLayout) bindings[6];
        this.orderIdText = (TextView) bindings[7];
        this.orderStatusText = (TextView) bindings[8];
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
