/*
 * Binds a member-picker screen to a GroupMemberAddViewModel: the pull-to-refresh member list gets
 * its items, proxy, row factory and a linear layout manager, and the default view gets its
 * visibility. setViewModel, or a whole-object change reported by the observed view model, sets bit
 * 0x1; invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits, then applies
 * only the groups they select. Bit 0x2 drives the setup of the factory and layout manager, while
 * either bit reapplies the view model's values.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.im.business.group.view.factory.GroupMemberItemFactory;
import com.cyroza.im.business.group.viewmodel.GroupMemberAddViewModel;
import com.cyroza.pop.R;
import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class ImGroupMemberAddBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    /**
     * Null until setViewModel is called; while it is null, a pass binds null items, a null proxy
     * and visibility 0.
     */
    private GroupMemberAddViewModel viewModel;
    public final RecyclerView recyclerView;
    public final PullToRefreshRecyclerView memberListView;
    public final SideBarNew sideBar;
    public final GCommonTitleBar titleBar;
    public final GCommonDefaultView defaultView;
    private final LinearLayout rootLayout;
    /**
     * Stays at all bits set only until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    static {
        viewIndexById = new SparseIntArray();
        // The title bar id comes from com.cyroza.pop.R, while the other two come from
        // com.cyroza.mim.R. Slots 1 and 2 hold the tagged list and default view, so these take 3 to
        // 5, six slots in all.
        viewIndexById.put(R.id.titleBar, 3);
        viewIndexById.put(com.cyroza.mim.R.id.sidebar_friends, 4);
        viewIndexById.put(com.cyroza.mim.R.id.recycle_add_friend, 5);
    }

    public ImGroupMemberAddBinding(DataBindingComponent bindingComponent, View root) {
        // One local field, id 0, under which setViewModel registers the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexById);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.memberListView = (PullToRefreshRecyclerView) bindings[1];
        // The list and the default view were found by their layout tags, so those tags are
        // cleared; views found by id are left as they are.
        this.memberListView.setTag(null);
        this.sideBar = (SideBarNew) bindings[4];
        this.titleBar = (GCommonTitleBar) bindings[3];
        this.defaultView = (GCommonDefaultView) bindings[2];
        this.defaultView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
            if (2 == variableId) {
                setViewModel((GroupMemberAddViewModel) variable);
            }
            else {
                // Any other id leaves the binding untouched and reports false.
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(GroupMemberAddViewModel viewModel) {
        // Registering first makes the binding observe the new model and drop its listener on the
        // previous one before the field is replaced.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable routes to this method.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GroupMemberAddViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GroupMemberAddViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; other field ids return false and schedule no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GroupMemberAddViewModel viewModel = this.viewModel;
        String memberListViewFactory = null;
        List<SelectFriendViewBean> viewModelItems = null;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
        // Zero is View.VISIBLE, the value kept when the view model is null.
        int viewModelDefaultViewVisibility = 0;

        // Example: after setViewModel alone the flags are 0x1. Because 0x1 & 0x3 is non-zero,
        // items, proxy and visibility are read, but 0x1 & 0x2 is zero, so the factory and layout
        // manager below keep their earlier values.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelItems = viewModel.getItems();
            viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
            viewModelDefaultViewVisibility = viewModel.getDefaultViewVisibility();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The factory name comes from a static call that does not depend on the view model, so
            // it is fetched only when the setup bit is set.
            memberListViewFactory = GroupMemberItemFactory.getFactoryName();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            memberListView.setItemViewFactory(memberListViewFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(memberListView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs even when the view model is null, which pushes null items and a null proxy into
            // the list.
            memberListView.setItems(viewModelItems);
            memberListView.setProxy(viewModelPtrRecyclerViewProxy);
            defaultView.setVisibility(viewModelDefaultViewVisibility);
        }
    }
}
