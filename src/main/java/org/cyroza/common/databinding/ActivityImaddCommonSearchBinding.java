/*
 * Binds a search screen's layout: a title bar, a list view and a default view under a root
 * LinearLayout. The constructor maps the inflated views into a slot array once. No variable or
 * observable is bound, so the other methods only track a dirty flag. executeBindings has nothing
 * to push to the views and just clears that flag.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ActivityImaddCommonSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0, the root, is
     * found by its layout tag instead of an id.
     */
    private static final SparseIntArray sparseIds;
    public final GCommonDefaultView defaultView;
    public final XListView listView;
    private final LinearLayout rootLayout;
    public final GCommonTitleBar titleBar;
    private long dirtyFlags;

    public ActivityImaddCommonSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                0);
        this.dirtyFlags = -1;
        // Four slots: 0 is the root and 1 to 3 come from sparseIds, so the view with id
        // xlv_add_search_result lands in slot 2 and becomes listView.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sparseIds);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleBar = (GCommonTitleBar) bindings[1];
        defaultView = (GCommonDefaultView) bindings[3];
        listView = (XListView) bindings[2];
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.tbar_imadd_search, 1);
        sparseIds.put(R.id.xlv_add_search_result, 2);
        sparseIds.put(R.id.view_no_result, 3);
    }
}
