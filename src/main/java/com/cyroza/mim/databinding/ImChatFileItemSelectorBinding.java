package com.cyroza.mim.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cyroza.im.chat.function.itemviewmodel.FileSelectorItemViewModel;
import com.cyroza.mim.R;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Binds one row of the file picker to a FileSelectorItemViewModel. Any model change or
 * full rebind rewrites every bound view in the row together.
 */
public class ImChatFileItemSelectorBinding extends ViewDataBinding {

  private static final IncludedLayouts includedLayouts = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();;
  static {
    // Only the expiry text needs an id lookup. It sits in slot 7, and executeBindings never writes
    // to it.
    sViewsWithIds.put(R.id.tv_file_expire, 7);
  }

  public final CheckBox checkBox;
  public final ImageView fileIcon;
  private final RelativeLayout itemLayout;
  private final LinearLayout expireLayout;
  public final TextView tvExpire;
  public final TextView tvFileName;
  public final TextView tvFileSize;
  public final TextView tvFileDate;

  private FileSelectorItemViewModel viewModel;
  // bit 0x1: view model changed, bit 0x2: full rebind requested
  private long mDirtyFlags = -1L;

public ImChatFileItemSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed object: the view model, registered as local field 0.
    super(bindingComponent, root, 1);
    // Eight slots: 0 to 6 are the bound views, and 7 is the expiry text found by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds);
    this.checkBox = (CheckBox) bindings[1];
    this.checkBox.setTag(null);
    this.fileIcon = (ImageView) bindings[2];
    this.fileIcon.setTag(null);
    this.itemLayout = (RelativeLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.expireLayout = (LinearLayout) bindings[4];
    this.expireLayout.setTag(null);
    this.tvExpire = (TextView) bindings[7];
    this.tvFileName = (TextView) bindings[3];
    this.tvFileName.setTag(null);
    this.tvFileSize = (TextView) bindings[5];
    this.tvFileSize.setTag(null);
    this.tvFileDate = (TextView) bindings[6];
    this.tvFileDate.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough here, because bit 0x2 alone already forces every view to be
        // rewritten.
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
      // Only variable id 5 is accepted. Any other id changes nothing and returns false.
      if (5 == variableId) {
         setViewModel((FileSelectorItemViewModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  public void setViewModel(@Nullable FileSelectorItemViewModel viewModel) {
    // Registration comes before storing the model so that change notifications follow the current
    // model. A null model leaves nothing observed.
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
            return onViewModelChanged((FileSelectorItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(FileSelectorItemViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the whole-object notification. Changes to single properties are not handled
      // here, so they do not trigger a rebind.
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
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // new bits and gets its own pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String viewModelFileName = null;
    String viewModelFileSize = null;
    String viewModelFileTime = null;
    Drawable viewModelIcon = null;
    boolean viewModelSelected = false;
    String viewModelExpireTime = null;
    FileSelectorItemViewModel viewModel = this.viewModel;
    OnClickCommand viewModelClickCommand = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the texts and icon are null, the box is unchecked, there is no click
        // command.
        if (viewModel != null) {
          // read viewModel.fileName
          viewModelFileName = viewModel.fileName;
          // read viewModel.fileSize
          viewModelFileSize = viewModel.fileSize;
          // read viewModel.fileTime
          viewModelFileTime = viewModel.fileTime;
          // read viewModel.icon
          viewModelIcon = viewModel.icon;
          // read viewModel.clickCommand
          viewModelClickCommand = viewModel.getClickCommand();
          // read viewModel.expireTime
          viewModelExpireTime = viewModel.expireTime;
          // read viewModel.selected
          viewModelSelected = viewModel.selected;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelSelected);
      ViewBindingAdapter.setBackground(this.fileIcon, viewModelIcon);
      this.itemLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelClickCommand));
      TextViewBindingAdapter.setText(this.tvExpire, viewModelExpireTime);
      TextViewBindingAdapter.setText(this.tvFileName, viewModelFileName);
      TextViewBindingAdapter.setText(this.tvFileSize, viewModelFileSize);
      TextViewBindingAdapter.setText(this.tvFileDate, viewModelFileTime);
    }
  }
}
