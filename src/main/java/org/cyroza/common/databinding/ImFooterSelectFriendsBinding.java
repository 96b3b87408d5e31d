/*
 * Binds a footer layout holding one text view under a root LinearLayout. No variables or
 * observables are bound, so after the constructor maps the two views, the only state is a dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

public class ImFooterSelectFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIds;
    public final TextView footerText;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    public ImFooterSelectFriendsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                0);
        // All bits are set until invalidateAll, just below, replaces them with the single
        // full-invalidation bit.
        this.dirtyFlags = -1;
        // Two slots: the root at 0, found by its layout tag, and footerText at 1, found through
        // the id footer in sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sparseIds);
        footerText = (TextView) bindings[1];
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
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
        // Nothing is bound to the views; clearing the flag under the lock is what lets
        // hasPendingBindings return false after a pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.footer, 1);
    }
}
