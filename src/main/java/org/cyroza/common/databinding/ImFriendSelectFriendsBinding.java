/*
 * Binds the select-friends screen to a SelectFriendsViewModel: a pull-to-refresh list, a side bar,
 * a title bar and a default view. setViewModel registers the model as observable slot 0 and marks
 * bit 0x1. Model changes come back through onFieldChange and set the same bit, while invalidateAll
 * sets bit 0x2. executeBindings snapshots the bits, reads the items, the list proxy and the
 * default-view visibility from the model, and pushes them to the views. The item view factory and
 * linear layout manager are applied only on a full invalidation.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.factory.SelectFriendsItemFactory;
import com.cyroza.friend.viewmodel.SelectFriendsViewModel;
import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class ImFriendSelectFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIds;
    public final GCommonDefaultView defaultView;
    public final PullToRefreshRecyclerView pullToRefreshView;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final SideBarNew sideBar;
    public final GCommonTitleBar titleBar;
    /**
     * May be null; executeBindings then pushes null items, a null proxy and visibility 0 to the
     * views.
     */
    private SelectFriendsViewModel viewModel;
    private long dirtyFlags;

    public ImFriendSelectFriendsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                1);
        this.dirtyFlags = -1;
        // Six slots: 0 to 2 are found by layout tag and have that tag cleared below, and 3 to 5
        // are found by the ids in sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[5];
        pullToRefreshView = (PullToRefreshRecyclerView) bindings[1];
        pullToRefreshView.setTag(null);
        sideBar = (SideBarNew) bindings[4];
        titleBar = (GCommonTitleBar) bindings[3];
        defaultView = (GCommonDefaultView) bindings[2];
        defaultView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The only accepted variable id is 2; any other id leaves the model untouched and returns
        // false.
        if (2 == variableId) {
            setViewModel((SelectFriendsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SelectFriendsViewModel ViewModel) {
        // Registering under local field 0 replaces any earlier registration in that slot and
        // routes the new model's change notifications to onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings instead of binding at once, so several setter calls fold into
        // one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SelectFriendsViewModel) object, fieldId);
        }
        return false;
    }

    // Field id 0 means all properties of the view model changed.
    private boolean onChangeViewModel(SelectFriendsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<SelectFriendViewBean> viewModelItems = null;
        String itemItemViewFactory = null;
        SelectFriendsViewModel viewModel = this.viewModel;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
        int viewModelDefaultViewVisibility = 0;

        // Bit 0x2 is set only by invalidateAll, so the factory lookup and layout manager are
        // redone only on a full rebind, not when the model changes.
        if ((dirtyFlags & 0x2L) != 0) {
                itemItemViewFactory = SelectFriendsItemFactory.getItemViewFactory();
        }
        // Mask 0x3 covers both bits. After setViewModel the flags are 0x1, so only this block and
        // its matching block below run. After invalidateAll they are 0x2, and both pairs run.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.getItems();
                // read viewModel.ptrRecyclerViewProxy
                viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                // read viewModel.defaultViewVisibility
                viewModelDefaultViewVisibility = viewModel.getDefaultViewVisibility();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.pullToRefreshView.setItemViewFactory(itemItemViewFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.pullToRefreshView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.pullToRefreshView.setItems(viewModelItems);
            this.pullToRefreshView.setProxy(viewModelPtrRecyclerViewProxy);
            // With no model the visibility stays 0, which is View.VISIBLE, so the default view
            // shows.
            this.defaultView.setVisibility(viewModelDefaultViewVisibility);
        }
    }
    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.titleBar, 3);
        sparseIds.put(R.id.sidebar_friends, 4);
        sparseIds.put(R.id.recycle_add_friend, 5);
    }
}
