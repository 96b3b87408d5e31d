/*
 * Binds a footer item showing a user icon and a close image under a root LinearLayout. No
 * variables are bound, so the constructor only maps the three views. The dirty flag that
 * invalidateAll sets is cleared again by executeBindings without touching any view.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.pop.R;

public class ImItemSelectFriendsFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIds;
    public final ImageView closeImage;
    private final LinearLayout rootLayout;
    public final SimpleDraweeView userIcon;
    private long dirtyFlags;

    public ImItemSelectFriendsFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                0);
        // All bits are set until invalidateAll replaces them with bit 0x1.
        this.dirtyFlags = -1;
        // Three slots: the root at 0 is found by its layout tag, which is then cleared. userIcon
        // at 1 and closeImage at 2 are found through the ids in sparseIds, so their tags are not
        // touched.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds);
        closeImage = (ImageView) bindings[2];
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        userIcon = (SimpleDraweeView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the snapshot under the lock is the whole pass; hasPendingBindings then reports
        // false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        // The two ids come from different R classes. user_icon resolves through the imported
        // com.cyroza.pop.R, while friends_imclosed is qualified with org.cyroza.common.R.
        sparseIds.put(R.id.user_icon, 1);
        sparseIds.put(org.cyroza.common.R.id.friends_imclosed, 2);
    }
}
