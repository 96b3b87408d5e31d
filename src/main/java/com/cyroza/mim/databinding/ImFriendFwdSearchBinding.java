/*
 * Binds a search screen layout, with a linear root holding a title bar, a result list and a
 * no-result view, all found by view id. It declares no variables and observes no fields, so its
 * only state is the dirty flag. invalidateAll sets that flag, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ImFriendFwdSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    public final GCommonTitleBar titleBar;
    public final GCommonDefaultView noResultView;
    public final XListView searchResultList;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;
    static {
        // The three views go into slots 1 to 3 by id; slot 0 is the root, four slots in all.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.tbar_imadd_search, 1);
        viewIndexById.put(R.id.xlv_add_search_result, 2);
        viewIndexById.put(R.id.view_no_result, 3);
    }

    public ImFriendFwdSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so there are no observed objects for onFieldChange to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexById);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark the root for mapping.
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.noResultView = (GCommonDefaultView) bindings[3];
        this.searchResultList = (XListView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, so hasPendingBindings returns true from here until
                // executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass; no view is given a bound value.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
