/*
 * Holds typed references to the right-hand area of a title bar: its root layout, a text view and
 * an image view. It declares no variables or expressions, so the binding methods only keep the
 * dirty flags consistent, and all view work is left to callers. Instances come from inflate or
 * bind, which require the root to carry this layout's tag.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.plugin.location.R;

public class ImLocationSearchTitleRightBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Both children are found by id, in slots 1 and 2; slot 0 is the root.
    sViewsWithIds.put(R.id.tv_send, 1);
    sViewsWithIds.put(R.id.iv_search, 2);
  }

  // views
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlProductDetailTitleRight;

  @NonNull
  public final TextView tvSend;

  private long mDirtyFlags = -1L;

  public ImLocationSearchTitleRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 observed fields, since nothing is watched.
    super(bindingComponent, root, 0);
    // 3 slots: the root plus the two ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.ivSearch = (ImageView) bindings[2];
    this.rlProductDetailTitleRight = (RelativeLayout) bindings[0];
    // Clears the root's lookup tag, leaving the tag free.
    this.rlProductDetailTitleRight.setTag(null);
    this.tvSend = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because nothing is bound selectively.
      mDirtyFlags = 0x1L;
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
    // Accepts every id and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is all there is to do; no view is written.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil into this binding type.
    return (ImLocationSearchTitleRightBinding)DataBindingUtil.inflate(inflater, R.layout.im_location_search_title_right, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then validates the tag in bind.
    return bind(inflater.inflate(R.layout.im_location_search_title_right, null, false), bindingComponent);
  }
  @NonNull
  public static ImLocationSearchTitleRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchTitleRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws when the root's tag names a different layout.
    if (!"layout/im_location_search_title_right_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ImLocationSearchTitleRightBinding(bindingComponent, view);
  }
}
