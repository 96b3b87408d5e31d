package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.im.business.group.factory.GroupChatListItemFactory;
import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;

/**
 * My groups: the list of saved groups from GroupChatListViewModel, with the empty view shown when there are none.
 */
public class ImActivityGroupChatListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.titleBar, 1);
    }
    private final android.widget.LinearLayout mboundView0;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.mx.framework2.view.PullToRefreshRecyclerView listView;
    public final com.mx.zalrefen.GCommonDefaultView emptyView;
    private com.cyroza.im.business.group.viewmodel.GroupChatListViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ImActivityGroupChatListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.listView = (com.mx.framework2.view.PullToRefreshRecyclerView) bindings[2];
        this.listView.setTag(null);
        this.emptyView = (com.mx.zalrefen.GCommonDefaultView) bindings[3];
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.cyroza.mim.BR.viewModel == variableId) {
            setViewModel((com.cyroza.im.business.group.viewmodel.GroupChatListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.cyroza.im.business.group.viewmodel.GroupChatListViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public com.cyroza.im.business.group.viewmodel.GroupChatListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == com.cyroza.mim.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroza.im.business.group.viewmodel.GroupChatListViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            listView.setItemViewFactory(GroupChatListItemFactory.getFactoryName());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(listView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            listView.setItems(viewModel.getItems());
            listView.setProxy(viewModel.getPtrRecyclerViewProxy());
            emptyView.setVisibility(viewModel.isEmpty() ? View.VISIBLE : View.GONE);
            emptyView.setRetryListener(viewModel.getListener());
        }
    }
}
