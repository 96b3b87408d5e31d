package com.cyroza.mim.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cyroza.im.chat.function.factory.FileSelectorItemFactory;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.cyroza.pop.R;
import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Binds the file picker screen. The list, the empty view and the send bar all follow one
 * FileSelectorViewModel.
 */
public class ImChatFileSelectorBinding extends ViewDataBinding {

  private static final IncludedLayouts includedLayouts = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();;
  static {
    // The title bar is only looked up by id, in slot 6. No bound value is ever set on it.
    sViewsWithIds.put(R.id.titleBar, 6);
  }

  private final LinearLayout rootLayout;
  private final RelativeLayout sendLayout;
  public final PullToRefreshRecyclerView fileRecyclerView;
  public final GCommonTitleBar titleBar;
  public final TextView tvSend;
  public final TextView tvTotalSize;
  public final GCommonDefaultView emptyView;

  private FileSelectorViewModel viewModel;
  // bit 0x1: view model changed, bit 0x2: full rebind requested
  private long mDirtyFlags = -1L;

public ImChatFileSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    // Seven slots: 0 to 5 are bound views, and 6 is the title bar.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sendLayout = (RelativeLayout) bindings[3];
    this.sendLayout.setTag(null);
    this.fileRecyclerView = (PullToRefreshRecyclerView) bindings[1];
    this.fileRecyclerView.setTag(null);
    this.titleBar = (GCommonTitleBar) bindings[6];
    this.tvSend = (TextView) bindings[5];
    this.tvSend.setTag(null);
    this.tvTotalSize = (TextView) bindings[4];
    this.tvTotalSize.setTag(null);
    this.emptyView = (GCommonDefaultView) bindings[2];
    this.emptyView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the only bit that applies the item factory and the layout manager. They are
        // set at construction and after invalidateAll, but never on a plain model change.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 5 sets the model. Any other id returns false.
      if (5 == variableId) {
         setViewModel((FileSelectorViewModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  public void setViewModel(@Nullable FileSelectorViewModel viewModel) {
    // Registration comes before storing the model so that notifications come from the current
    // model. Passing null stops observation.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onViewModelChanged((FileSelectorViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(FileSelectorViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Only the whole-object notification (field 0) marks the model dirty. Changes to single
      // properties are ignored.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are taken and cleared atomically, so a change made during this pass schedules
        // another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
    int viewModelItemsSize = 0;
    int viewModelItemsSizeInt0ViewGONEViewVISIBLE = 0;
    List<FileSelectItemViewBean> viewModelItems = null;
    Drawable viewModelSendBtnDrawable = null;
    OnClickCommand viewModelOnSendClick = null;
    String factoryName = null;
    int viewModelShowSendViewVISIBLEViewGONE = 0;
    String viewModelSendCount = null;
    String viewModelTotalSize = null;
    boolean viewModelShowSend = false;
    boolean viewModelItemsSizeInt0Boolean = false;
    int viewModelItemsSizeInt0ViewVISIBLEViewGONE = 0;
    FileSelectorViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the send bar is hidden, the list gets null items and a null proxy, and
        // the empty view shows.
        if (viewModel != null) {
          // read viewModel.ptrRecyclerViewProxy
          viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
          // read viewModel.onSendClick
          viewModelOnSendClick = viewModel.getOnSendClick();
          // read viewModel.sendBtnDrawable
          viewModelSendBtnDrawable = viewModel.sendBtnDrawable;
          // read viewModel.sendCount
          viewModelSendCount = viewModel.getSendCount();
          // read viewModel.showSend
          viewModelShowSend = viewModel.isShowSend();
          // read viewModel.totalSize
          viewModelTotalSize = viewModel.getTotalSize();
          // read viewModel.items
          viewModelItems = viewModel.getItems();
        }


        if ((dirtyFlags & 0x3L) != 0) {
            if(viewModelShowSend) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // read viewModel.showSend ? View.VISIBLE : View.GONE
        viewModelShowSendViewVISIBLEViewGONE = ((viewModelShowSend) ? (View.VISIBLE) : (View.GONE));


        // read viewModel.items.size(), a missing list counts as empty
        viewModelItemsSize = (viewModelItems != null) ? viewModelItems.size() : 0;
        // read viewModel.items.size() > 0
        viewModelItemsSizeInt0Boolean = (viewModelItemsSize)>(0);
        if ((dirtyFlags & 0x3L) != 0) {
            if(viewModelItemsSizeInt0Boolean) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
        }


        // read viewModel.items.size() > 0 ? View.VISIBLE : View.GONE
        viewModelItemsSizeInt0ViewVISIBLEViewGONE = ((viewModelItemsSizeInt0Boolean) ? (View.VISIBLE) : (View.GONE));
        // read viewModel.items.size() > 0 ? View.GONE : View.VISIBLE
        viewModelItemsSizeInt0ViewGONEViewVISIBLE = ((viewModelItemsSizeInt0Boolean) ? (View.GONE) : (View.VISIBLE));
    }

    if ((dirtyFlags & 0x2L) != 0) {

        // The factory name comes from a static call. It is read only on a full rebind.
        factoryName = FileSelectorItemFactory.getFactoryName();





    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.sendLayout.setVisibility(viewModelShowSendViewVISIBLEViewGONE);
      this.fileRecyclerView.setVisibility(viewModelItemsSizeInt0ViewVISIBLEViewGONE);
      // Items and proxy are passed again on every model change, even when the model returns the
      // same objects.
      this.fileRecyclerView.setItems(viewModelItems);
      this.fileRecyclerView.setProxy(viewModelPtrRecyclerViewProxy);
      ViewBindingAdapter.setBackground(this.tvSend, viewModelSendBtnDrawable);
      this.tvSend.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnSendClick));
      TextViewBindingAdapter.setText(this.tvSend, viewModelSendCount);
      TextViewBindingAdapter.setText(this.tvTotalSize, viewModelTotalSize);
      this.emptyView.setVisibility(viewModelItemsSizeInt0ViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // On a full rebind this runs after setItems, so on the first pass the items arrive before
      // the factory and layout manager.
      this.fileRecyclerView.setItemViewFactory(factoryName);
      // Each full rebind installs a newly created linear layout manager.
      PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.fileRecyclerView, LayoutManagers.linear());
    }
  }
}
