/*
 * Holds typed references to the views of a map screen: the root layout, a title bar, a map view, a
 * location panel and its two texts. It declares no variables or expressions, so setVariable,
 * onFieldChange and executeBindings do no view work. The class only finds the views once and keeps
 * the dirty-flag bookkeeping the base class expects. Callers create it through inflate or bind,
 * which first check the root's layout tag.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.plugin.location.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImLocationOnMapBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Every child is found by id, in slots 1 to 5; slot 0 is the root.
    sViewsWithIds.put(R.id.titlebar, 1);
    sViewsWithIds.put(R.id.map, 2);
    sViewsWithIds.put(R.id.ll_location, 3);
    sViewsWithIds.put(R.id.tv_location, 4);
    sViewsWithIds.put(R.id.tv_location_detail, 5);
  }

  // views
  @NonNull
  public final RelativeLayout llLocation;

  @NonNull
  public final com.amap.api.maps2d.MapView map;

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  public final GCommonTitleBar titlebar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationDetail;

  private long mDirtyFlags = -1L;

  public ImLocationOnMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 observed fields, since nothing here is watched for changes.
    super(bindingComponent, root, 0);
    // 6 slots: the root plus the five ids above.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.llLocation = (RelativeLayout) bindings[3];
    this.map = (com.amap.api.maps2d.MapView) bindings[2];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared here; the children are found through sViewsWithIds.
    this.mboundView0.setTag(null);
    this.titlebar = (GCommonTitleBar) bindings[1];
    this.tvLocation = (TextView) bindings[4];
    this.tvLocationDetail = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because nothing is bound selectively.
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
    // Accepts any id and stores nothing, since no variables are declared.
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
      // Clearing the flags is the whole job; after it, hasPendingBindings reports false.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil into this binding type.
    return (ImLocationOnMapBinding)DataBindingUtil.inflate(inflater, com.cyroza.pop.R.layout.im_location_on_map, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then validates the tag through bind.
    return bind(inflater.inflate(com.cyroza.pop.R.layout.im_location_on_map, null, false), bindingComponent);
  }
  @NonNull
  public static ImLocationOnMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationOnMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws if the root's tag shows it was not inflated from this layout.
    if (!"layout/im_location_on_map_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ImLocationOnMapBinding(bindingComponent, view);
  }
}
