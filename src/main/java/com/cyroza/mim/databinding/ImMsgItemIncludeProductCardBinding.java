package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Product card inside a sent product message row It has no variables: the item view model fills
 * the views itself.
 */
public class ImMsgItemIncludeProductCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_product_image, 1);
        sViewsWithIds.put(R.id.tv_product_title, 2);
        sViewsWithIds.put(R.id.tv_product_content, 3);
        sViewsWithIds.put(R.id.tv_product_card_type, 4);
        sViewsWithIds.put(R.id.tv_product_label, 5);
    }

    @NonNull
    public final LinearLayout cardContainer;
    @NonNull
    public final SimpleDraweeView productImage;
    @NonNull
    public final TextView productTitle;
    @NonNull
    public final TextView productContent;
    @NonNull
    public final TextView productCardType;
    @NonNull
    public final TextView productLabel;

    private long mDirtyFlags = -1L;

    public ImMsgItemIncludeProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardContainer = (LinearLayout) bindings[0];
        this.cardContainer.setTag(null);
        this.productImage = (SimpleDraweeView) bindings[1];
        this.productTitle = (TextView) bindings[2];
        this.productContent = (TextView) bindings[3];
        this.productCardType = (TextView) bindings[4];
        this.productLabel = (TextView) bindings[5];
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
