/*
 * Binds a layout made of a linear root, a pull-to-refresh list, a default view, a title bar and a
 * side bar to a SelectNewGroupOwnerViewModel. The view model comes in through setViewModel or
 * setVariable and is registered as an observable. Each whole-object change on it sets dirty bit
 * 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings copies the list
 * items, the list proxy and the default view's visibility on either bit, but sets the list's item
 * factory and linear layout manager only on bit 0x2. Every read and write of the dirty bits is
 * synchronized on the binding.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.business.group.view.factory.SelectNewGroupOwnerItemFactory;
import com.cyroza.pop.R;
import com.mx.framework2.view.LayoutManagers;

public class ImGroupSelectNewGroupOwnerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views are found by id rather than by binding tag. The numbers are their slots in
        // the mapBindings array, after slots 0 to 2 for the tagged root, list and default view.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.sidebar_friends, 4);
        sViewsWithIds.put(com.cyroza.mim.R.id.recycle_add_friend, 5);
    }

    public final RecyclerView recyclerView;
    public final com.mx.framework2.view.PullToRefreshRecyclerView ptrRecyclerView;
    public final org.cyroza.widget.SideBarNew sideBar;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.mx.zalrefen.GCommonDefaultView defaultView;

    private final android.widget.LinearLayout mboundView0;
    private com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel mViewModel;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2, so a
     * fresh binding holds only the full-rebind bit.
     */
    private long mDirtyFlags = -1;

    public ImGroupSelectNewGroupOwnerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills a six-slot array that matches the indices used below. The one local field passed
        // to super is the view model, observed as local id 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.ptrRecyclerView = (com.mx.framework2.view.PullToRefreshRecyclerView) bindings[1];
        this.ptrRecyclerView.setTag(null);
        this.sideBar = (org.cyroza.widget.SideBarNew) bindings[4];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[3];
        this.defaultView = (com.mx.zalrefen.GCommonDefaultView) bindings[2];
        this.defaultView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x2 alone makes executeBindings redo every view
            // and a pending 0x1 adds nothing.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;

        // 2 is the only variable id this binding takes; any other id returns false, so the caller
        // knows it was not applied.
        if (2 == variableId) {
            setViewModel((com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel ViewModel) {
        // Moves the change listener from the old view model to the new one, or drops it for null,
        // so later notifications reach onFieldChange with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel viewModel, int fieldId) {
        // Only field id 0, the whole-object notification, is handled; a single-property change
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.cyroza.friend.bean.SelectFriendViewBean> viewModelItems = null;
        com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel viewModel = mViewModel;
        java.lang.String itemViewFactoryNameSelectNewGroupOwnerItemFactory = null;
        com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
        int viewModelDefaultViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null view model the list gets null items and a null proxy, and the
                // default view gets visibility 0 (View.VISIBLE).
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.ptrRecyclerViewProxy
                    viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                    // read viewModel.defaultViewVisibility
                    viewModelDefaultViewVisibility = viewModel.getDefaultViewVisibility();
                }


            if ((dirtyFlags & 0x2L) != 0) {

                    // read SelectNewGroupOwnerItemFactory.getFactoryName()
                    itemViewFactoryNameSelectNewGroupOwnerItemFactory = SelectNewGroupOwnerItemFactory.getFactoryName();
            }
        }
        // Factory and layout manager are set only on full invalidation. For example, flags 0x1
        // from a later setViewModel skip this block and keep the existing setup, while the
        // constructor's 0x2 runs it, as does 0x3 if a model was set before the first pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ptrRecyclerView.setItemViewFactory(itemViewFactoryNameSelectNewGroupOwnerItemFactory);
            com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.ptrRecyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ptrRecyclerView.setItems(viewModelItems);
            this.ptrRecyclerView.setProxy(viewModelPtrRecyclerViewProxy);
            this.defaultView.setVisibility(viewModelDefaultViewVisibility);
        }
    }
}
