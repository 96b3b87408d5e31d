/*
 * Binds a member-removal screen to a GroupMemberDeleteViewModel by feeding its items and refresh
 * proxy to a pull-to-refresh member list that shows rows through a named factory and a linear
 * layout manager. setViewModel and whole-object changes from the observed model set bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears both bits under the lock, reapplies
 * the model's values when either is set, and configures the factory and layout manager only for
 * 0x2.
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
import com.cyroza.im.business.group.viewmodel.GroupMemberDeleteViewModel;
import com.cyroza.pop.R;
import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class ImGroupMemberDelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    /**
     * Null until setViewModel; a pass with no model still runs and binds null items and a null
     * proxy.
     */
    private GroupMemberDeleteViewModel viewModel;
    public final RecyclerView recyclerView;
    public final PullToRefreshRecyclerView memberListView;
    public final SideBarNew sideBar;
    public final GCommonTitleBar titleBar;
    private final LinearLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    static {
        viewIndexById = new SparseIntArray();
        // The title bar id comes from com.cyroza.pop.R and the rest from com.cyroza.mim.R. Slot 1 is
        // the tagged list, so these take 2 to 4, five slots in all.
        viewIndexById.put(R.id.titleBar, 2);
        viewIndexById.put(com.cyroza.mim.R.id.sidebar_friends, 3);
        viewIndexById.put(com.cyroza.mim.R.id.recycle_add_friend, 4);
    }

    public ImGroupMemberDelBinding(DataBindingComponent bindingComponent, View root) {
        // A single local field, id 0, which holds the view model registration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexById);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.memberListView = (PullToRefreshRecyclerView) bindings[1];
        // Only the list was found by tag here, so only its tag and the root's are cleared.
        this.memberListView.setTag(null);
        this.sideBar = (SideBarNew) bindings[3];
        this.titleBar = (GCommonTitleBar) bindings[2];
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
                setViewModel((GroupMemberDeleteViewModel) variable);
            }
            else {
                // An unknown variable id changes nothing and returns false.
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(GroupMemberDeleteViewModel viewModel) {
        // The observer moves to the new model before the field is overwritten, so later changes
        // from the previous model are no longer reported.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable checks before calling here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GroupMemberDeleteViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GroupMemberDeleteViewModel ViewModel, int fieldId) {
        // Field id 0 is the only one that sets the view model bit; others return false.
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
        GroupMemberDeleteViewModel viewModel = this.viewModel;
        String memberListViewFactory = null;
        List<SelectFriendViewBean> viewModelItems = null;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;

        // Example: right after construction the flags are 0x2. Because 0x2 & 0x3 is non-zero, the
        // model's items and proxy are read when a model is set, and because 0x2 & 0x2 is non-zero,
        // the factory and layout manager are applied too.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelItems = viewModel.getItems();
            viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // A static name, independent of the model, so it is read only on the setup bit.
            memberListViewFactory = GroupMemberItemFactory.getFactoryName();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            memberListView.setItemViewFactory(memberListViewFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(memberListView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Replaces the list's items and proxy on every pass where either bit was set,
            // including with nulls when there is no model.
            memberListView.setItems(viewModelItems);
            memberListView.setProxy(viewModelPtrRecyclerViewProxy);
        }
    }
}
